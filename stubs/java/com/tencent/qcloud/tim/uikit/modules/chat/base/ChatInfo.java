// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) ChatInfo: which
// conversation a ChatLayout shows.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class ChatInfo {
    // the other user's IM id
    private String id;

    /**
     * The app only opens one-to-one chats (type 1), the only kind the stand-in IM keeps, so the type
     * changes nothing.
     */
    public void setType(int type) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
