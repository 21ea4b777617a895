/*
 * An order form for safety helmets. It loads product data (price, stock, title and colour list)
 * and the list of usage cycles, then lets the user pick a colour, a cycle and a quantity. loadData
 * creates both adapters before getPrep starts its two independent requests, so each callback has
 * an adapter to notify. The total shown is quantity times unit price, and the quantity is capped
 * at the stock count. Submitting checks every field in turn, places the order, then opens the
 * order list and closes this screen.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.adapter.ColorPrepAdapter;
import com.jalsalor.niushi.aqm.bean.AqmCycleEntity;
import com.jalsalor.niushi.aqm.bean.AqmPrepEntity;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.cusView.AmountMangerView;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyAqmActivity extends AppBaseActivity {
    private TextView tv_aqm_title;
    private TextView tv_total_price;
    private AmountMangerView amv;
    private EditText et_address;
    private EditText et_contact;
    private EditText et_mobile;
    private RecyclerView rv_colors;
    private RecyclerView rv_dates;

    /**
     * Both adapters use the same class, one over colors and one over dates, and each tracks its
     * own selected position.
     */
    private ColorPrepAdapter colorPrepAdapter;
    private ColorPrepAdapter datePrepAdapter;

    private final List<String> colors = new ArrayList<>();

    private final List<String> dates = new ArrayList<>();
    /**
     * Kept index-aligned with dates, so a selected position in the date list picks the matching
     * cycle here.
     */
    private final List<AqmCycleEntity> aqmCycleEntities = new ArrayList<>();
    private TextView tv_yj_price;
    private AqmPrepEntity aqmPrepEntity;
    /**
     * Set to the stock count from the product request. It stays 0 until that request succeeds.
     */
    private int maxAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bug_aqm;
    }

    @Override
    protected void loadData() {
        setTitle("智能安全帽");

        tv_yj_price = findViewById(R.id.tv_yj_price);
        tv_aqm_title = findViewById(R.id.tv_aqm_title);

        rv_colors = findViewById(R.id.rv_colors);
        rv_dates = findViewById(R.id.rv_dates);


        tv_total_price = findViewById(R.id.tv_total_price);
        amv = findViewById(R.id.amv);

        et_address = findViewById(R.id.et_address);
        et_contact = findViewById(R.id.et_contact);
        et_mobile = findViewById(R.id.et_mobile);

        setColors();
        setDates();
        // Runs before any product data arrives, when aqmPrepEntity is null, so the first total is
        // shown as a price of 0.
        calPrice();
        findViewById(R.id.tv_submit).setOnClickListener((click) -> checkAndSubmit());
        amv.setAmountChangeListener(amount -> {
            // Clamps to stock. Until stock is loaded maxAmount is 0, so any amount above 0 is
            // reset to 0.
            if (amount > maxAmount) amv.setAmount(maxAmount);
            calPrice();
        });

        getPrep();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: colour, quantity of
     * at least 1, cycle, address, contact, then mobile.
     */
    private void checkAndSubmit() {
        int selectedPos = colorPrepAdapter.getSelectedPos();
        int selectedPos1 = datePrepAdapter.getSelectedPos();
        // -1 is the adapter's no-selection value.
        if (selectedPos == -1) {
            ToastUtils.showShort("请选择规格");
            return;
        }
        if (amv.getAmount() < 1) {
            ToastUtils.showShort("请确认数量");
            return;
        }
        if (selectedPos1 == -1) {
            ToastUtils.showShort("请选择使用周期");
            return;
        }
        String address = et_address.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(address)){
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(contact)){
            ToastUtils.showShort("请输入联系人");
            return;
        }
        // Uses the utility library's simple mobile-number pattern. An empty string fails it as
        // well.
        if (!RegexUtils.isMobileSimple(mobile)){
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The selected positions index colors and aqmCycleEntities directly, so those lists must
        // match what each adapter shows.
        params.put("color", colors.get(selectedPos));
        params.put("quantity", amv.getAmount());
        params.put("days",aqmCycleEntities.get(selectedPos1).getDays());
        params.put("receiveAddress", address);
        params.put("receiveName", contact);
        params.put("receiveMobile", mobile);
        HttpUtils.getAqmServices().aqmOrder(params)
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // On success the user is taken to the order list and this form is
                        // finished, so pressing back does not return to it.
                        ActivityUtils.startActivity(MyOrderActivity.class);
                        BuyAqmActivity.this.finish();
                    }
                });
    }


    /**
     * Two requests run independently and may complete in either order, and each callback updates
     * only its own list and adapter.
     */
    private void getPrep() {
        HttpUtils.getAqmServices().aqmPrep()
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<AqmPrepEntity>() {
                    @Override
                    public void onSuccess(AqmPrepEntity aqmPrepEntity) {
                        BuyAqmActivity.this.aqmPrepEntity = aqmPrepEntity;
                        // Stock becomes the new quantity cap. An amount already entered is not
                        // re-clamped until it next changes.
                        maxAmount = aqmPrepEntity.getStock();
                        tv_yj_price.setText(PriceUtils.getPrice(aqmPrepEntity.getPrice()));
                        tv_aqm_title.setText(aqmPrepEntity.getTitle());
                        // The colour string is split into a list by DataUtils and appended. The
                        // total is not recalculated here, so it refreshes only when the amount
                        // next changes.
                        colors.addAll(DataUtils.parseStrToList(aqmPrepEntity.getColor()));
                        colorPrepAdapter.notifyDataSetChanged();
                    }
                });

        HttpUtils.getAqmServices().aqmCycle()
                .compose(HttpUtils.schedulersTransformer()).subscribe(new BaseConsumer<List<AqmCycleEntity>>() {
                    @Override
                    public void onSuccess(List<AqmCycleEntity> cycleEntities) {
                        // Both lists are cleared and rebuilt together so that index i in dates is
                        // always the title of aqmCycleEntities at index i. A null response leaves
                        // both lists empty.
                        aqmCycleEntities.clear();
                        dates.clear();
                        if (cycleEntities != null) aqmCycleEntities.addAll(cycleEntities);
                        for (AqmCycleEntity aqmCycleEntity : aqmCycleEntities) {
                            dates.add(aqmCycleEntity.getTitle());
                        }
                        datePrepAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void calPrice() {
        // For example, an amount of 3 at a price of 12.5 gives 37.5, which is passed to
        // PriceUtils.getPrice for display.
        tv_total_price.setText(PriceUtils.getPrice(amv.getAmount() * (aqmPrepEntity == null ? 0.0 : aqmPrepEntity.getPrice())));
    }


    /**
     * A wrapping row flexbox lets colour chips flow onto new lines, and a tap marks one position
     * as the single selection.
     */
    private void setColors() {
        colorPrepAdapter = new ColorPrepAdapter(colors);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_colors.setLayoutManager(flexboxLayoutManager);
        rv_colors.setAdapter(colorPrepAdapter);

        colorPrepAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorPrepAdapter.setSelectedPos(position);
            colorPrepAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Uses the same wrapping layout and single-selection behaviour as the colour list, but over
     * the cycle titles.
     */
    private void setDates() {
        datePrepAdapter = new ColorPrepAdapter(dates);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_dates.setLayoutManager(flexboxLayoutManager);
        rv_dates.setAdapter(datePrepAdapter);

        datePrepAdapter.setOnItemClickListener((adapter, view, position) -> {
            datePrepAdapter.setSelectedPos(position);
            datePrepAdapter.notifyDataSetChanged();
        });
    }
}
