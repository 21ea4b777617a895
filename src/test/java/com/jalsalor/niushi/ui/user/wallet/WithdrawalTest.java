/*
 * Drives a worker's withdrawal through the app's screens under Robolectric, against a StandIn
 * server that setUp starts and fills before logging the worker in. The screens are visited in
 * order: wallet, the business account's detail, the withdrawal form, the card list and back, then
 * the history. Before each value is read, StandInHelper.idleUntil waits until the asynchronously
 * loaded values appear. The test checks both what the screens show and what the server holds
 * afterwards: the withdraws table and the requests it received.
 */
package com.jalsalor.niushi.ui.user.wallet;

import static com.jalsalor.niushi.Screens.click;
import static com.jalsalor.niushi.Screens.clickText;
import static com.jalsalor.niushi.Screens.giveBack;
import static com.jalsalor.niushi.Screens.open;
import static com.jalsalor.niushi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.adapter.WithdrawDetailAdapter;
import com.jalsalor.niushi.bean.WithdrawBean;
import com.jalsalor.niushi.ui.common.BankCardManagerActivity;
import com.jalsalor.niushi.ui.common.TXWalletActivity;
import com.jalsalor.niushi.ui.common.TxDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The worker's wallet: the balances per business, and a withdrawal from one business to a chosen
 * bank card with the pay password, seen in the history. (PopupPlatformQrTest covers the QR code
 * shown to a user who does not follow the platform.)
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    /**
     * Read after the flow to confirm the withdrawal record, and to show that no withdraw request
     * went out before the password was entered.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        // Sets sfgzgzh on user 1, the worker (the withdraws and banks rows below use uid 1),
        // before the login step that follows.
        server.find("users", 1).addProperty("sfgzgzh", true);
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        // Clears the login after each test so the next one starts logged out.
        StandInHelper.logOut();
    }

    @Test
    public void aWithdrawalWithThePayPasswordGoesToTheChosenCard() throws Exception {
        // a second card of the worker's
        long card = StandIn.l(server.add("banks", StandIn.o("uid", 1, "cardNum", "6214830000005678", "bank", "招商银行",
                "name", "李建国", "idNum", "310115199005010018", "mobile", StandInHelper.WORKER, "type", 1)), "id");

        // the seeded account at the business: 2500 earned, 2150 withdrawn
        Activity wallet = Screens.build(UserWalletActivity.class).setup().get();
        RecyclerView accounts = wallet.findViewById(R.id.rv_sz_detail);
        // The wallet fills in after loading, so this waits for the single account row and the
        // total; 350.00 available below is 2500 earned minus 2150 withdrawn.
        assertTrue(StandInHelper.idleUntil(() -> accounts.getAdapter().getItemCount() == 1
                && text(wallet, R.id.tv_total_income).equals("2500.00")));
        assertEquals("350.00", text(wallet, R.id.tv_can_tx));
        assertEquals("2150.00", text(wallet, R.id.tv_already_tx));

        click(accounts, 0, 0);
        // Screens.start keeps the controller so the detail screen can be paused and resumed later
        // to make it reload.
        ActivityController<UserWithdrawDetailActivity> detailScreen = Screens.start(UserWithdrawDetailActivity.class);
        UserWithdrawDetailActivity detail = detailScreen.get();
        RecyclerView incomes = detail.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> incomes.getAdapter().getItemCount() == 1
                && text(detail, R.id.tv_can_tx).equals("350.00")));
        assertEquals("上海星辰装饰工程有限公司", text(detail, R.id.tv_business_name));

        detail.findViewById(R.id.tv_tx).performClick();
        TXWalletActivity tx = open(TXWalletActivity.class);
        // The balance, the three comma-separated limits and the default card load separately, so
        // all three are awaited.
        assertTrue(StandInHelper.idleUntil(() -> text(tx, R.id.tv_can_tx_jine).equals("可提现金额350.00元")
                && text(tx, R.id.tv_limit).split(",").length == 3 && text(tx, R.id.tv_bank_info).length() > 0));
        assertEquals("单笔最低提现10元,单笔最高提现50000元,每日提现上限100000元", text(tx, R.id.tv_limit));
        // The default card is the seeded one ending 0001, not the card added at the top of the
        // test.
        assertEquals("尾号0001储蓄卡", text(tx, R.id.tv_bank_info));
        tx.findViewById(R.id.cl_bank_card).performClick();
        BankCardManagerActivity cards = open(BankCardManagerActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_banks);
        assertTrue(StandInHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // Row 1 is the card added above; giveBack returns the card screen's result to the form,
        // which then names that bank and its last four digits.
        click(list, 1, 0);
        giveBack(cards, tx);
        assertEquals("招商银行", text(tx, R.id.tv_bank_name));
        assertEquals("尾号5678储蓄卡", text(tx, R.id.tv_bank_info));

        // not a number, then more than can be withdrawn: caught before the password is asked
        EditText amount = tx.findViewById(R.id.et_jine);
        // "." is not a number, so the form toasts the input_jine prompt and asks for no password.
        amount.setText(".");
        tx.findViewById(R.id.tv_verify).performClick();
        assertEquals(tx.getString(R.string.input_jine), ShadowToast.getTextOfLatestToast());
        // 400 is more than the 350 available, so it is refused before the password dialog.
        amount.setText("400");
        tx.findViewById(R.id.tv_verify).performClick();
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        // 100 passes both checks, and the password dialog repeats the amount.
        amount.setText("100");
        tx.findViewById(R.id.tv_verify).performClick();
        assertEquals("100", ((TextView) Screens.inDialog(R.id.tv_jine)).getText().toString());
        // No withdraw call has gone out yet; only the password can send it.
        assertTrue(server.requests("api/app/user/withdraw").isEmpty());
        ((EditText) Screens.inDialog(R.id.et_input_pwd)).setText(StandInHelper.PASSWORD);
        // Setting the password alone submits it: the dialog's title turns to the success message
        // with no further click.
        assertEquals("提现申请成功", ((TextView) Screens.inDialog(R.id.tv_title)).getText().toString());
        clickText("确定");
        assertTrue(tx.isFinishing());
        // The new pending row (status 0) records the card chosen in the list, not the default one.
        assertEquals(card, StandIn.l(server.first("withdraws", "uid", 1, "status", 0), "bankId"));

        // back on the business's account, and its history
        detailScreen.pause().resume();
        // The pause and resume make the detail screen reload: 350 minus 100 leaves 250.
        assertTrue(StandInHelper.idleUntil(() -> text(detail, R.id.tv_can_tx).equals("250.00")));
        detail.findViewById(R.id.tv_tx).performClick();
        open(TXWalletActivity.class).findViewById(R.id.tv_tx_detail).performClick();
        RecyclerView history = open(TxDetailActivity.class).findViewById(R.id.rv_withdraws);
        // Two entries: the seeded earlier withdrawal and the new one.
        assertTrue(StandInHelper.idleUntil(() -> history.getAdapter().getItemCount() == 2));
        // The list is oldest first, so index 1 is the withdrawal just made.
        WithdrawBean newest = ((WithdrawDetailAdapter) history.getAdapter()).getData().get(1);
        assertEquals(100, newest.getPrice(), 0);
        assertEquals(0, newest.getStatus());
    }
}
