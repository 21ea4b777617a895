// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog at the
// bottom of the screen with a Cancel / Confirm bar above a row of wheels (NumberPickers) that the
// subclass adds.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    final Context context;
    private final Dialog dialog;
    private final LinearLayout container;
    private final LinearLayout wheelRow;

    BasePickerView(Context context) {
        this.context = context;
        int pad = dp(16);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = barButton("确定");
        confirm.setOnClickListener(v -> {
            // Here the dialog closes before the values are reported; the library's submit reports
            // first and dismisses after.
            dismiss();
            onConfirm();
        });
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setPadding(pad, 0, pad, pad);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker always lives in a Dialog here; the library, unless set to dialog mode, adds
        // it to the activity's decor view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Reports the wheels' values to the listener; the dialog is already closed. */
    abstract void onConfirm();

    /** Adds a wheel of equal width to the row. */
    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        // Wheels turn only; no keyboard for typing a value
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Sets the wheel's values min..max, shown as the given labels (labels[0] for min). */
    static void setWheelValues(NumberPicker wheel, int min, int max, String[] labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(labels);
        // after the range: older NumberPickers reset wrapping when it changes
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    void dismiss() {
        dialog.dismiss();
    }

    /** The view that holds the bar and the wheels. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF057DFF);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
