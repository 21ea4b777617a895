/*
 * Checks the customer service contact screen, reached from the centre tab, under Robolectric. The
 * platform's QQ and WeChat ids must load and show. Opening QQ must fail with a reminder when no
 * activity handles its URI, and succeed with the chat URI when Robolectric does not check for one.
 * Copying the WeChat id must put it on the clipboard and, once confirmed, start WeChat's launcher.
 * The test installs only WeChat in the package manager first, so the launch can resolve.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Contacting customer service: the platform's QQ and WeChat ids, QQ's chat opened, the WeChat id
 * copied and WeChat opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {

    @Before
    public void setUp() throws Exception {
        // The server reference is not kept; only screen content is checked.
        StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void theServiceIdsAreShownAndOpenQqAndWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat is installed; QQ is not
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers WeChat's launcher activity with a MAIN/LAUNCHER filter, so a launch intent for
        // com.tencent.mm resolves; QQ gets nothing.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_contact).performClick();
        Activity contact = Screens.open(PlatformContactActivity.class);
        // The ids arrive from the server, so the test waits for the QQ id.
        assertTrue(StandInHelper.idleUntil(() -> "10000".contentEquals(((TextView) contact.findViewById(R.id.tv_qq_kf)).getText())));
        assertEquals("niushi-kefu", ((TextView) contact.findViewById(R.id.tv_wechat_kf)).getText().toString());
        // The mini-program contact row is hidden.
        assertEquals(View.GONE, contact.findViewById(R.id.ll_wx_xcx_contact).getVisibility());

        // without QQ: its reminder
        shadowOf(app).checkActivities(true);
        contact.findViewById(R.id.tv_copy_qq).performClick();
        assertEquals("请检查是否安装QQ", ShadowToast.getTextOfLatestToast());
        // With checking off, the start is only recorded, so the QQ chat URI with uin 10000 can be
        // read.
        shadowOf(app).checkActivities(false);
        contact.findViewById(R.id.tv_copy_qq).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(contact).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.tv_copy_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the WeChat id shown.
        assertEquals("niushi-kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Lets the confirmation dialog appear before its title is read.
        Screens.settle();
        assertEquals("复制成功,是否跳转微信？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        // Confirming starts an activity in WeChat's package.
        assertEquals("com.tencent.mm", shadowOf(contact).getNextStartedActivity().getPackage());
    }
}
