/*
 * Opens Help and About from the worker's centre tab and checks what each shows from the server's
 * data. Help lists two questions, and the second one opens a web screen with its title and HTML
 * answer. The about record is given two picture paths before any screen opens, so the About
 * screen's picture list holds two items beside its text.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.ui.common.question.CommonQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/**
 * Help (the common questions, one opened) and About (the platform's text and pictures) from the
 * centre tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void theQuestionsAndTheAboutTextAreShown() throws Exception {
        // Must run before the tab is built so the About screen fetches the changed record; the
        // comma-separated pair becomes two list items.
        server.record("about").addProperty("imgurls", "files/logo.png,files/site.png");
        View center = Screens.tab(Screens.main().get(), Screens.CENTER);

        center.findViewById(R.id.fl_help).performClick();
        Activity help = Screens.open(CommonQuestionActivity.class);
        RecyclerView questions = help.findViewById(R.id.rv_list);
        assertTrue(StandInHelper.idleUntil(() -> questions.getAdapter().getItemCount() == 2));
        // Settles the list so the second row has a view holder to tap.
        Screens.settle();
        questions.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity answer = Screens.open(WebContentActivity.class);
        assertEquals("如何提现？", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        WebView web = answer.findViewById(R.id.webView);
        // The answer's HTML reaches the WebView through loadDataWithBaseURL, whose last data
        // Robolectric keeps.
        assertEquals("<p>在钱包中绑定银行卡后提现。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        center.findViewById(R.id.fl_about).performClick();
        Activity about = Screens.open(AboutUsActivity.class);
        assertEquals("Niushi 是连接商户与师傅的零工平台（替身数据）。", ((TextView) about.findViewById(R.id.tv_content)).getText().toString());
        // Read without waiting, so the pictures are expected to be there as soon as the screen
        // opens.
        assertEquals(2, ((RecyclerView) about.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
