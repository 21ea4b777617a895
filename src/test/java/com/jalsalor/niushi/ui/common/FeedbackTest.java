/*
 * Sends feedback as the business from the centre tab's suggestion entry and checks the row the
 * server stores. A submit with only the phone must be refused with a reminder and no request. A
 * photo is then fed back as the gallery's answer and text is added. The second submit must finish
 * the screen and store the text, the phone and one uploaded image path.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandIn;

/**
 * Feedback from the centre tab: text, a phone and a photo from the gallery, stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        // The business account, whose user id 2 is checked on the stored row.
        StandInHelper.logIn(StandInHelper.BUSINESS);
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void feedbackWithPhoneAndPhotoIsStoredButNotWithoutText() throws Exception {
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_suggestion).performClick();
        Activity suggestion = Screens.open(SuggestionActivity.class);
        ((EditText) suggestion.findViewById(R.id.et_mobile)).setText("13900000002");

        suggestion.findViewById(R.id.tv_verify).performClick();
        // Lets the toast from the refused submit be posted before it is read.
        Screens.settle();
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("api/app/user/feed-back").isEmpty());

        // a photo picked in the gallery
        suggestion.findViewById(R.id.img_add_pic).performClick();
        // The picker dialog's gallery choice starts an activity for result, which the next line
        // takes back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(suggestion).getNextStartedActivityForResult().intent;
        File photo = new File(suggestion.getCacheDir(), "site.png");
        // The picture is copied into the screen's cache so that a file Uri to it can be returned
        // as the picked image.
        Files.copy(new File("stubs/server/files/site.png").toPath(), photo.toPath());
        // Answers the pending pick with RESULT_OK and the file's Uri, as a gallery would.
        shadowOf(suggestion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView pictures = suggestion.findViewById(R.id.rv_pic);
        // One item in the pictures list shows the photo was accepted.
        assertTrue(StandInHelper.idleUntil(() -> pictures.getAdapter().getItemCount() == 1));

        ((EditText) suggestion.findViewById(R.id.et_suggestion)).setText("结算页面希望能显示手续费");
        suggestion.findViewById(R.id.tv_verify).performClick();
        assertTrue(StandInHelper.idleUntil(suggestion::isFinishing));
        // Row 0 is the only row, since the refused submit stored nothing.
        JsonObject feedBack = server.table("feedBacks").get(0);
        assertEquals(2, StandIn.l(feedBack, "uid"));
        assertEquals("结算页面希望能显示手续费", StandIn.s(feedBack, "content"));
        assertEquals("13900000002", StandIn.s(feedBack, "tel"));
        // The stored path is generated by the upload, not taken from the picked file's name:
        // site.png comes back as files/1-photo_ followed by digits and .jpg.
        assertTrue(StandIn.s(feedBack, "imgurls").matches("files/1-photo_\\d+\\.jpg"));
    }
}
