/*
 * Checks how BaseConsumer routes a BaseResponse by its code. feed writes a JSON envelope, parses
 * it with Gson into BaseResponse<String>, passes it to onNext and returns the handlers that
 * RecordingConsumer saw. An empty result means no handler ran. A 401 also depends on the login
 * state kept in DataUtils, and other codes end in a toast read back through ShadowToast.
 */
package com.jalsalor.niushi.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.utils.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseConsumerTest {

    /** Writes down which handler each response reached. */
    private static class RecordingConsumer extends BaseConsumer<String> {
        /**
         * Handler calls in arrival order; one response should add at most one entry.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void notExist(String msg) {
            calls.add("notExist:" + msg);
        }

        @Override
        public void onNotDo(String msg) {
            calls.add("notDo:" + msg);
        }

        @Override
        public void onYeUnEnough(String msg) {
            calls.add("yeUnEnough:" + msg);
        }
    }

    @Before
    public void setUp() {
        // Gives the blankj utilities the Robolectric application before each test.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static List<String> feed(String code, String msg, String data) {
        RecordingConsumer consumer = new RecordingConsumer();
        // Built by concatenation, so code, msg and data must hold no quotes or backslashes; data
        // is always a JSON string.
        String json = "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":\"" + data + "\"}";
        // The anonymous TypeToken subclass keeps the generic type, so data parses as a String.
        BaseResponse<String> response = GsonUtils.fromJson(json, new TypeToken<BaseResponse<String>>() {
        }.getType());
        consumer.onNext(response);
        return consumer.calls;
    }

    @Test
    public void eachCodeReachesItsHandler() {
        // 00 is success with the data; 404, 500 and 01 each pass msg to their own handler.
        assertEquals(List.of("success:d"), feed("00", "", "d"));
        assertEquals(List.of("notExist:gone"), feed("404", "gone", ""));
        assertEquals(List.of("notDo:no"), feed("500", "no", ""));
        assertEquals(List.of("yeUnEnough:poor"), feed("01", "poor", ""));
    }

    @Test
    public void unauthorizedLogsOutOnlyWhenLoggedIn() {
        // logged out: treated like 404 with an empty message
        assertEquals(List.of("notExist:"), feed("401", "no auth", ""));

        DataUtils.setLogin(true);
        DataUtils.setUserInfo(GsonUtils.fromJson("{\"access_token\":\"t\",\"user\":{\"id\":1}}", LoginBean.class));
        // Once logged in, a 401 reaches no handler and clears both the login flag and the stored
        // user.
        assertEquals(List.of(), feed("401", "no auth", ""));
        assertFalse(DataUtils.isLogin());
        assertNull(DataUtils.getUserInfo());
    }

    @Test
    public void anyOtherCodeToastsItsMessage() {
        // Code 02 has no handler, so nothing is recorded and only the message is toasted.
        assertEquals(List.of(), feed("02", "参数错误", ""));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }
}
