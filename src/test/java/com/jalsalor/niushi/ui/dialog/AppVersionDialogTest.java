/*
 * Tests the main screen's version check under Robolectric with real service binding switched on.
 * openHome() builds the worker home and waits for a new request to the version endpoint, so it can
 * be called twice against the same server record. The version record is edited in place between
 * calls: first it carries the app's own version and no dialog may appear, then a newer one and the
 * update popup must show. The download is refused until the storage permission is granted, then
 * runs through DownloadService, and the test steps the main looper one task at a time to see the
 * popup's title pass through the progress values before the install is requested.
 */
package com.jalsalor.niushi.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.Screens;
import com.jalsalor.niushi.StandInHelper;
import com.jalsalor.niushi.service.DownloadService;
import com.jalsalor.niushi.ui.user.main.UserMainActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import server.StandIn;

/**
 * The main screen's version check: a newer version on the server opens the update popup, which
 * downloads the file through DownloadService with progress and asks to install it; the app's own
 * version shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVersionDialogTest {

    /**
     * Path of the version endpoint, used both to count requests and to detect a fresh check.
     */
    private static final String VERSION = "api/app/user/android-version";

    private StandIn server;
    /**
     * The Robolectric application, whose shadow records started services, started activities and
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInHelper.start();
        StandInHelper.logIn(StandInHelper.WORKER);
        // Robolectric creates and binds the manifest's services as Android does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Cleared after each test so later tests do not bind real services.
        System.clearProperty("robolectric.bindRealServices");
        StandInHelper.logOut();
    }

    /** Opens the worker home as the launcher does, until its version check is answered. */
    private void openHome() throws InterruptedException {
        // Counting first makes the wait below see this call's check, not one left from an earlier
        // openHome().
        int asked = server.requests(VERSION).size();
        Screens.build(UserMainActivity.class).setup();
        assertTrue(StandInHelper.idleUntil(() -> server.requests(VERSION).size() > asked));
        assertTrue(StandInHelper.answered());
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndInstalledTheSameShowsNothing() throws Exception {
        // The server's version record is edited in place, and the next check reads the edited
        // values.
        JsonObject version = server.record("version");
        // A 300,000-byte file is uploaded and its returned path becomes the download URL, so the
        // stored file's size can be checked later.
        String apk = server.upload("niushi-1.0.77.apk", new byte[300_000]);
        version.addProperty("url", apk);
        version.addProperty("content", "修复了一些问题");

        // the app's own version (manifest: 1.0.76)
        openHome();
        // The server reporting the app's own version opens no popup.
        assertNull(ShadowDialog.getLatestDialog());

        // 1.0.77 is newer than the app's 1.0.76, so the next check must open the popup.
        version.addProperty("version", "1.0.77");
        openHome();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertEquals("修复了一些问题", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());

        // without the storage permission: its reminder, nothing downloaded
        popup.findViewById(R.id.tv_verify).performClick();
        assertEquals("请打开读写手机存储权限", ShadowToast.getTextOfLatestToast());
        // With the permission missing, the toast is shown and no service is started.
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.tv_verify).performClick();
        // Granting the permission lets the same button start DownloadService with the full URL of
        // the uploaded file as download_url.
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), bind.getComponent().getClassName());
        assertEquals(DataUtils.fullUrl(apk), bind.getStringExtra("download_url"));

        // the popup's title follows the download, one main-thread task at a time
        TextView title = popup.findViewById(R.id.tv_title);
        Set<String> titles = new HashSet<>();
        // Each posted progress update is run and recorded on its own; running the looper to idle
        // would show only the final title. When the looper is idle the loop sleeps 5 ms so the
        // download can post more, and 2000 rounds cap the wait at about 10 seconds of sleeping.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !titles.contains("下载中:100%"); i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
                titles.add(title.getText().toString());
            }
        }
        // Runs whatever is still queued after 100% was seen, including the install step.
        looper.idle();
        // At least one value from 1% to 99% was shown, so the progress moved through steps before
        // reaching 100%.
        assertTrue(titles.stream().anyMatch(shown -> shown.matches("下载中:[1-9][0-9]?%")));
        assertEquals("下载中:100%", title.getText().toString());

        // the file is stored, and its installation asked of Android
        File file = new File(SPUtils.getInstance().getString("app_download_path"));
        // The path the download stored under app_download_path holds all 300,000 uploaded bytes.
        assertEquals(300_000, file.length());
        Intent install;
        // Other started activities are skipped until the ACTION_VIEW intent is found; null means
        // none was started.
        do {
            install = shadowOf(app).getNextStartedActivity();
        } while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()));
        assertNotNull(install);
        // The install intent is typed as an APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
