package com.jalsalor.niushi.ui.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandIn;

/**
 * The business recharges its wallet (company verified, status 2): by bank transfer with a
 * voucher, by Alipay and by WeChat Pay, whose apps are not here.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    private Activity wallet;

    /** The wallet, then its recharge button (the company verification is checked first). */
    private BusinessCZWalletActivity openRecharge(String amount, int payType) throws Exception {
        wallet = Screens.build(BusinessWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_ye);
        assertTrue(StandInHelper.idleUntil(() -> "8000.00".equals(balance.getText().toString())));
        wallet.findViewById(R.id.img_cz).performClick();
        // (with its company data: the subcode of the transfer's help popup)
        BusinessCZWalletActivity recharge = Screens.open(BusinessCZWalletActivity.class);
        ((EditText) recharge.findViewById(R.id.et_jine)).setText(amount);
        recharge.findViewById(payType).performClick();
        return recharge;
    }

    @Test
    public void aBankTransferSendsTheVoucherAndTheAmount() throws Exception {
        BusinessCZWalletActivity recharge = openRecharge("", R.id.rb_bank_pay);
        Screens.failedRefreshEnds(server, wallet.findViewById(R.id.srl), "api/app/user/sh-wallet");

        // the platform's account with the business's subcode
        recharge.findViewById(R.id.img_wenhao).performClick();
        Dialog dgzz = ShadowDialog.getLatestDialog();
        assertTrue(StandInHelper.idleUntil(() -> ((TextView) dgzz.findViewById(R.id.tv_dgzz_info)).getText().toString().endsWith("SC001")));
        dgzz.findViewById(R.id.img_close).performClick();
        // what 1000 costs with the service fee and the tax (6% + 3%)
        recharge.findViewById(R.id.img_jisuan).performClick();
        Dialog czjs = ShadowDialog.getLatestDialog();
        ((EditText) czjs.findViewById(R.id.et_price)).setText("1000");
        czjs.findViewById(R.id.tv_js).performClick();
        assertTrue(StandInHelper.idleUntil(() -> ((TextView) czjs.findViewById(R.id.tv_price)).getText().toString().startsWith("1090")));
        czjs.findViewById(R.id.img_close).performClick();

        // no amount, one that is not a number, then no voucher: their reminders, nothing sent
        recharge.findViewById(R.id.tv_verify).performClick();
        assertEquals(recharge.getString(R.string.input_jine), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_jine)).setText(".");
        ShadowToast.reset();
        recharge.findViewById(R.id.tv_verify).performClick();
        assertEquals(recharge.getString(R.string.input_jine), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.et_jine)).setText("1000");
        recharge.findViewById(R.id.tv_verify).performClick();
        assertEquals("请上传转账凭证", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/user/voucher").isEmpty());

        // the voucher's photo from the gallery
        File png = new File(recharge.getCacheDir(), "voucher.png");
        Files.copy(new File("stubs/server/files/logo.png").toPath(), png.toPath());
        recharge.findViewById(R.id.img_add_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivityForResult().intent;
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView pics = recharge.findViewById(R.id.rv_pic);
        assertTrue(StandInHelper.idleUntil(() -> pics.getAdapter().getItemCount() == 1));

        recharge.findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(recharge::isFinishing));
        JsonObject voucher = server.first("vouchers", "uid", 2);
        assertEquals("1000", StandIn.s(voucher, "price"));
        assertTrue(StandIn.s(voucher, "imgurl").startsWith("files/"));
        assertEquals(recharge.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayRunsUpToTheSdksAnswerAndLeavesTheOrderUnpaid() throws Exception {
        BusinessCZWalletActivity recharge = openRecharge("500", R.id.rb_alipay);
        recharge.findViewById(R.id.tv_verify).performClick();

        // the stand-in's order string goes to the served SDK's PayTask.payV2; without the Alipay
        // app it answers at once here (Robolectric's clock starts at 0, inside the SDK's 3 s guard
        // against a repeated payment): 5000, not paid, shown as its memo
        assertTrue(StandInHelper.idleUntil(() -> ShadowToast.shownToastCount() > 0));
        StandIn.Req sent = server.requests("api/app/user/recharge").get(0);
        assertEquals("alipay", sent.str("payType"));
        assertEquals("500", sent.str("price"));
        assertEquals("app", sent.str("mode"));
        assertEquals("重复请求", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals(0, StandIn.l(server.first("recharges", "uid", 2), "status"));
    }

    @Test
    public void weChatPayGoesToTheSdkAndItsPayResponseIsHandled() throws Exception {
        BusinessCZWalletActivity recharge = openRecharge("300", R.id.rb_wechat_pay);
        recharge.findViewById(R.id.tv_verify).performClick();
        // the stand-in's pay request goes to the served SDK, which finds no WeChat app and sends nothing
        assertTrue(StandInHelper.idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed"))));
        assertEquals("weixin", server.requests("api/app/user/recharge").get(0).str("payType"));
        assertFalse(recharge.isFinishing());

        // WeChat's answer, handed to WXPayEntryActivity, runs the recharge screen's callback
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity entry = Screens.build(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(entry.isFinishing());
        assertTrue(recharge.isFinishing());
        // paid only when WeChat tells the server, which it can't here
        assertEquals(0, StandIn.l(server.first("recharges", "uid", 2), "status"));
    }
}
