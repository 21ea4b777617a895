/*
 * A quantity stepper with minus and plus buttons around an editable number. It keeps the amount
 * between 1 and MAX_AMOUNT and reports changes to an optional listener. Every path that writes the
 * text field re-enters the text watcher, which parses, clamps and notifies, so the watcher is
 * where the range is actually enforced.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.jalsalor.niushi.R;

public class AmountMangerView extends LinearLayout {
    public static final int MAX_AMOUNT = 100000;
    /**
     * Stays 0 until setAmount is called or the text changes; the watcher raises anything below 1
     * to 1.
     */
    private int amount;
    private ImageView img_amount_reduce;
    private EditText et_amount;
    private AmountChangeListener amountChangeListener;

    public AmountMangerView(Context context) {
        this(context, null);
    }

    public AmountMangerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountMangerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AmountMangerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.layout_amount_manger, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        et_amount = findViewById(R.id.et_amount);
        img_amount_reduce = findViewById(R.id.img_amount_reduce);
        img_amount_reduce.setOnClickListener(v -> {
            // Refuses to go below 1 and shows a toast instead, so the minus button never produces
            // 0.
            if (amount <= 1) {
                ToastUtils.showShort("不能再减少啦~");
            } else {
                amount -= 1;
                amountChanged();
                et_amount.setText(String.valueOf(amount));
            }
        });

        findViewById(R.id.img_amount_plus).setOnClickListener(v -> {
            // There is no upper check here. At 100000 a tap gives 100001, then setText sends it
            // through the watcher, which clamps it back to 100000, so the listener can be called
            // more than once for one tap.
            amount += 1;
            amountChanged();
            et_amount.setText(String.valueOf(amount));
        });

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = et_amount.getText().toString();
                // Empty text counts as 0 and is clamped to 1. The setText calls in the clamping
                // branches re-enter this method with the corrected value, which then takes the
                // else branch.
                int i = Integer.parseInt(TextUtils.isEmpty(text) ? "0" : text);
                if (i < 1) {
                    amount = 1;
                    et_amount.setText(String.valueOf(amount));
                } else if (i > MAX_AMOUNT) {
                    amount = MAX_AMOUNT;
                    et_amount.setText(String.valueOf(amount));
                } else {
                    amount = i;
                }
                amountChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void amountChanged() {
        if (null != amountChangeListener)
            amountChangeListener.changed(amount);
        setReduceResource();
    }

    public int getAmount() {
        return amount;
    }

    private void setReduceResource() {
        // Switches to ic_un_reduce whenever amount is 1 or less, matching the minus button's lower
        // limit.
        img_amount_reduce.setImageResource(amount <= 1 ? R.drawable.ic_un_reduce : R.drawable.ic_reduce);
    }

    public void setAmount(int amount) {
        // The value is not checked here. setText triggers the watcher, which clamps it and
        // notifies the listener.
        this.amount = amount;
        et_amount.setText(String.valueOf(amount));
        setReduceResource();
    }

    public void setAmountChangeListener(AmountChangeListener amountChangeListener) {
        this.amountChangeListener = amountChangeListener;
    }

    public interface AmountChangeListener {
        void changed(int amount);
    }
}
