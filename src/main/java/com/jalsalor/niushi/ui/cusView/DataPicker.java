/*
 * Shows a fixed list of strings in a bottom sheet and reports the tapped row's position to the
 * caller. The constructor copies the given list into its own store. showData builds a
 * SelectDataPopupView over that store and wraps it in an XPopup with dragging off. It keeps the
 * popup reference so the row handler can close the sheet before passing on the index.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.dialog.select.SelectDataPopupView;

import java.util.ArrayList;
import java.util.List;

public class DataPicker {
    /**
     * Copied into a list this object owns, so later changes to the caller's list don't alter the
     * rows shown.
     */
    private final List<String> datas = new ArrayList<>();
    private final SimpleCallBack<Integer> callBack;
    private final Context context;
    private BasePopupView popupView;

    public DataPicker(Context context, List<String> datas, SimpleCallBack<Integer> callBack) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.callBack = callBack;
    }

    public void showData() {
        SelectDataPopupView view = new SelectDataPopupView(context, datas, index -> {
            // Dismisses first, then reports the index; a null callback just closes the sheet.
            if (popupView != null)
                popupView.dismiss();
            if (callBack != null) {
                callBack.callBack(index);
            }
        });
        popupView = new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(view).show();
    }
}
