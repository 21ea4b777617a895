/*
 * Tests profile editing from the centre tab's header under Robolectric against a StandIn server.
 * setUp starts the server but does not log in, so each test logs in with its own role. The worker
 * test picks a gallery picture, which is uploaded as the avatar, chooses a city on the address
 * picker's wheels, and edits nickname and address. It then checks the stored user and the centre
 * tab after a resume. The business test sees the company-name label, and a whitespace-only name
 * closes the screen without any request.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.StandInHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.StandIn;

/**
 * Editing the profile from the centre tab's header: a gallery picture uploaded as the avatar, a city
 * from the address picker, nickname and address, saved and shown again on the centre tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Replaced in each setUp; holds users and the request log.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    @Test
    public void aWorkerChangesAvatarCityNicknameAndAddressAndTheCentreTabShowsThem() throws Exception {
        StandInHelper.logIn(StandInHelper.WORKER);
        ActivityController<? extends Activity> main = Screens.main();
        View center = Screens.tab(main.get(), Screens.CENTER);
        center.findViewById(R.id.img_header).performClick();
        UserInfoActivity info = Screens.open(UserInfoActivity.class);
        // The editor opens with the worker's current nickname.
        assertEquals("李师傅", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());

        // avatar: the gallery, whose picture is uploaded
        info.findViewById(R.id.cl_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The avatar comes from an ACTION_PICK intent, answered by hand below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getCacheDir(), "me.png");
        // Copies a picture into the cache dir so a file URI can be returned.
        Files.write(photo.toPath(), Files.readAllBytes(new File("stubs/server/files/avatar.png").toPath()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Exactly one request to the upload endpoint means the picture was sent once.
        assertTrue(StandInHelper.idleUntil(() -> server.requests("api/common/aliyun/oss").size() == 1));

        // city: 广东省 / 深圳市 / 南山区 on the picker's wheels (provinces sorted 北京, 广东, 上海)
        info.findViewById(R.id.cl_address).performClick();
        Screens.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turns wheel 0 to position 1, then settles so the next wheel refreshes before it is
        // turned; the district wheel is left untouched.
        Screens.turn(picker, 0, 1);
        Screens.settle();
        Screens.turn(picker, 1, 1);
        Screens.settle();
        Screens.clickText("确定");

        ((EditText) info.findViewById(R.id.tv_nickname)).setText("老李");
        ((EditText) info.findViewById(R.id.tv_address_detail)).setText("南山区科技园1号");
        info.findViewById(R.id.tv_save).performClick();
        // Finishing means the save answered.
        assertTrue(StandInHelper.idleUntil(info::isFinishing));

        JsonObject worker = server.find("users", 1);
        assertEquals("老李", StandIn.s(worker, "nickname"));
        // cityCode is whatever the picker yields for the chosen entries.
        assertEquals("440305", StandIn.s(worker, "cityCode"));
        assertEquals("南山区科技园1号", StandIn.s(worker, "address"));
        // the uploaded picture, as the stand-in named it
        assertTrue(StandIn.s(worker, "imgurl").matches("files/1-photo_.*"));

        // back on the centre tab, which reads the user again
        main.pause().resume();
        // The centre tab's view is kept from before, and it updates only after the pause and
        // resume make it read the user again.
        assertTrue(StandInHelper.idleUntil(() -> "老李".equals(((TextView) center.findViewById(R.id.tv_nickname)).getText().toString())));
    }

    @Test
    public void aBusinessEditsItsCompanyNameAndABlankNameIsNotSent() throws Exception {
        StandInHelper.logIn(StandInHelper.BUSINESS);
        View center = Screens.tab(Screens.main().get(), Screens.CENTER);
        center.findViewById(R.id.img_header).performClick();
        UserInfoActivity info = Screens.open(UserInfoActivity.class);
        // A business sees the company-name label instead of the nickname one.
        assertEquals("公司名", ((TextView) info.findViewById(R.id.tv_name_description)).getText().toString());

        ((EditText) info.findViewById(R.id.tv_nickname)).setText("  ");
        // A whitespace-only name still finishes the screen, but no request to api/app/user is
        // logged.
        info.findViewById(R.id.tv_save).performClick();
        Screens.settle();
        assertTrue(info.isFinishing());
        assertTrue(server.requests("api/app/user").isEmpty());
        // The stored name keeps its seeded value.
        assertEquals("星辰装饰", StandIn.s(server.find("users", 2), "nickname"));
    }
}
