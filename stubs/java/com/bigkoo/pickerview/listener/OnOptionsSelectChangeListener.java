// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: told each time
// the user turns a wheel.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
