/*
 * Number-only password field drawn as maxCount boxes. The EditText keeps the real text but paints
 * it transparent, and onDraw draws the box separators and one digit or dot per entered character.
 * initStyle sets the box count, the matching length filter, colours and sizes; until it runs,
 * maxCount is 6 and no length filter is set. Every text change triggers a redraw, and reaching
 * maxCount characters passes the whole string to the finish listener.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 支付密码输入框：maxCount个格子，格子之间画竖线，每格显示一位数字或圆点。
 * 输入满maxCount位时把密码交给OnTextFinishListener。
 */
public class PayPwdEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of boxes, the input length limit once initStyle has run, and the divisor for the box
     * width in onDraw, so it must stay above 0.
     */
    private int maxCount = 6;
    /**
     * false by default, so entered characters show as dots until setShowTxt(true).
     */
    private boolean showTxt;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Digits-only input with the numeric password variation.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With no cursor and no long press, no selection or paste menu can be opened on the field.
        setCursorVisible(false);
        setLongClickable(false);
        // The real text is never drawn by the EditText itself; onDraw draws the boxes.
        setTextColor(Color.TRANSPARENT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws so the boxes follow every insert and delete.
                invalidate();
                // Fires each time the length becomes maxCount. Deleting the last digit and typing
                // it again calls the listener a second time.
                if (s.length() == maxCount && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * 设置样式
     *
     * @param bgDrawableRes 整个输入框的背景
     * @param maxCount      密码位数
     * @param lineWidth     格子分隔线宽度，像素
     * @param lineColorRes  分隔线颜色
     * @param textColorRes  数字和圆点颜色
     * @param textSize      数字大小，sp
     */
    public void initStyle(int bgDrawableRes, int maxCount, float lineWidth, int lineColorRes,
                          int textColorRes, int textSize) {
        setBackgroundResource(bgDrawableRes);
        this.maxCount = maxCount;
        // The LengthFilter stops input past maxCount, so onDraw never gets more characters than
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColorRes));
        textPaint.setColor(ContextCompat.getColor(getContext(), textColorRes));
        // textSize is in sp and is converted to pixels for this display; 20sp where scaledDensity
        // is 2 becomes 40px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * true显示数字，false显示圆点
     */
    public void setShowTxt(boolean showTxt) {
        this.showTxt = showTxt;
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split evenly: a 300px view with 6 boxes gives 50px per box.
        float boxWidth = getWidth() * 1f / maxCount;
        float height = getHeight();
        // Lines go only between boxes (i runs from 1 to maxCount - 1), so the outer edges are left
        // to the background.
        for (int i = 1; i < maxCount; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, linePaint);
        }
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        // The dot radius is a quarter of the text size, so 40px text gives a 10px dot.
        float dotRadius = textPaint.getTextSize() / 4;
        // Baseline that centres the digits vertically.
        float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < length; i++) {
            // Centre of box i: with 50px boxes, the third character (i = 2) is centred at x = 125.
            float cx = boxWidth * i + boxWidth / 2;
            if (showTxt) {
                canvas.drawText(String.valueOf(text.charAt(i)), cx, baseline, textPaint);
            } else {
                canvas.drawCircle(cx, height / 2, dotRadius, textPaint);
            }
        }
    }

    /**
     * 输入完成
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
