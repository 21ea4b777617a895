/*
 * Shows a bottom sheet that looks up branch names for a given bank and card number. The user types
 * a keyword, and tv_search sends bankCardAddress(bankcard, bank, key). The returned record names
 * replace the rows shown by SelectDataAdapter. Tapping a row passes that name to the callback and
 * dismisses the sheet.
 */
package com.jalsalor.niushi.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.BankChildBean;
import com.jalsalor.niushi.common.SimpleCallBack;
import com.jalsalor.niushi.ui.cusView.DividerItemDecoration;
import com.jalsalor.niushi.ui.dialog.select.SelectDataAdapter;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryBankChildPopup extends BottomPopupView {
    private final Context context;
    private final SimpleCallBack<String> callBack;
    private final String bank;
    private final String bankcard;
    private EditText et_search;
    private RecyclerView rvDatas;
    SelectDataAdapter adapter;
    /**
     * Backs the adapter by reference. It is cleared and refilled in place and never reassigned, so
     * a clicked position always indexes the same list the adapter draws.
     */
    final List<String> datas = new ArrayList<>();

    public QueryBankChildPopup(Context context, String bank, String bankcard, SimpleCallBack<String> callBack) {
        super(context);
        this.context = context;
        this.bank = bank;
        this.bankcard = bankcard;
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_query_bank;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        et_search = findViewById(R.id.et_search);
        rvDatas = findViewById(R.id.rv_datas);
        adapter = new SelectDataAdapter(datas);
        // position indexes datas directly. This holds because datas only changes immediately
        // before notifyDataSetChanged.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (callBack != null) {
                callBack.callBack(datas.get(position));
            }
            dismiss();
        });
        rvDatas.addItemDecoration(new DividerItemDecoration(context));
        rvDatas.setAdapter(adapter);

        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // Trimming makes whitespace-only input empty, so it is rejected with a toast and no
            // request is sent.
            String key = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                CToastUtils.showShort(R.string.input_bank_fx_query);
                return;
            }
            HttpUtils.getServices().
                    bankCardAddress(bankcard, bank, key).
                    compose(HttpUtils.schedulersTransformer()).
                    subscribe(new BaseConsumer<BankChildBean>() {

                        @Override
                        public void onSuccess(BankChildBean bankChildBean) {
                            // Builds one name per record, in the order the server returns them,
                            // using getLname.
                            List<BankChildBean.DataDTO.RecordDTO> record = bankChildBean.getData().getRecord();
                            List<String> names = new ArrayList<>();
                            for (BankChildBean.DataDTO.RecordDTO recordDTO : record) {
                                names.add(recordDTO.getLname());
                            }
                            // The list is cleared before the empty check, and on an empty result
                            // the adapter is notified before the early return so no old rows remain.
                            datas.clear();
                            datas.addAll(names);
                            if (record.size() < 1) {
                                adapter.notifyDataSetChanged();
                                CToastUtils.showShort(R.string.bank_fx_query_empty);
                                return;
                            }

                            adapter.notifyDataSetChanged();
                        }
                    });

        });
    }

    /**
     * moveUpToKeyboard(false) keeps the sheet where it is when the soft keyboard opens for
     * et_search.
     */
    public void showQuery() {
        new XPopup.Builder(context).enableDrag(false).autoDismiss(true).moveUpToKeyboard(false).popupPosition(PopupPosition.Bottom).asCustom(this).show();
    }
}
