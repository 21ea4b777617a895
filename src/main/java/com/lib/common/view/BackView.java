/*
 * Draws a back chevron as a stroked three-point path centred in the view, using a paint with round
 * caps and joins. The view makes itself clickable and sets an accessibility description, so it
 * acts as a button without any more setup.
 */
package com.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题栏的返回按钮：在中间画一个"<"，可点击
 */
public class BackView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Multiplying by density turns 2dp into pixels, for example 4px at density 2.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
        setContentDescription("返回");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mark is a quarter of the smaller side high, centred in the view.
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The same Path object is reused on every draw, so it is reset first or the earlier
        // segments would be drawn again.
        path.reset();
        // For a 48x48 view, size is 12 and the centre is (24,24), so the path runs from (30,12) to
        // (18,24) to (30,36).
        path.moveTo(cx + size / 2, cy - size);
        path.lineTo(cx - size / 2, cy);
        path.lineTo(cx + size / 2, cy + size);
        canvas.drawPath(path, paint);
    }
}
