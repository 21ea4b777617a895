/*
 * Shows one message's content and time, handed over through static fields by detail() before the
 * screen starts, and tells the server the message was read. detail() must run first, because
 * loadData() reads title and messageBean, which every instance shares. With no message set, the
 * screen shows only the title and sends no request.
 */
package com.jalsalor.niushi.ui.common.message;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.message.MessageBean;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class MessageDetailActivity extends AppBaseActivity {


    /**
     * Static so detail() can pass values without intent extras; the next instance to load reads
     * whatever was stored last.
     */
    private static String title;
    private static MessageBean messageBean;

    public static void detail(String title,MessageBean messageBean){
        MessageDetailActivity.title = title;
        MessageDetailActivity.messageBean = messageBean;
        ActivityUtils.startActivity(MessageDetailActivity.class);
    }


    private TextView tv_content;
    private TextView tv_date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system_order_detail;
    }

    @Override
    protected void loadData() {
        setTitle(title);
        tv_content = findViewById(R.id.tv_content);
        tv_date = findViewById(R.id.tv_date);

        if(messageBean != null){
            tv_content.setText(messageBean.getContent());
            tv_date.setText(DateUtils.strStandardDate2Mdhm(messageBean.getCreateTime()));

            // Sent each time loadData() runs with a message; the reply body is not used.
            HttpUtils.getServices().readMessage(messageBean.getMessageId())
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Object>(){
                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the message is cleared, once the screen closes (a recreated screen keeps it); the
        // title stays until the next detail() call.
        if (isFinishing()) {
            messageBean = null;
        }
    }
}
