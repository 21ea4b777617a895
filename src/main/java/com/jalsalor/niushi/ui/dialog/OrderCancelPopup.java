/*
 * Bottom popup that lets the user pick one cancellation reason from a list loaded from the server
 * and returns that reason's text. onCreate sets up a DemandReasonAdapter over cancelReasons and
 * then requests the reasons. The adapter tracks the checked position, which the verify button
 * reads and maps back into cancelReasons. showReason() displays the popup.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.demand.DemandReasonAdapter;
import com.jalsalor.niushi.bean.demand.DemandCancelReasonBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelPopup extends BottomPopupView {
    private final Context context;
    private final SimpleCallBack<String> simpleCallBack;
    private DemandReasonAdapter demandReasonAdapter;
    private RecyclerView rv_reasons;

    /**
     * Passed to the adapter and filled when the request succeeds. The verify handler indexes it
     * with the adapter's checked position.
     */
    private final List<DemandCancelReasonBean> cancelReasons = new ArrayList<>();

    public OrderCancelPopup(Context context, SimpleCallBack<String> simpleCallBack) {
        super(context);
        this.context = context;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_reasons = findViewById(R.id.rv_reasons);
        demandReasonAdapter = new DemandReasonAdapter(cancelReasons);
        demandReasonAdapter.setOnItemClickListener((adapter, view, position)
                -> demandReasonAdapter.setCheckPos(position));
        rv_reasons.setAdapter(demandReasonAdapter);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            int checkPos = demandReasonAdapter.getCheckPos();
            // -1 marks that no row is checked. The toast asks the user to choose one, and the
            // popup stays open.
            if (checkPos == -1) {
                CToastUtils.showShort("请选择取消订单的原因");
                return;
            }
            if (simpleCallBack != null)
                simpleCallBack.callBack(cancelReasons.get(checkPos).getContent());
            dismiss();
        });
        // Requested after the adapter is attached, so results that arrive later refresh a list
        // already on screen. Only onSuccess is handled here.
        HttpUtils.getServices().cancelReason()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<DemandCancelReasonBean>>() {
                    @Override
                    public void onSuccess(List<DemandCancelReasonBean> cancelReasonBeans) {
                        // A null result adds nothing, but the adapter is still notified.
                        if (cancelReasonBeans != null) {
                            cancelReasons.addAll(cancelReasonBeans);
                        }
                        demandReasonAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void showReason() {
        new XPopup.Builder(context)
                .enableDrag(false)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(this)
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_order_cancel;
    }

}
