// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: up to three
// independent wheels of items (setNPicker), shown by their toString(); the chosen indexes go to
// OnOptionsSelectListener, each turn of a wheel to OnOptionsSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selectOptions = new int[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener) {
        super(context);
        this.selectListener = selectListener;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (changeListener != null)
                    changeListener.onOptionsSelectChanged(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
            });
        }
    }

    /** Sets the items of the three wheels (a null list hides its wheel) and selects the options last set. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setItems(wheels[0], options1Items);
        setItems(wheels[1], options2Items);
        setItems(wheels[2], options3Items);
        applySelectOptions();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        selectOptions[2] = option3;
        applySelectOptions();
    }

    private void setItems(NumberPicker wheel, List<T> items) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        // An empty list shows one blank row, index 0
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++)
            labels[i] = String.valueOf(items.get(i));
        setWheelValues(wheel, 0, labels.length - 1, labels);
    }

    private void applySelectOptions() {
        for (int i = 0; i < wheels.length; i++)
            wheels[i].setValue(Math.max(0, Math.min(selectOptions[i], wheels[i].getMaxValue())));
    }

    @Override
    void onConfirm() {
        // show() takes no view, so there is no clicked view to report
        if (selectListener != null)
            selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), null);
    }
}
