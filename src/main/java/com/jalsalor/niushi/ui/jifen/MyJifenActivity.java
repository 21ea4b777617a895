/*
 * Shows the user's points balance and invited-client count, and links to the client list and
 * points-detail screens. Both figures come from a single getJifen request made in loadData.
 */
package com.jalsalor.niushi.ui.jifen;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.jifen.JifenBean;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class MyJifenActivity extends AppBaseActivity {

    private TextView tv_jifen;
    private TextView tv_my_client;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_jifen;
    }

    @Override
    protected void loadData() {

        setTitle(getString(R.string.my_jifen));
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_my_client = findViewById(R.id.tv_my_client);
        // These click handlers only open the other screens. Within this class myJifen is called
        // only from loadData, so returning from those screens does not refetch here.
        findViewById(R.id.fl_client)
                .setOnClickListener(v -> ActivityUtils.startActivity(MyClientActivity.class));
        findViewById(R.id.img_jifen_detail)
                .setOnClickListener(v -> ActivityUtils.startActivity(JifenDetailActivity.class));

        myJifen();
    }

    private void myJifen() {
        HttpUtils.getServices().getJifen().compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<JifenBean>() {
                    @Override
                    public void onSuccess(JifenBean jifenBean) {
                        // The fxjf value is formatted through PriceUtils.getPrice. The khs count
                        // is appended in parentheses after the my_invite_client string, so a count
                        // of 5 shows as that string followed by (5).
                        tv_jifen.setText(PriceUtils.getPrice(jifenBean.getFxjf()));
                        tv_my_client.setText(StringUtils.getString(R.string.my_invite_client) + "(" + jifenBean.getKhs() + ")");
                    }
                });
    }
}
