/*
 * Draws a row of star bitmaps for a rating and, when enabled, lets a tap set it in whole or half
 * steps. The constructor reads bitmaps, sizes and flags from styled attributes and can scale the
 * bitmaps to a square. onMeasure sizes the view from the normal bitmap, and onDraw picks selected,
 * half or normal bitmaps from mSelectedNumber and mStatus. onTouchEvent updates both values and
 * notifies the listener.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalsalor.niushi.R;

public class CustomStartBar extends View {
    private final Paint mPaint = new Paint();
    private Bitmap mStarNormal, mStarHalf, mStarSelected;
    private int mStartDistance;
    private int mStartTotalNumber = 5;
    /**
     * Count of lit stars. With mStatus HALF the last lit star is drawn with mStarHalf, so 3 with
     * HALF is reported as 2.5.
     */
    private float mSelectedNumber;
    private float mStarWidth, mStarHeight;
    /**
     * isFull forces every tap to whole stars. When isClickStart is false, taps are consumed but
     * ignored.
     */
    private final boolean isFull, isClickStart;
    private OnStarChangeListener mOnStarChangeListener;
    private Status mStatus = Status.FULL;

    private enum Status {
        FULL, HALF
    }

    public interface OnStarChangeListener {
        void OnStarChanged(float number, int position);
    }

    public CustomStartBar(Context context) {
        this(context, null);
    }

    public CustomStartBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStartBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // indices into R.styleable.RatingBar
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Indices 3 and 7 must name resources or the constructor throws IllegalArgumentException.
        // Index 4 is optional and falls back to the selected bitmap.
        int normal = attributes.getResourceId(3, 0);
        if (normal == 0) {
            throw new IllegalArgumentException("请设置属性 starNormal");
        }
        mStarNormal = BitmapFactory.decodeResource(getResources(), normal);
        int half = attributes.getResourceId(4, 0);
        if (half != 0) {
            mStarHalf = BitmapFactory.decodeResource(getResources(), half);
        }
        int selected = attributes.getResourceId(7, 0);
        if (selected == 0) {
            throw new IllegalArgumentException("请设置属性 starSelected");
        }
        mStarSelected = BitmapFactory.decodeResource(getResources(), selected);
        if (half == 0) {
            mStarHalf = mStarSelected;
        }

        mStartTotalNumber = attributes.getInt(9, mStartTotalNumber);
        mSelectedNumber = attributes.getFloat(1, mSelectedNumber);

        mStartDistance = (int) attributes.getDimension(2, 0);
        mStarWidth = attributes.getDimension(8, 0);
        mStarHeight = attributes.getDimension(5, 0);

        isFull = attributes.getBoolean(6, true);
        isClickStart = attributes.getBoolean(0, true);

        attributes.recycle();

        // When a width or height is set, all three bitmaps are scaled to a square of the larger
        // side. For example, width 30 and height 40 give 40x40 bitmaps.
        int max = (int) Math.max(mStarWidth, mStarHeight);
        if (max > 0) {
            mStarNormal = resetBitmap(mStarNormal, max);
            mStarSelected = resetBitmap(mStarSelected, max);
            mStarHalf = resetBitmap(mStarHalf, max);
        }

        // With isFull off, a preset rating with a fractional part of at most 0.5 starts in HALF
        // state.
        if (!isFull && mSelectedNumber > (int) mSelectedNumber
                && mSelectedNumber <= (int) mSelectedNumber + 0.5f) {
            mStatus = Status.HALF;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes only from the bitmaps and padding. For 40px stars, 5 stars and a 10px gap
        // with no padding, width is 40*5+10*4 = 240 and height is 40.
        int height = getPaddingTop() + getPaddingBottom() + mStarNormal.getHeight();
        int width = getPaddingLeft() + getPaddingRight() +
                mStarNormal.getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mStartTotalNumber; i++) {
            float x;
            float y = getPaddingTop();
            if (i > 0) {
                x = getPaddingLeft() + (mStarNormal.getWidth() + mStartDistance) * i;
            } else {
                x = getPaddingLeft();
            }
            // Indices below mSelectedNumber - 1 are fully lit, and the one at the boundary follows
            // mStatus. At 3.5 in HALF state, indices 0 to 2 are lit, 3 is half and 4 is normal.
            if (i < mSelectedNumber - 1) {
                canvas.drawBitmap(mStarSelected, x, y, mPaint);
            } else if (i < mSelectedNumber) {
                if (mStatus == Status.FULL) {
                    canvas.drawBitmap(mStarSelected, x, y, mPaint);
                } else {
                    canvas.drawBitmap(mStarHalf, x, y, mPaint);
                }
            } else {
                canvas.drawBitmap(mStarNormal, x, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickStart) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // The tap is mapped to equal slices of the whole width, padding and gaps included.
            // With width 500 and 5 stars the slice is 100, and x = 230 gives star 3. Because 230 -
            // 200 = 30 is not past half of 100, the state is HALF unless isFull, and the listener
            // gets number 2.5 and position 2.
            int startWidth = getWidth() / mStartTotalNumber;
            int startCurrentNumber = (int) ((x / startWidth) + 1);
            if (startCurrentNumber < 0) {
                startCurrentNumber = 0;
            }
            if (startCurrentNumber > mStartTotalNumber) {
                startCurrentNumber = mStartTotalNumber;
            }
            Status status;
            if (x - startWidth * (startCurrentNumber - 1) > startWidth * 0.5f) {
                status = Status.FULL;
            } else {
                status = Status.HALF;
            }
            if (isFull) {
                status = Status.FULL;
            }
            // Redraws and notifies only when the star or the state changes, so repeated taps on
            // the same spot are silent.
            if ((mSelectedNumber != startCurrentNumber) || (status != mStatus)) {
                mSelectedNumber = startCurrentNumber;
                mStatus = status;
                invalidate();
                if (mOnStarChangeListener != null) {
                    int position = (int) (mSelectedNumber - 1);
                    float number = (mStatus == Status.FULL) ? mSelectedNumber : mSelectedNumber - 0.5f;
                    mOnStarChangeListener.OnStarChanged(number, position >= 0 ? position : 0);
                }
            }
        }

        // The event is always consumed, including when isClickStart is false.
        return true;
    }

    public Bitmap resetBitmap(Bitmap temp, int width) {
        return Bitmap.createScaledBitmap(temp, width, width, true);
    }

    public void setSelectedNumber(int selectedNumber) {
        // Values outside 0..mStartTotalNumber are ignored. mStatus is left as it was, so an
        // earlier HALF state still draws the last star as half.
        if (selectedNumber >= 0 && selectedNumber <= mStartTotalNumber) {
            mSelectedNumber = selectedNumber;
            invalidate();
        }
    }

    public float getSelectedNumber() {
        return mSelectedNumber;
    }

    public void setStartTotalNumber(int startTotalNumber) {
        // Counts of zero or below are ignored.
        if (startTotalNumber > 0) {
            mStartTotalNumber = startTotalNumber;
            invalidate();
        }
    }
}
