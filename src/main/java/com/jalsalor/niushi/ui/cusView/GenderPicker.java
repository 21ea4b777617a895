/*
 * Shows gender options from string array resources in a bottom sheet and passes the chosen label
 * text, not its index, to the callback. The publishDemand flag is fixed at construction and
 * selects which resource array fills the list on each showGender call. The popup reference is kept
 * so the row handler can close the sheet before reporting.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.dialog.select.SelectDataPopupView;

import java.util.Arrays;
import java.util.List;

public class GenderPicker {
    private final SimpleCallBack<String> callBack;
    private final Context context;
    private final boolean publishDemand;
    private BasePopupView popupView;

    public GenderPicker(Context context, boolean publishDemand, SimpleCallBack<String> callBack) {
        this.context = context;
        this.publishDemand = publishDemand;
        this.callBack = callBack;
    }

    public void showGender() {
        List<String> genderList;
        // With publishDemand true the list comes from gender_ignore, otherwise from gender; the
        // array is read again on every call.
        if (publishDemand)
            genderList = Arrays.asList(StringUtils.getStringArray(R.array.gender_ignore));
        else
            genderList = Arrays.asList(StringUtils.getStringArray(R.array.gender));
        SelectDataPopupView view = new SelectDataPopupView(context, genderList, index -> {
            if (popupView != null)
                popupView.dismiss();
            // The index is mapped back through the same genderList that filled the sheet, so the
            // callback receives the label string; with a null callback the tap only closes the
            // sheet.
            if (callBack != null)
                callBack.callBack(genderList.get(index));
        });
        // Bottom-anchored, not draggable; the stored reference is what the handler above
        // dismisses.
        popupView = new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(view).show();
    }
}
