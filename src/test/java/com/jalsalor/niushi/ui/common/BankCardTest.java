/*
 * Takes a worker from the home screen's bank-card reminder through adding a card, then changes and
 * deletes it from the wallet's card manager. The server's banks table is checked after each step.
 * setUp flags user 1 with sfgzgzh and removes bank 1 before logging in, so the session starts with
 * no card. lookUpBranch and confirmBySms serve both the add screen and the change screen: the
 * first fills the branch from a search popup, the second types the SMS code read back from the
 * server and submits.
 */
package com.jalsalor.niushi.ui.common;

import static com.jalsalor.niushi.Screens.click;
import static com.jalsalor.niushi.Screens.clickText;
import static com.jalsalor.niushi.Screens.open;
import static com.jalsalor.niushi.Screens.recreate;
import static com.jalsalor.niushi.Screens.start;
import static com.jalsalor.niushi.Screens.text;
import static com.jalsalor.niushi.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.adapter.BankCardAdapter;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.ui.user.wallet.UserWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * The worker's bank cards: the home's reminder leads to adding one (bank from the card number,
 * branch lookup, SMS code), and the wallet's card manager changes and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        // Both edits are made before logIn, so the session begins with user 1 flagged and without
        // bank 1.
        server.find("users", 1).addProperty("sfgzgzh", true);
        server.remove("banks", 1);
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    /** Looks the branch up by the keyword in the popup and takes the first one found. */
    private static void lookUpBranch(Activity card, String keyword) throws Exception {
        card.findViewById(R.id.tv_query_child_bank).performClick();
        ((EditText) Screens.inDialog(R.id.et_search)).setText(keyword);
        Screens.inDialog(R.id.tv_search).performClick();
        RecyclerView branches = Screens.inDialog(R.id.rv_datas);
        // The search results arrive asynchronously, so the test waits for at least one before
        // clicking.
        assertTrue(StandInHelper.idleUntil(() -> branches.getAdapter().getItemCount() > 0));
        click(branches, 0, 0);
    }

    /** Sends the SMS code to the card's mobile, types it and submits. */
    private void confirmBySms(Activity card, String mobile) throws Exception {
        card.findViewById(R.id.tv_send_sms).performClick();
        // The code is read from the server's record for this mobile, so the wait ends once the
        // send request has reached it.
        assertTrue(StandInHelper.idleUntil(() -> server.smsCode(mobile) != null));
        type(card, R.id.et_sms_code, server.smsCode(mobile));
        card.findViewById(R.id.tv_verify).performClick();
        // The screen finishing is the sign the submission was accepted.
        assertTrue(StandInHelper.idleUntil(card::isFinishing));
    }

    @Test
    public void aCardIsAddedFromTheRemindersThenChangedAndDeleted() throws Exception {
        Screens.build(UserMainActivity.class).setup();
        // With no card, the home screen shows this reminder, and 确定 leads on to the add screen.
        assertEquals("请先绑定银行卡", ((TextView) Screens.inDialog(R.id.content_tv)).getText().toString());
        clickText("确定");

        // the holder's name and ID from the real-name record, the mobile from the login
        AddBankCardActivity add = open(AddBankCardActivity.class);
        // The holder's name is filled in from the server, so it is awaited; the ID and mobile are
        // then read directly.
        assertTrue(StandInHelper.idleUntil(() -> text(add, R.id.et_name).equals("李建国")));
        assertEquals("310115199005010018", text(add, R.id.et_sfz_code));
        assertEquals(StandInHelper.WORKER, text(add, R.id.et_mobile));
        type(add, R.id.et_bank_card, "6217000011112222");
        // The bank name follows from the typed card number, hence the wait after typing.
        assertTrue(StandInHelper.idleUntil(() -> text(add, R.id.et_bank_name).equals("中国建设银行")));
        lookUpBranch(add, "浦东");
        assertEquals("中国建设银行上海浦东分行", text(add, R.id.et_bank_child_name));
        // no SMS code yet: nothing is sent
        add.findViewById(R.id.tv_verify).performClick();
        // Submitting without a code shows this reminder; the card row is checked only after
        // confirmBySms.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        confirmBySms(add, StandInHelper.WORKER);
        // User 1 is the WORKER login, so the new card is found by that uid.
        JsonObject card = server.first("banks", "uid", 1);
        assertEquals("6217000011112222", StandIn.s(card, "cardNum"));
        assertEquals("中国建设银行", StandIn.s(card, "bank"));
        assertEquals("中国建设银行上海浦东分行", StandIn.s(card, "zhihang"));

        // the wallet's card entry opens the manager, which lists it
        Activity wallet = Screens.build(UserWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_add_bank).performClick();
        // The controller is kept so the manager can be paused and resumed below.
        ActivityController<BankCardManagerActivity> screen = Screens.start(BankCardManagerActivity.class);
        BankCardManagerActivity manager = screen.get();
        RecyclerView cards = manager.findViewById(R.id.rv_banks);
        // One card: the one just added.
        assertTrue(StandInHelper.idleUntil(() -> cards.getAdapter().getItemCount() == 1));

        click(cards, 0, R.id.img_bank_edit);
        // recreated (a rotation): still this card's change
        AddBankCardActivity change = recreate(start(AddBankCardActivity.class));
        // The title shows the screen opened as a change, and the locked name field matches that.
        assertEquals("修改银行卡", text(change, R.id.tv_title));
        assertFalse(change.findViewById(R.id.et_name).isEnabled());
        type(change, R.id.et_mobile, "13800000009");
        // The code is sent to the new mobile typed on the form.
        confirmBySms(change, "13800000009");
        // Pause then resume makes the manager read its list again.
        screen.pause().resume();
        // the list read again shows the change
        assertTrue(StandInHelper.idleUntil(() -> "13800000009".equals(
                ((BankCardAdapter) cards.getAdapter()).getData().get(0).getMobile())));
        // The server's row holds the new mobile as well.
        assertEquals("13800000009", StandIn.s(server.first("banks", "uid", 1), "mobile"));

        click(cards, 0, R.id.img_bank_del);
        clickText("确定");
        assertTrue(StandInHelper.idleUntil(() -> cards.getAdapter().getItemCount() == 0));
        // No bank row is left for user 1.
        assertTrue(server.where("banks", "uid", 1).isEmpty());
    }
}
