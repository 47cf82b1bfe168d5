/*
 * Contract for a touch handler fed MotionEvents that reports scale and drag state and notifies an
 * OnGestureListener.
 */
package com.elnenix.meizizi.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent ev);
	public boolean isScaling();
	public boolean isDragging();
	public void setOnGestureListener(OnGestureListener listener);
}
