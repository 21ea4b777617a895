/*
 * Tests IM chat between a worker and a business under Robolectric. logIn() signs into the app and
 * opens the main screen, which logs into IM, and waits until the IM SDK reports being logged in.
 * The worker opens a conversation by the business's user id and sends a text; then both sessions
 * are logged out, the business logs in and opens a conversation by the worker's IM id, and
 * messages() reads the texts shown. IM logouts in setUp, tearDown and between accounts keep one
 * account's IM session from leaking into the next login.
 */
package com.jalsalor.niushi.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IM chat: a worker opens the conversation with a business by its user id and sends a message,
 * which the business then sees in the conversation it opens by the worker's IM id.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        // Only the server's side effects are needed; this test never reads it directly.
        StandInHelper.start();
        // the IM session of an earlier test's main screen
        TIMManager.getInstance().logout(null);
    }

    @After
    public void tearDown() {
        // Both the IM session and the app session end, so the next test starts logged out of both.
        TIMManager.getInstance().logout(null);
        StandInHelper.logOut();
    }

    /** Logs in as the account and opens its main screen, which logs it into IM. */
    private static void logIn(String mobile) throws Exception {
        StandInHelper.logIn(mobile);
        Screens.main();
        // Opening the main screen starts the IM login asynchronously, and opening a conversation
        // before it completes would fail.
        assertTrue(StandInHelper.idleUntil(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED));
    }

    /** The texts of the conversation's messages, oldest first. */
    private static List<String> messages(Activity conversation) {
        ChatLayout chat = conversation.findViewById(R.id.chat_layout);
        // Depends on ChatLayout's layout: its second child is a ScrollView whose first child holds
        // one TextView per message.
        ViewGroup list = (ViewGroup) ((ScrollView) chat.getChildAt(1)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aMessageSentToABusinessIsSeenByIt() throws Exception {
        logIn(StandInHelper.WORKER);
        // User id 2 is the business; the title resolves to its name.
        ConversationActivity.conversation("2");
        Activity conversation = Screens.open(ConversationActivity.class);
        assertTrue(StandInHelper.idleUntil(() -> "星辰装饰".contentEquals(((TextView) conversation.findViewById(R.id.tv_title)).getText())));
        ChatLayout chat = conversation.findViewById(R.id.chat_layout);
        chat.getInputLayout().getInputText().setText("明天上午九点到现场可以吗？");
        chat.getInputLayout().getSendButton().performClick();
        assertTrue(StandInHelper.idleUntil(() -> messages(conversation).size() == 1));
        // A sent message clears the input field.
        assertEquals("", chat.getInputLayout().getInputText().getText().toString());

        // the business, logged in on its side
        TIMManager.getInstance().logout(null);
        StandInHelper.logOut();
        logIn(StandInHelper.BUSINESS);
        // u1 is the worker's IM id, and the given nickname is shown as the title as-is.
        ConversationActivity.conversationByImId("u1", "李师傅");
        Activity other = Screens.open(ConversationActivity.class);
        assertEquals("李师傅", ((TextView) other.findViewById(R.id.tv_title)).getText().toString());
        // The business sees exactly the one message the worker sent.
        assertEquals(Collections.singletonList("明天上午九点到现场可以吗？"), messages(other));
    }
}
