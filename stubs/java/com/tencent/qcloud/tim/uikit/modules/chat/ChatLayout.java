// Stand-in for TUIKit's (com.tencent.qcloud.tim.uikit, served by no registry) ChatLayout: shows the
// one-to-one conversation with the user whose id is in its ChatInfo, as kept by the stand-in IM
// (com.tencent.imsdk.v2.V2TIMManager), above an input line that sends text through that IM.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final ScrollView messageScroll;
    private final LinearLayout messageList;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    // 在布局 XML 中使用；标题栏、消息列表和输入栏在代码中创建
    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(12);

        titleBar = new TextView(context);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(17);
        titleBar.setPadding(padding, padding, padding, padding);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageScroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        messageList.setPadding(padding, padding, padding, padding);
        messageScroll.addView(messageList, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        addView(messageScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /**
     * TUIKit's ChatLayout gives a TitleBarLayout here; this stub gives a plain TextView that shows
     * the partner's id.
     */
    public View getTitleBar() {
        return titleBar;
    }

    /**
     * Sets up the default interaction: the send button sends the input line's text to the chat partner.
     */
    public void initDefault() {
        // In this stub only the send button is wired; TUIKit's initDefault also sets up the title
        // bar and the message list.
        inputLayout.getSendButton().setOnClickListener(v -> sendInput());
    }

    /**
     * Shows the conversation with the user chatInfo names.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        // TUIKit titles the chat with ChatInfo's chat name; this stub's ChatInfo has no name, so
        // the title is the partner's IM id.
        titleBar.setText(chatInfo.getId());
        showMessages();
    }

    private void sendInput() {
        EditText input = inputLayout.getInputText();
        String text = input.getText().toString().trim();
        if (chatInfo == null || text.isEmpty()) {
            return;
        }
        V2TIMManager.getInstance().sendText(chatInfo.getId(), text, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // 发送失败时保留输入的文字
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                input.setText("");
                showMessages();
            }
        });
    }

    // 重新列出会话中的消息：自己发的靠右，对方发的靠左，并滚到最新一条
    private void showMessages() {
        // The list is rebuilt only by setChatInfo and after a send of one's own succeeds; nothing
        // refreshes it when new messages arrive, as TUIKit's message list does.
        messageList.removeAllViews();
        for (V2TIMManager.Message message : V2TIMManager.getInstance().getMessages(chatInfo.getId())) {
            boolean mine = !message.sender.equals(chatInfo.getId());
            TextView bubble = new TextView(getContext());
            bubble.setText(message.text);
            bubble.setTextSize(15);
            bubble.setTextColor(Color.BLACK);
            bubble.setBackgroundColor(mine ? 0xFF95EC69 : Color.WHITE);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = mine ? Gravity.END : Gravity.START;
            params.topMargin = dp(8);
            messageList.addView(bubble, params);
        }
        messageScroll.post(() -> messageScroll.fullScroll(View.FOCUS_DOWN));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
