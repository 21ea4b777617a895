/*
 * Lets the user type a broadcast text for one helmet wearer and send it. start stores the token
 * and recipient id in static fields, then opens the screen. Tapping send checks the text and asks
 * the Runde HTTP service for a send_broadcast_to_cat message. It then posts that message, with the
 * recipient id, as a sticky WssSendBroadcastEvent. The screen closes only when a
 * WssBroadcastSuccessEvent arrives.
 */
package com.jalsalor.niushi.aqm.ui.business;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.aqm.BaseUnHandleConsumer;
import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.utils.RundeUtils;
import com.jalsalor.niushi.base.AppBindBaseActivity;
import com.jalsalor.niushi.databinding.ActivitySendGbToUserBinding;
import com.jalsalor.niushi.third.event.WssBroadcastSuccessEvent;
import com.jalsalor.niushi.third.event.WssSendBroadcastEvent;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全帽 单独发送广播给用户
 */
public class SendGbToUserActivity extends AppBindBaseActivity<ActivitySendGbToUserBinding> {
    /**
     * Both fields are set by start before the activity launches and are shared by every instance,
     * so each start call overwrites the previous values.
     */
    private static Object aqmToken;
    private static String userId;

    @Override
    protected int getLayout() {
        return R.layout.activity_send_gb_to_user;
    }


    @Override
    protected boolean userEventBus() {
        return true;
    }

    public static void start(Object aqmToken, String receiptedId) {
        SendGbToUserActivity.aqmToken = aqmToken;
        SendGbToUserActivity.userId = receiptedId;
        ActivityUtils.startActivity(SendGbToUserActivity.class);
    }

    @Override
    protected void onDoSelf() {
        setTitle("广播");
    }

    @Override
    protected void addListener() {
        mBinding.tvSend.setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast.
            String content = mBinding.etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CToastUtils.showShort("请输入广播内容");
                return;
            }
            sendContent(content);
        });
    }

    private void sendContent(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("ctl", "aibroadcast");
        map.put("act", "send_broadcast_to_cat");
        // The token is passed through as the Object given to start.
        map.put("token", aqmToken);
        // On success, the reply's data map must carry a "message" entry. That value, not the typed
        // text, is what gets posted onward with the recipient id.
        HttpUtils.getAqmRundeServices().rundeInfoGet(RundeUtils.URL, map)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseUnHandleConsumer<BaseRunDeEntity<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BaseRunDeEntity<Map<String, String>> info) {
                        if (null != info) {
                            // The event is posted sticky, so a subscriber that registers after
                            // this post still receives it.
                            EventBus.getDefault().postSticky(new WssSendBroadcastEvent(info.getData().get("message"), userId));
                        }
                    }
                });

    }

    /**
     * A sticky subscription also delivers a success event that was posted sticky before this
     * screen registered. Removing the event keeps the same one from instantly closing the next
     * instance that opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void wssBroadcastSuccessEvent(WssBroadcastSuccessEvent event) {
        // 移除粘性事件
        EventBus.getDefault().removeStickyEvent(event);
        CToastUtils.showShort("发送成功");
        finish();
    }
}
