/*
 * Collects a top-up amount and a payment method, checks both, and sends the payment down one of
 * three paths. Bank transfer posts the uploaded voucher image URLs with the amount. Alipay runs
 * the server's order string through PayTask on a worker thread and hands the result to mHandler on
 * the main thread. WeChat builds a PayReq from the server's JSON. Each path ends in paySuccess
 * when it succeeds. Photos taken through the base class end up in imgs via takeSuccess, uploadFile
 * and callBack. The business auth info loaded at start only supplies the subcode for the help
 * popup.
 */
package com.jalsalor.niushi.ui.business.wallet;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicListAdapter;
import com.jalsalor.niushi.base.BaseTakePhotoActivity;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.third.alipay.PayResult;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.ui.dialog.CzjsPopup;
import com.jalsalor.niushi.ui.dialog.DgzzPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

public class BusinessCZWalletActivity extends BaseTakePhotoActivity {
    private LinearLayout ll_bank_pay;
    private EditText et_jine;
    private RadioGroup rg_pay_type;
    private RecyclerView rv_pic;
    /**
     * Stays null until getBusinessAuthInfo succeeds, so a tap on img_wenhao before then passes an
     * empty subcode to DgzzPopup.
     */
    private AuthBusinessBean authBusinessBean;
    /**
     * Image URLs from callBack, shared by reference with picListAdapter, so any change needs
     * notifyDataSetChanged; a bank transfer needs at least one entry.
     */
    private final List<String> imgs = new ArrayList<>();
    private PicListAdapter picListAdapter;


    @Override
    protected void loadData() {
        setTitle(getString(R.string.cz));
        et_jine = findViewById(R.id.et_jine);
        ll_bank_pay = findViewById(R.id.ll_bank_pay);
        rg_pay_type = findViewById(R.id.rg_pay_type);
        rv_pic = findViewById(R.id.rv_pic);
        picListAdapter = new PicListAdapter(imgs);
        rv_pic.setAdapter(picListAdapter);
        findViewById(R.id.img_add_pic).setOnClickListener(v -> {
            startTakePhoto();
        });
        findViewById(R.id.img_wenhao).setOnClickListener(v -> {
            DgzzPopup dgzzPopup = new DgzzPopup(this, authBusinessBean == null ? "" : authBusinessBean.getSubcode());
            dgzzPopup.showDgzz();
        });
        findViewById(R.id.img_jisuan).setOnClickListener(v -> {
            CzjsPopup czjsPopup = new CzjsPopup(BusinessCZWalletActivity.this);
            czjsPopup.showCzjs();
        });
        // Only the bank option shows ll_bank_pay, and both online options hide it again.
        rg_pay_type.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_wechat_pay) {
                ll_bank_pay.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_alipay) {
                ll_bank_pay.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_bank_pay) {
                ll_bank_pay.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.tv_verify).setOnClickListener(v -> {
            String jinestr = et_jine.getText().toString();
            if (TextUtils.isEmpty(jinestr)) {
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // A value that is not a number gets the same prompt as an empty one.
            double jine;
            try {
                jine = Double.parseDouble(jinestr);
            } catch (NumberFormatException e) {
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // Parsed text that is zero or negative is refused, so "0" and "-5" stop here while
            // "12.5" goes on.
            if (jine <= 0) {
                CToastUtils.showShort(R.string.input_jine);
                return;
            }
            // RadioGroup reports -1 when no button is checked.
            int checkedRadioButtonId = rg_pay_type.getCheckedRadioButtonId();
            if (checkedRadioButtonId == -1) {
                CToastUtils.showShort("请选择支付方式");
                return;
            }
            if (checkedRadioButtonId == R.id.rb_bank_pay) {
                if (imgs.size() > 0) {
                    // The URLs are joined by DataUtils.parseListToStr, and the amount is sent as
                    // the typed text jinestr, so "12.50" goes exactly as entered.
                    HttpUtils.getServices().businessVoucher(DataUtils.parseListToStr(imgs), jinestr)
                            .compose(HttpUtils.schedulersTransformer())
                            .subscribe(new BaseConsumer<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    paySuccess();
                                }
                            });
                } else {
                    CToastUtils.showShort("请上传转账凭证");
                }
            } else if (checkedRadioButtonId == R.id.rb_alipay) {
                // The same charge call serves both online options, and only the channel name
                // differs; this one expects an Alipay order string back.
                HttpUtils.getServices().charge("alipay", jinestr, "app")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<String>() {
                            @Override
                            public void onSuccess(String s) {
                                alipay(s);
                            }
                        });
            } else if (checkedRadioButtonId == R.id.rb_wechat_pay) {
                // The "weixin" channel returns a JSON string whose keys weChatPay reads.
                HttpUtils.getServices().charge("weixin", jinestr, "app")
                        .compose(HttpUtils.schedulersTransformer())
                        .subscribe(new BaseConsumer<String>() {
                            @Override
                            public void onSuccess(String s) {
                                weChatPay(s);
                            }
                        });
            }
        });
        // Runs after all listeners are set and does not block them, so the popup may open before
        // the auth info arrives.
        getBusinessAuthInfo();
    }

    private void getBusinessAuthInfo() {
        HttpUtils.getServices().getBusinessAuth()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<AuthBusinessBean>() {
                    @Override
                    public void onSuccess(AuthBusinessBean authBusinessBean) {
                        BusinessCZWalletActivity.this.authBusinessBean = authBusinessBean;
                    }

                });
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed image is uploaded.
        String compressPath = result.getImage().getCompressPath();
        uploadFile(compressPath);
    }

    @Override
    public void callBack(String fullUrl) {
        imgs.add(fullUrl);
        picListAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Parses the JSON into a map and returns silently if that gives null. Seven keys fill the
     * PayReq fields, and paySuccess runs only through the WeChatUtils success callback.
     */
    final void weChatPay(String oderInfo) {

        Map<String, String> payData = GsonUtils.fromJson(oderInfo, Map.class);
        if (payData == null) return;

        PayReq req = new PayReq();
        req.appId = payData.get("appid");
        req.nonceStr = payData.get("noncestr");
        req.packageValue = payData.get("package");
        req.prepayId = payData.get("prepayid");
        req.sign = payData.get("sign");
        req.partnerId = payData.get("partnerid");
        req.timeStamp = payData.get("timestamp");

        WeChatUtils.getInstance().onPaySuccess(() -> {
            paySuccess();
        }).pay(req);

    }

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread, and true asks the SDK to
     * show its loading view. The result map reaches the main thread through mHandler, since
     * paySuccess shows a toast and finishes the activity.
     */
    final void alipay(String orderinfo) {
        Log.e("orderInfo", orderinfo);
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(BusinessCZWalletActivity.this);
            Map<String, String> result = alipay.payV2(orderinfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it handles
     * messages on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only the status string "9000" counts as success. TextUtils.equals treats a null
                // status as unequal, so it falls through to the memo toast.
                if (TextUtils.equals(resultStatus, String.valueOf(9000))) {
                    paySuccess();
                } else {
                    CToastUtils.showShort(payResult.getMemo());
                }
                // Drops any queued messages once a result has been handled.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Shared end of all three payment paths: it confirms and closes the screen.
     */
    final void paySuccess() {
        CToastUtils.showShort(R.string.success);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_cz_wallet;
    }
}
