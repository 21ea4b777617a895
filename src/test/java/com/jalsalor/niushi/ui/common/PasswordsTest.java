/*
 * Changes passwords through the settings' password screen, which fetches an SMS code for the
 * account's mobile before saving. Each test logs in itself, because the last one removes the
 * worker's pay password from the server's user record before logging in. openFromSettings takes a
 * logged-in user to that screen with the code filled in from the server, and typePasswords fills
 * both entries and submits. The stored user record then carries the new password, and the SMS
 * request's type tells which password was meant.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.user.wallet.UserWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * Changing the login password (a worker) and the pay password (a business) from the settings, each
 * with the SMS code sent to the account's mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // No login here: each test picks its own account, and the third edits its user first.
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** The password screen from the settings' entry: its title, the mobile filled in, an SMS code sent. */
    private Activity openFromSettings(int entry, String title, String mobile) throws Exception {
        // The settings entry passed in decides which password the screen changes, which is checked
        // through its title.
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_setting).performClick();
        Screens.open(SettingActivity.class).findViewById(entry).performClick();
        Activity pwd = Screens.open(PwdUpdateActivity.class);
        assertEquals(title, ((TextView) pwd.findViewById(R.id.tv_title)).getText().toString());
        // The mobile field comes filled with the account's number; the StandInHelper account
        // constants double as those mobiles.
        assertEquals(mobile, ((TextView) pwd.findViewById(R.id.et_mobile)).getText().toString());
        // The code is requested before it is read, because server.smsCode only has one once the
        // sms request has arrived.
        pwd.findViewById(R.id.tv_send_sms).performClick();
        // sent: the button counts down
        assertTrue(StandInHelper.idleUntil(() -> !pwd.findViewById(R.id.tv_send_sms).isEnabled()));
        ((EditText) pwd.findViewById(R.id.et_sms_code)).setText(server.smsCode(mobile));
        return pwd;
    }

    /**
     * Submits whatever was typed, so callers check the outcome themselves: a toast when the
     * entries differ, the screen finishing when saved.
     */
    private static void typePasswords(Activity pwd, String password, String again) {
        ((EditText) pwd.findViewById(R.id.et_input_pwd)).setText(password);
        ((EditText) pwd.findViewById(R.id.et_input_pwd_again)).setText(again);
        pwd.findViewById(R.id.tv_verify).performClick();
    }

    @Test
    public void aWorkerChangesTheLoginPasswordButNotWithTwoDifferentEntries() throws Exception {
        StandInHelper.logIn(StandInHelper.WORKER);
        Activity pwd = openFromSettings(R.id.fl_modify_login_pwd, "修改登录密码", StandInHelper.WORKER);

        // The entries differ in their last digit, so the screen must refuse locally.
        typePasswords(pwd, "654321", "654322");
        Screens.settle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No request may reach the server for a refused change.
        assertTrue(server.requests("api/app/user/reset-password-mobile").isEmpty());

        typePasswords(pwd, "654321", "654321");
        assertTrue(StandInHelper.idleUntil(pwd::isFinishing));
        assertEquals("654321", StandIn.s(server.first("users", "mobile", StandInHelper.WORKER), "password"));
        // The login-password change asks for its code with type "for"; the pay-password change
        // below uses "pay".
        assertEquals("for", server.requests("api/app/sms").get(0).str("type"));
    }

    @Test
    public void aBusinessChangesThePayPassword() throws Exception {
        StandInHelper.logIn(StandInHelper.BUSINESS);
        Activity pwd = openFromSettings(R.id.fl_modify_pay_pwd, "修改支付密码", StandInHelper.BUSINESS);

        typePasswords(pwd, "112233", "112233");
        assertTrue(StandInHelper.idleUntil(pwd::isFinishing));
        assertEquals("112233", StandIn.s(server.first("users", "mobile", StandInHelper.BUSINESS), "payPassword"));
        assertEquals("pay", server.requests("api/app/sms").get(0).str("type"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkerWithoutOneSetsThePayPasswordWhenWithdrawingAndThePayPopupOffersIt() throws Exception {
        // Removing payPassword from the stored user sends the withdrawal down the set-password
        // path; it must happen before logIn.
        server.first("users", "mobile", StandInHelper.WORKER).remove("payPassword");
        StandInHelper.logIn(StandInHelper.WORKER);
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.ll_wallet).performClick();
        RecyclerView accounts = Screens.open(UserWalletActivity.class).findViewById(R.id.rv_sz_detail);
        // The wallet shows one account, and the settle after it lets that row lay out before its
        // withdraw button is tapped.
        assertTrue(StandInHelper.idleUntil(() -> accounts.getAdapter().getItemCount() == 1));
        Screens.settle();
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_withdraw).performClick();
        Activity withdraw = Screens.open(TXWalletActivity.class);
        // the account's balance and the worker's bank card
        assertTrue(StandInHelper.idleUntil(() -> "350.00".contentEquals(((TextView) withdraw.findViewById(R.id.et_jine)).getText())
                && "中国工商银行".contentEquals(((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText())));

        // With no pay password, the submit shows a toast and opens the password screen in set mode
        // instead of withdrawing.
        withdraw.findViewById(R.id.tv_verify).performClick();
        assertEquals("未设置提现密码", ShadowToast.getTextOfLatestToast());
        Activity pwd = Screens.open(PwdUpdateActivity.class);
        assertEquals("设置支付密码", ((TextView) pwd.findViewById(R.id.tv_title)).getText().toString());
        // Here the screen was opened by the withdrawal rather than from settings, so the code is
        // requested directly instead of through openFromSettings.
        pwd.findViewById(R.id.tv_send_sms).performClick();
        assertTrue(StandInHelper.idleUntil(() -> !pwd.findViewById(R.id.tv_send_sms).isEnabled()));
        ((EditText) pwd.findViewById(R.id.et_sms_code)).setText(server.smsCode(StandInHelper.WORKER));
        typePasswords(pwd, "246810", "246810");
        assertTrue(StandInHelper.idleUntil(pwd::isFinishing));
        // The new pay password is stored on the worker's record.
        assertEquals("246810", StandIn.s(server.first("users", "mobile", StandInHelper.WORKER), "payPassword"));

        // now the withdrawal asks for it, and its popup leads to the pay password screen too
        withdraw.findViewById(R.id.tv_verify).performClick();
        // Now that a pay password exists, the submit opens a popup, and its set-password link
        // opens the same screen in set mode.
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_pay_password).performClick();
        assertEquals("设置支付密码", ((TextView) Screens.open(PwdUpdateActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }
}
