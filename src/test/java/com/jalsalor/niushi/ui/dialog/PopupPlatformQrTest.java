package com.jalsalor.niushi.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.TestServer;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.ui.user.wallet.UserWalletActivity;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet shows the platform's QR code to a user who does not follow the official account yet.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupPlatformQrTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void theWalletOfAUserWhoDoesNotFollowShowsTheQrUntilClosed() {
        DataUtils.setLogin(true);
        DataUtils.setUserInfo(GsonUtils.fromJson("{\"access_token\":\"t\",\"user\":{\"id\":3,\"role\":\"yh\","
                + "\"sfgzgzh\":false}}", LoginBean.class));
        Robolectric.buildActivity(UserWalletActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.img_qr));
        dialog.findViewById(R.id.tv_verify).performClick();
        assertFalse(dialog.isShowing());
    }
}
