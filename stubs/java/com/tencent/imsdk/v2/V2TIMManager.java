// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk) class V2TIMManager: the served imsdk 5.1.62
// calls native libraries built for Android devices only, which no JVM here loads, so it is replaced by
// an in-process IM: a login status that changes on login and logout, callbacks on the main thread, and
// the text messages of each one-to-one conversation, kept for the TUIKit stand-in's ChatLayout.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    // error codes of this stand-in, passed to V2TIMCallback.onError
    private static final int ERR_INVALID_PARAMETERS = 1;
    private static final int ERR_NOT_LOGGED_IN = 2;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;
    // conversation key (the two user ids, see conversationKey) -> its messages, oldest first
    private final Map<String, List<Message>> conversations = new HashMap<>();

    /**
     * One text message of a one-to-one conversation.
     */
    public static final class Message {
        public final String sender;
        public final String text;

        Message(String sender, String text) {
            this.sender = sender;
            this.text = text;
        }
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Logs userID in: the status is LOGINING at once and LOGINED when the callback gets onSuccess on the
     * main thread. There is no server to check the signature against, so any userSig is accepted.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            post(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        loginUser = userID;
        new Handler(Looper.getMainLooper()).post(() -> {
            // a logout or another login made meanwhile wins over this one
            if (loginStatus == V2TIM_STATUS_LOGINING && userID.equals(loginUser)) {
                loginStatus = V2TIM_STATUS_LOGINED;
            }
            if (loginStatus == V2TIM_STATUS_LOGINED && userID.equals(loginUser)) {
                deliver(callback, 0, null);
            } else {
                deliver(callback, ERR_NOT_LOGGED_IN, "login of " + userID + " was cancelled");
            }
        });
    }

    /**
     * Logs out at once; the callback (may be null) gets onSuccess on the main thread.
     */
    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        post(callback, 0, null);
    }

    /**
     * The messages between the logged-in user and userID, oldest first; none while not logged in.
     */
    public List<Message> getMessages(String userID) {
        List<Message> messages = loginStatus == V2TIM_STATUS_LOGINED && userID != null
                ? conversations.get(conversationKey(loginUser, userID)) : null;
        return messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /**
     * Sends text from the logged-in user to userID: it is kept in their conversation and the callback
     * gets onSuccess on the main thread; fails while not logged in.
     */
    public void sendText(String userID, String text, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(text)) {
            post(callback, ERR_INVALID_PARAMETERS, "userID or text is empty");
            return;
        }
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            post(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String key = conversationKey(loginUser, userID);
        List<Message> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key, messages);
        }
        messages.add(new Message(loginUser, text));
        post(callback, 0, null);
    }

    // both users see the same conversation, whichever of them asks
    private static String conversationKey(String user, String otherUser) {
        return user.compareTo(otherUser) <= 0 ? user + "\n" + otherUser : otherUser + "\n" + user;
    }

    // calls back on the main thread: onSuccess when desc is null, else onError(code, desc)
    private static void post(V2TIMCallback callback, int code, String desc) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(callback, code, desc));
    }

    private static void deliver(V2TIMCallback callback, int code, String desc) {
        if (callback == null) {
            return;
        }
        if (desc == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, desc);
        }
    }
}
