/*
 * Checks the settings screen for the worker and for the business: the service phone, the two
 * agreement pages and the version. The phone goes through a confirmation dialog. A call shows only
 * as a started ACTION_CALL intent, which nextCall picks out from the other started screens. The
 * agreement page names the logged-in user as a party, so the same page shows a real name for the
 * worker and a company for the business.
 */
package com.jalsalor.niushi.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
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

import server.StandIn;

/**
 * The settings' service phone (confirmed, then dialled), the user agreement with its parties, the
 * privacy policy and the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        // Login is left to each test, since the agreement's party depends on the account.
        server = StandInHelper.start();
    }

    @After
    public void tearDown() {
        StandInHelper.logOut();
    }

    private static Activity openSettings() throws Exception {
        Screens.tab(Screens.main().get(), Screens.CENTER).findViewById(R.id.fl_setting).performClick();
        return Screens.open(SettingActivity.class);
    }

    /**
     * Waits until the page's HTML has been loaded into the WebView, then returns it.
     */
    private static String shown(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.webView);
        assertTrue(StandInHelper.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The next started call (other started screens, e.g. the main screen's permission request, skipped). */
    private static Intent nextCall() {
        Intent intent;
        // Takes started intents in order until it finds a call; each read removes the intent, so a
        // later call finds only newer ones.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                return intent;
            }
        }
        // Null when the started intents ran out without a call.
        return null;
    }

    /** Taps the service phone and answers its confirmation (tv_verify or tv_cancel). */
    private static void servicePhone(Activity settings, int answer) throws Exception {
        settings.findViewById(R.id.fl_contact).performClick();
        // The dialog may be shown only after posted work runs, so the test waits for it.
        assertTrue(StandInHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("400-000-0000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
    }

    @Test
    public void aWorkerDialsTheServicePhoneAndReadsTheAgreementsAndVersion() throws Exception {
        StandInHelper.logIn(StandInHelper.WORKER);
        // Granted first so that the confirmed call is started rather than held back by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity settings = openSettings();
        assertEquals("1.0.76", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        servicePhone(settings, R.id.tv_cancel);
        // Cancelling must start no call.
        assertNull(nextCall());
        // Forgets the cancelled dialog; otherwise the wait in servicePhone would pass on it at
        // once.
        ShadowDialog.reset();
        servicePhone(settings, R.id.tv_verify);
        // Confirming dials the number shown in the dialog's title.
        assertEquals("tel:400-000-0000", nextCall().getDataString());

        settings.findViewById(R.id.fl_user_protocol).performClick();
        Activity agreement = Screens.open(ProtocolActivity.class);
        // the worker (its real name) and the platform as the parties
        assertEquals("<p>甲方:李建国</p><p>乙方:Niushi</p><p>用户服务协议（替身数据）。</p>", shown(agreement));
        assertEquals("用户服务协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        settings.findViewById(R.id.fl_private_protocol).performClick();
        Activity privacy = Screens.open(WebContentActivity.class);
        assertEquals("<p>隐私政策（替身数据）。</p>", shown(privacy));
    }

    @Test
    public void aBusinessReadsTheAgreementWithItsCompanyAsAParty() throws Exception {
        StandInHelper.logIn(StandInHelper.BUSINESS);
        // The same agreement page as the worker's, with the company as the first party.
        openSettings().findViewById(R.id.fl_user_protocol).performClick();
        assertEquals("<p>甲方:上海星辰装饰工程有限公司</p><p>乙方:Niushi</p><p>用户服务协议（替身数据）。</p>",
                shown(Screens.open(ProtocolActivity.class)));
    }
}
