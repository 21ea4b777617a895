/*
 * Draws a 1-pixel line below every row of a vertical RecyclerView except the last, in
 * line_background_color. getItemOffsets reserves that pixel under each qualifying row, and onDraw
 * paints into the reserved gap. Both apply the same position test, so a line is drawn only where
 * space was left for it.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;

/**
 * 竖向列表的分割线：每行下方一条1像素的线，最后一行除外
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.line_background_color));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows not yet bound to an adapter position, and the last row, get no gap. With 5 items,
        // positions 0 to 3 get 1px below and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, DIVIDER_HEIGHT);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's inner width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same test as in getItemOffsets, so no line is painted over a row that reserved no
            // space.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The line fills the 1px offset that starts at the child's bottom edge.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, paint);
        }
    }
}
