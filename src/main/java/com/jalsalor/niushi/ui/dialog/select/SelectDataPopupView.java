/*
 * Bottom sheet that lists strings and reports the position of the tapped row to the caller.
 * onCreate builds a SelectDataAdapter over the given list and links its item clicks to the
 * callback. It then attaches the adapter, with a divider decoration, to the RecyclerView from
 * select_data_popup. The popup does not close itself when a row is chosen.
 */
package com.jalsalor.niushi.ui.dialog.select;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.cusView.DividerItemDecoration;

import java.util.List;

/**
 * Des：底部列表选择弹窗
 */
@SuppressLint("ViewConstructor")
public class SelectDataPopupView extends BottomPopupView {
    private final Context context;
    private final List<String> datas;
    private final SimpleCallBack<Integer> simpleCallBack;

    private RecyclerView rvDatas;

    public SelectDataPopupView(@NonNull Context context, List<String> datas, SimpleCallBack<Integer> simpleCallBack) {
        super(context);
        this.context = context;
        this.datas = datas;
        this.simpleCallBack = simpleCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvDatas = findViewById(R.id.rv_datas);
        SelectDataAdapter adapter = new SelectDataAdapter(datas);
        // Passes the zero-based adapter position, e.g. 2 for the third string, so the caller
        // indexes back into its own list; with a null callback, taps do nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (simpleCallBack != null) {
                simpleCallBack.callBack(position);
            }
        });
        rvDatas.addItemDecoration(new DividerItemDecoration(context));
        rvDatas.setAdapter(adapter);
    }

    @Override
    protected int getPopupHeight() {
        // Keeps the base class height, so the sheet's size follows BottomPopupView's own rule.
        return super.getPopupHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_data_popup;
    }
}
