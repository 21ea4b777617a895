/*
 * Shows the signed-in user's avatar, nickname, invite code and QR image, with a list of invited
 * users fetched from the server below it. loadData binds the views, wires the copy and share
 * actions, fills the profile from cached login data, and then requests the invitee list. The list
 * is appended into the same list the adapter was built with. Sharing captures the cl_qr container
 * as a bitmap and sends it to WeChat as an image. tv_copy is hidden before the capture and shown
 * again in onResume.
 */
package com.jalsalor.niushi.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.ShareUser1Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.ui.dialog.SharePopup;
import com.jalsalor.niushi.utils.ClipboardUtil;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQrActivity extends AppBaseActivity {

    /**
     * The adapter is built with this list and the code changes it in place, then notifies the
     * adapter, so the field must never be reassigned.
     */
    private final List<InviterBean> inviteres = new ArrayList<>();
    private ShareUser1Adapter shareUserAdapter;

    private TextView tv_qr_code, tv_nickname;
    private ImageView img_qr, img_header;
    private View cl_qr, tv_copy;
    private RecyclerView rv_share_list;
    /**
     * Stays 0 until a user profile is found, so copying before that puts "0" on the clipboard.
     */
    private long inviterCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr;
    }

    @Override
    protected void loadData() {
        setTitle("我的二维码");

        tv_qr_code = findViewById(R.id.tv_qr_code);
        tv_nickname = findViewById(R.id.tv_nickname);
        cl_qr = findViewById(R.id.cl_qr);
        tv_copy = findViewById(R.id.tv_copy);
        img_qr = findViewById(R.id.img_qr);
        img_header = findViewById(R.id.img_header);
        rv_share_list = findViewById(R.id.rv_share_list);

        shareUserAdapter = new ShareUser1Adapter(inviteres);
        rv_share_list.setAdapter(shareUserAdapter);

        // Copies the code as plain text, for example 1024 becomes "1024".
        tv_copy.setOnClickListener(v -> ClipboardUtil.setClipboard(MyQrActivity.this, String.valueOf(inviterCode)));

        findViewById(R.id.tv_share).setOnClickListener(v ->
                new SharePopup(this, integer -> {
                    // Hides the copy button so it is not part of the captured image. onResume
                    // makes it visible again when this screen comes back.
                    tv_copy.setVisibility(View.GONE);
                    // Any other popup choice only hides the button and sends nothing.
                    if (SharePopup.SHARE_WECHAT_FRIEND == integer) {
                        share(SendMessageToWX.Req.WXSceneSession);
                    } else if (SharePopup.SHARE_WECHAT_CIRCLE == integer) {
                        share(SendMessageToWX.Req.WXSceneTimeline);
                    }
                }).showShare());

        LoginBean userInfo = DataUtils.getUserInfo();
        // If either the login data or its user is missing, the profile views keep their layout
        // defaults and inviterCode stays 0.
        if (userInfo != null) {
            UserInfoBean user = userInfo.getUser();
            if (user != null) {
                //头像
                PictureUtils.loadHeaderPicture(img_header, DataUtils.fullUrl(user.getImgurl()));
                tv_nickname.setText(user.getNickname());
                // The displayed code comes from DataUtils.getUserId(), not from a field of user.
                inviterCode = DataUtils.getUserId();
                tv_qr_code.setText("推荐码："+inviterCode);
                PictureUtils.loadPicture(img_qr, DataUtils.fullUrl(user.getWxqr()));
            }
        }

        // Runs after the adapter is created, because onSuccess calls notifyDataSetChanged on it.
        getInviteres();
    }

    private void getInviteres() {
        HttpUtils.getServices().getInviteres(new HashMap<>())
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<InviterBean>>() {
                    @Override
                    public void onSuccess(List<InviterBean> inviterBeans) {
                        // A null response adds nothing but still refreshes the list. Results are
                        // appended, so each call adds its entries after any already present.
                        if (inviterBeans != null) {
                            inviteres.addAll(inviterBeans);
                        }
                        shareUserAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void share(int mTargetScene) {
        // Building the drawing cache renders cl_qr at its current size. createBitmap takes a copy
        // so the image is kept after the cache is disabled.
        cl_qr.setDrawingCacheEnabled(true);
        cl_qr.buildDrawingCache();
        //获取绘图缓存中的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(cl_qr.getDrawingCache());
        cl_qr.setDrawingCacheEnabled(false);

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built by WeChatUtils from "img". The scene is WXSceneSession for
        // a chat or WXSceneTimeline for moments.
        req.transaction = WeChatUtils.buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        WeChatUtils.getInstance().getWXAPI().sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tv_copy is assigned in loadData, so this relies on loadData having run first.
        tv_copy.setVisibility(View.VISIBLE);
    }
}
