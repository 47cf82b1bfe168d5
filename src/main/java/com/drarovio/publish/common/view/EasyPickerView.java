package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.drarovio.publish.R;

import java.util.ArrayList;

/**
 * A vertical wheel of texts: the current entry sits in the middle, its neighbours fade out above
 * and below. Dragging or flinging moves it one entry at a time and it always comes to rest on an
 * entry. The listener hears every change of entry while moving and the entry it rests on.
 */
public class EasyPickerView extends View {

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private int mTextSize;
    private int mTextColor;
    private int mTextColorCenter;
    private int mTextPadding;
    private int mMaxShowNum;
    private boolean mRecycleMode;

    private ArrayList<String> mDataList = new ArrayList<>();
    private int mCurIndex = 0;
    /** How far the wheel is pulled off the current entry, in pixels; down is positive. */
    private float mOffsetY = 0;
    private float mLastY;
    private boolean mDragging;
    private int mLastScrollerY;

    private OnScrollChangedListener mListener;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices are positions in the EasyPickerView styleable, whose attributes sort by name:
        // [0] epvMaxShowNum, [1] epvRecycleMode, [2] epvTextColor, [3] epvTextColorCenter,
        // [4] epvTextPadding, [5] epvTextSize.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EasyPickerView);
        mMaxShowNum = ta.getInteger(0, 3);
        mRecycleMode = ta.getBoolean(1, false);
        mTextColor = ta.getColor(2, Color.parseColor("#999999"));
        mTextColorCenter = ta.getColor(3, Color.parseColor("#333333"));
        mTextPadding = ta.getDimensionPixelSize(4, dp(10));
        mTextSize = ta.getDimensionPixelSize(5, sp(16));
        ta.recycle();

        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** The height of one entry: its text plus the padding above and below. */
    private int getItemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + mTextPadding * 2;
    }

    public void setDataList(ArrayList<String> dataList) {
        mDataList = dataList == null ? new ArrayList<String>() : dataList;
        mCurIndex = 0;
        mOffsetY = 0;
        mScroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    /**
     * Shows the entry at this index in the middle. An index outside the list is brought into it.
     */
    public void setCurIndex(int index) {
        mScroller.forceFinished(true);
        mCurIndex = clamp(index);
        mOffsetY = 0;
        invalidate();
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    private int clamp(int index) {
        int size = mDataList.size();
        if (size == 0) return 0;
        if (mRecycleMode) return ((index % size) + size) % size;
        return Math.max(0, Math.min(size - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        for (String text : mDataList) {
            maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(mPaint.measureText(text)));
        }
        int width = resolveSize(maxTextWidth + mTextPadding * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(getItemHeight() * mMaxShowNum + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) return;

        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = mMaxShowNum / 2 + 1;

        for (int i = -half; i <= half; i++) {
            int index = mCurIndex + i;
            if (mRecycleMode) {
                index = clamp(index);
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffsetY;
            float distance = Math.abs(y - centerY);
            // The entry nearest the middle gets the centre colour; the others fade with distance.
            boolean center = distance < itemHeight / 2f;
            mPaint.setColor(center ? mTextColorCenter : mTextColor);
            float fraction = Math.min(1f, distance / (itemHeight * (mMaxShowNum / 2f + 0.5f)));
            mPaint.setAlpha((int) (255 * (1f - fraction * 0.8f)));
            canvas.drawText(mDataList.get(index), centerX, y + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.size() == 0) return super.onTouchEvent(event);
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastY = event.getY();
                    moveBy(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    fling((int) velocity);
                } else if (!mDragging) {
                    // A tap above or below the middle moves one entry towards it.
                    float centerY = getHeight() / 2f;
                    int steps = Math.round((event.getY() - centerY) / getItemHeight());
                    settle(-steps);
                } else {
                    settle(0);
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle(0);
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Moves the wheel by dy pixels. Each time the offset passes half an entry, the current entry
     * changes and the listener hears it. Without recycle mode the ends do not move past the middle.
     */
    private void moveBy(float dy) {
        int itemHeight = getItemHeight();
        mOffsetY += dy;
        while (mOffsetY > itemHeight / 2f) {
            if (!mRecycleMode && mCurIndex == 0) {
                mOffsetY = Math.min(mOffsetY, itemHeight / 2f);
                break;
            }
            mCurIndex = clamp(mCurIndex - 1);
            mOffsetY -= itemHeight;
            if (mListener != null) mListener.onScrollChanged(mCurIndex);
        }
        while (mOffsetY < -itemHeight / 2f) {
            if (!mRecycleMode && mCurIndex == mDataList.size() - 1) {
                mOffsetY = Math.max(mOffsetY, -itemHeight / 2f);
                break;
            }
            mCurIndex = clamp(mCurIndex + 1);
            mOffsetY += itemHeight;
            if (mListener != null) mListener.onScrollChanged(mCurIndex);
        }
        invalidate();
    }

    private void fling(int velocityY) {
        int itemHeight = getItemHeight();
        mLastScrollerY = 0;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        // Ends the fling on a whole entry.
        int finalY = mScroller.getFinalY();
        int rest = Math.round((finalY + mOffsetY) / itemHeight) * itemHeight - (int) mOffsetY;
        mScroller.setFinalY(rest);
        invalidate();
    }

    /**
     * Scrolls so that the wheel comes to rest the given number of entries further on (negative:
     * back), with no offset left.
     */
    private void settle(int entries) {
        int distance = Math.round(entries * getItemHeight() - mOffsetY);
        mLastScrollerY = 0;
        if (distance == 0) {
            finishScroll();
            return;
        }
        mScroller.startScroll(0, 0, 0, distance, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            moveBy(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished()) {
                mOffsetY = Math.round(mOffsetY);
                if (Math.abs(mOffsetY) < 1) mOffsetY = 0;
                if (mOffsetY != 0) {
                    settle(0);
                } else {
                    finishScroll();
                }
            } else {
                invalidate();
            }
        }
    }

    private void finishScroll() {
        mOffsetY = 0;
        invalidate();
        if (mListener != null) mListener.onScrollFinished(mCurIndex);
    }
}
