/*
 * Lists the user's bank cards from the server and lets the user delete, edit or add a card, or
 * pick one to return to the caller. The cards live in the banks list that BankCardAdapter
 * displays. getBanks replaces the list's contents and deleteBankCard removes one entry, and both
 * then set the add button's visibility and notify the adapter. Because onResume fetches again,
 * coming back from the add or edit screen shows the server's current list.
 */
package com.jalsalor.niushi.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.BankCardAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.ui.dialog.DialogClient;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardManagerActivity extends AppBaseActivity {
    private FrameLayout fl_add_bank;
    private RecyclerView rv_banks;
    private final List<BankBean> banks = new ArrayList<>();

    /**
     * Started for a result: tapping a row finishes with RESULT_OK and the chosen BankBean under
     * the extra "bank_info".
     */
    public static void selectBankCard(Activity activity, int requestCode) {//选择银行卡
        ActivityUtils.startActivityForResult(activity,BankCardManagerActivity.class,requestCode);
    }

    private BankCardAdapter bankCardAdapter;

    @Override
    protected void loadData() {
        setTitle("银行卡管理");
        rv_banks = findViewById(R.id.rv_banks);
        fl_add_bank= findViewById(R.id.fl_add_bank);
        bankCardAdapter=new BankCardAdapter(banks);
        bankCardAdapter.addChildClickViewIds(R.id.img_bank_del,R.id.img_bank_edit);
        bankCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int childId = view.getId();
            // The bean is read here so that the dialog's confirm callback, which runs later,
            // deletes the row that was tapped.
            BankBean bankBean = banks.get(position);
            if(R.id.img_bank_del == childId){
                new DialogClient.Builder(this).setContent("是否要删除银行卡？")
                        .setLeftText(StringUtils.getString(R.string.cancel))
                        .setRightText(StringUtils.getString(R.string.verify))
                        .setCancelable(false)
                        .setLeftListener(v -> DialogClient.getDialog().dismiss())
                        .setRightListener(v -> {
                            // The dialog is dismissed before the request starts; the local list
                            // changes only in the request's onSuccess.
                            DialogClient.getDialog().dismiss();
                            deleteBankCard(bankBean);
                        })
                        .build();
            }
            else if(R.id.img_bank_edit == childId){
                AddBankCardActivity.start(bankBean);
            }
        });
        bankCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("bank_info", banks.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        rv_banks.setAdapter(bankCardAdapter);
        fl_add_bank.setOnClickListener(v->AddBankCardActivity.start());
        getBanks();
    }

    private void deleteBankCard(BankBean delBankCard) {
        HttpUtils.getServices().delBankCard(delBankCard.getId()).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<BankBean>() {
                    @Override
                    public void onSuccess(BankBean bankBean) {
                        // Removes the local bean by equals instead of fetching again, then applies
                        // the same add-button rule as getBanks, so deleting the last card shows
                        // the add button again.
                        banks.remove(delBankCard);
                        fl_add_bank.setVisibility(banks.size()>=1?View.GONE:View.VISIBLE);
                        bankCardAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getBanks() {
        HttpUtils.getServices().bankCards().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<BankBean>>() {
                    @Override
                    public void onSuccess(List<BankBean> bankBeans) {
                        // Clearing first means repeated calls, from loadData and from each
                        // onResume, replace the list instead of appending duplicates; a null
                        // response leaves it empty.
                        banks.clear();
                        if(bankBeans!=null)banks.addAll(bankBeans);
                        // The add button shows only when there are no cards: one or more cards
                        // gives GONE, zero gives VISIBLE.
                        fl_add_bank.setVisibility(banks.size()>=1?View.GONE:View.VISIBLE);
                        bankCardAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBanks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_manager;
    }
}
