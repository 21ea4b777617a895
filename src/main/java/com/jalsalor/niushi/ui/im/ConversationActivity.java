/*
 * Opens a one-to-one chat screen for a chosen partner. Two static launchers store the target in
 * static fields and then start the activity, and loadData reads those fields. If the id is already
 * an IM id, the chat is set up at once with the passed nickname as its title. Otherwise the
 * user-info request runs first, and its IM id and nickname are used. In both paths the capture,
 * video-record and send-file input actions are turned off and the chat layout's own title bar is
 * hidden.
 */
package com.jalsalor.niushi.ui.im;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class ConversationActivity extends AppBaseActivity {

    /**
     * Static so the values set by the static launchers can be read by the new instance; each
     * launch overwrites them, so only the most recent target is kept.
     */
    private static String uId;
    private static boolean isImId;
    private static String nickname = "";
    private ChatLayout mChatLayout;

    /**
     * Starts a chat from a user id that is not an IM id; loadData resolves it through the
     * user-info request. Clearing isImId stops an earlier conversationByImId call from affecting
     * this launch.
     */
    public static void conversation(String id) {
        isImId = false;
        uId = id;
        ActivityUtils.startActivity(ConversationActivity.class);
    }

    /**
     * Starts a chat directly from an IM id. conversation() clears isImId, so the flag has to be
     * set back to true after that call.
     */
    public static void conversationByImId(String imId, String fullname) {
        nickname = fullname;
        conversation(imId);
        // 页面启动是异步的，loadData 执行时读取到的是此处设置的值
        isImId = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void loadData() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = findViewById(R.id.chat_layout);
        InputLayout inputLayout = mChatLayout.getInputLayout();
        inputLayout.disableCaptureAction(true);
        inputLayout.disableVideoRecordAction(true);
        inputLayout.disableSendFileAction(true);
        // The layout's own title bar is hidden because the title is shown through setTitle in both
        // branches.
        mChatLayout.getTitleBar().setVisibility(View.GONE);

        // In this branch uId is used as the chat id as it is, and nickname, which conversation()
        // alone never sets, becomes the title.
        if (isImId) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(1);
            chatInfo.setId(uId);
            setTitle(nickname);
            // initDefault runs before setChatInfo in both branches, so keep that order when
            // changing either one.
            mChatLayout.initDefault();
            mChatLayout.setChatInfo(chatInfo);
        } else
            // 获取目标用户信息
            HttpUtils.getServices().userInfo(uId).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // A null body shows an error toast and closes the screen, because
                            // without an IM id there is no chat to open.
                            if (userInfoBean != null) {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(1);
                                chatInfo.setId(userInfoBean.getImId());
                                setTitle(userInfoBean.getNickname());
                                // 单聊组件的默认UI和交互初始化
                                mChatLayout.initDefault();
                                // 传入ChatInfo，此ChatInfo中包含了聊天相关信息
                                mChatLayout.setChatInfo(chatInfo);
                            } else {
                                CToastUtils.showShort("用户状态异常");
                                finish();
                            }
                        }
                    });
    }

}
