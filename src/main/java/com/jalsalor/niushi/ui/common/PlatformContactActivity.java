/*
 * Customer-service contact screen with QQ, WeChat and WeChat mini program entries. loadData wires
 * the click handlers and then fetches platform settings through loginLogo. The response fills qqKf
 * and weChatKf and shows each contact row only when its switch is 1. The handlers read these
 * fields at click time, so a click before the response arrives uses empty strings.
 */
package com.jalsalor.niushi.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.ui.dialog.VerifyCancelPopup;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.ClipboardUtil;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

public class PlatformContactActivity extends AppBaseActivity {

    private LinearLayout ll_contact_wechat;
    private LinearLayout ll_contact_qq;
    private LinearLayout ll_contact_wx_xcx;

    private TextView tv_qq_kf, tv_wechat_kf;
    /**
     * Starts as "" so a click before the response passes an empty string, not null.
     */
    private String qqKf = "";
    private String weChatKf = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paltform_contact;
    }

    @Override
    protected void loadData() {
        ll_contact_wechat = findViewById(R.id.ll_contact_wechat);
        ll_contact_qq = findViewById(R.id.ll_contact_qq);
        ll_contact_wx_xcx = findViewById(R.id.ll_wx_xcx_contact);

        tv_qq_kf = findViewById(R.id.tv_qq_kf);
        tv_wechat_kf = findViewById(R.id.tv_wechat_kf);

        setTitle("联系客服");
        findViewById(R.id.tv_copy_qq).setOnClickListener(v -> joinQQ(qqKf));
        findViewById(R.id.tv_copy_wechat).setOnClickListener(v -> {
            //复制到粘贴板
            ClipboardUtil.setClipboard(PlatformContactActivity.this, weChatKf);
            // Confirming launches WeChat by its package name. If no launch intent is found the
            // result is null and nothing happens.
            new VerifyCancelPopup(PlatformContactActivity.this, "复制成功,是否跳转微信？", obj -> {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    startActivity(intent);
                }
            }).showVerify();
        });

        // Opens this mini program page with the current user id as the uid parameter.
        ll_contact_wx_xcx.setOnClickListener(v -> WeChatUtils.openMinPage(this, "pages/my/lianxikefu/lianxikefu?uid="+DataUtils.getUserId()));

        HttpUtils.getServices().loginLogo()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<PlatformBean>() {
                    @Override
                    public void onSuccess(PlatformBean platformBean) {
                        // Any value other than 1, such as 0 or 2, hides the matching row.
                        boolean isShowQQ = platformBean.getQqswitch() == 1 ? true : false;
                        boolean isShowWX = platformBean.getWxswitch() == 1 ? true : false;
                        boolean isShowWXXCX = platformBean.getXcxswitch() == 1 ? true : false;

                        // The stringTrim results are both displayed and reused later by the copy
                        // and QQ handlers.
                        qqKf = DataUtils.stringTrim(platformBean.getQqkf());
                        weChatKf = DataUtils.stringTrim(platformBean.getWxkf());
                        tv_qq_kf.setText(qqKf);
                        tv_wechat_kf.setText(weChatKf);

                        ll_contact_qq.setVisibility(isShowQQ ? View.VISIBLE : View.GONE);
                        ll_contact_wechat.setVisibility(isShowWX ? View.VISIBLE : View.GONE);
                        ll_contact_wx_xcx.setVisibility(isShowWXXCX ? View.VISIBLE : View.GONE);
                    }
                });
    }

    public void joinQQ(String qqNum) {
        try {
            // Builds a QQ chat deep link, for example qqNum "12345" ends the link with
            // "uin=12345".
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;//uin是发送过去的qq号码
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            CToastUtils.showShort("请检查是否安装QQ");
        }
    }

}
