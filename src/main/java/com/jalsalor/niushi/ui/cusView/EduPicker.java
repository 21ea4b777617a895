/*
 * Fetches education levels from the server and, once they arrive, shows their names in a bottom
 * sheet; tapping a row returns the matching XueLiBean. showPicker only starts the request, so the
 * sheet appears later on success, and a null response shows nothing. Two parallel lists hold the
 * beans and their display names at the same positions. The shared popup field lets the row handler
 * close the sheet it belongs to.
 */
package com.jalsalor.niushi.ui.cusView;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.dialog.select.SelectDataPopupView;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class EduPicker {

    public static final int IGNORE_EDU_ID = -1;
    /**
     * Filled together with strXuelis in the same order, so a row index from the sheet selects the
     * matching bean here.
     */
    private final List<XueLiBean> xuelis = new ArrayList<>();
    private final List<String> strXuelis = new ArrayList<>();
    private final SimpleCallBack<XueLiBean> callBack;
    private final Context context;
    private BasePopupView popupView;

    public EduPicker(Context context, SimpleCallBack<XueLiBean> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void showPicker() {
        getEduList();
    }

    private void getEduList() {
        HttpUtils.getServices()
                .getEdus()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<XueLiBean>>() {
                    @Override
                    public void onSuccess(List<XueLiBean> xueLiBeans) {
                        // A null body leaves any earlier data in place and shows no sheet.
                        if (xueLiBeans == null)
                            return;
                        // Both lists are cleared before refilling, so calling showPicker again
                        // replaces the rows instead of appending duplicates.
                        xuelis.clear();
                        strXuelis.clear();
                        xuelis.addAll(xueLiBeans);
                        for (XueLiBean item : xueLiBeans) {
                            strXuelis.add(item.getName());
                        }
                        SelectDataPopupView view = new SelectDataPopupView(context, strXuelis, index -> {
                            if (popupView != null)
                                popupView.dismiss();
                            if (callBack != null) {
                                // Index i of the displayed names came from xuelis.get(i), so this
                                // returns the bean behind the tapped name.
                                callBack.callBack(xuelis.get(index));
                            }
                        });
                        // Stored so the row handler above can dismiss this popup.
                        popupView = new XPopup.Builder(context)
                                .enableDrag(false)
                                .autoDismiss(true)
                                .popupPosition(PopupPosition.Bottom)
                                .asCustom(view).show();
                    }
                });
    }
}
