/*
 * Runs a fixed countdown by reposting one Runnable on the view's message queue and redrawing on
 * each run. The time left is worked out from the clock at every use, not counted down per tick, so
 * late frames don't make it drift. onDraw turns the time left into both the arc and the whole
 * seconds shown, and detaching from the window stops it.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash screen's countdown ring: the arc shrinks and the seconds left show in the middle.
 * The listener hears only a countdown that runs out, not one that is stopped.
 */
public class CountDownCircleView extends View {

    /**
     * Length of the countdown in milliseconds.
     */
    private static final long DURATION = 3000;
    /**
     * Milliseconds between redraws, about 20 a second.
     */
    private static final long FRAME = 50;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private OnCountDownFinishListener mListener;
    private long startTime;
    private boolean running;

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setOnCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    public void startCountDown() {
        startTime = SystemClock.uptimeMillis();
        running = true;
        // Removing first keeps a restart from leaving two tick chains running.
        removeCallbacks(tick);
        post(tick);
    }

    public void stopCountDown() {
        running = false;
        removeCallbacks(tick);
    }

    private long remaining() {
        // Zero when not running, so after a stop or the end the ring is empty and "0" shows; e.g.
        // 1200 ms after the start it gives 1800.
        return running ? Math.max(0, DURATION - (SystemClock.uptimeMillis() - startTime)) : 0;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            invalidate();
            if (remaining() > 0) {
                postDelayed(this, FRAME);
            } else {
                running = false;
                // running is cleared before the listener runs, so a listener that calls
                // startCountDown begins a fresh run.
                if (mListener != null) mListener.countDownFinished();
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the ring's stroke inside the view.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at the top (-90°) and sweeps 360 × left / 3000, e.g. 1800 ms left gives 216°.
        canvas.drawArc(oval, -90, 360f * remaining() / DURATION, false, ringPaint);
        // ascent is negative, so this shifts the baseline to put the text's middle at the view's
        // middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // Rounds up to whole seconds: 1800 ms shows 2, 2001 shows 3, 0 shows 0.
        canvas.drawText(String.valueOf((remaining() + 999) / 1000), getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops queued ticks, and so the listener, once the view leaves the window.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
