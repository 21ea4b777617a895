// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: gets the chosen
// date when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
