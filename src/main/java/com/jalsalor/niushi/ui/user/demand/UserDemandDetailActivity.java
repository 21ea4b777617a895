/*
 * Shows one demand's details to a user, who can share it, mark it as a favourite, read the service
 * protocol and apply. detail() stores demandId statically and starts the screen; loadData binds
 * the views, wires the click handlers and calls getDemandDetail. That call starts two separate
 * requests: one fills demandDetail and the views, the other sets the favourite icon. Handlers that
 * read demand fields check demandDetail for null, since it arrives asynchronously. Applying needs
 * the protocol checkbox ticked; the server is then asked whether this user already applied, and
 * the application is posted only if not, with success leading to the order list.
 */
package com.jalsalor.niushi.ui.user.demand;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.ProtocolBean;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.ui.common.ProtocolActivity;
import com.jalsalor.niushi.ui.dialog.SharePopup;
import com.jalsalor.niushi.ui.dialog.VerifyTitleContentPopup;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.ui.user.UserOrderListActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.UserTypeUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class UserDemandDetailActivity extends AppBaseActivity {

    private TextView tv_demand_title;
    private TextView tv_demand_price;
    private TextView tv_address;
    private TextView tv_address2;
    private TextView tv_edu;
    private TextView tv_publish_user;
    private TextView tv_company_name;
    private TextView tv_work_time;
    private TextView tv_work_detail;
    private TextView tv_remark;
    private ImageView img_pic;
    private LinearLayout ll_remark;
    private TextView tv_publish_time;
    private TextView tv_gs;
    /**
     * Set by detail() before launch; every request on this screen uses it, so a later call to
     * detail() changes it for an open instance too.
     */
    static long demandId;
    /**
     * Null until the detail request succeeds; click handlers test it before use.
     */
    DemandBean demandDetail;
    ImageView img_collect;
    private CheckBox cb_register_protocol;

    public static void detail(long demandId) {
        UserDemandDetailActivity.demandId = demandId;
        ActivityUtils.startActivity(UserDemandDetailActivity.class);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.demand_detail));

        tv_demand_title = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);
        tv_address = findViewById(R.id.tv_address);
        tv_address2 = findViewById(R.id.tv_work_address);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        tv_edu = findViewById(R.id.tv_edu);
        tv_publish_user = findViewById(R.id.tv_work_type);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_work_time = findViewById(R.id.tv_work_time);
        tv_work_detail = findViewById(R.id.tv_work_detail);
        tv_gs = findViewById(R.id.tv_gs);
        ll_remark = findViewById(R.id.ll_remark);
        tv_remark = findViewById(R.id.tv_remark);
        img_pic = findViewById(R.id.img_pic);
        cb_register_protocol = findViewById(R.id.cb_register_protocol);

        findViewById(R.id.img_share).setOnClickListener(v -> {
            if (demandDetail != null){
                new SharePopup(this, integer -> {
                    // Only the chat-friend choice does anything; any other value from the popup is
                    // ignored.
                    if (SharePopup.SHARE_WECHAT_FRIEND == integer){
                        // Mini-program page path carrying the demand id and the current user as
                        // inviter; for example, id 42 and user 7 give
                        // "/pages/xuqiudetail/index?id=42&inviterId=7".
                        String path = "/pages/xuqiudetail/index?id="+demandDetail.getId()+"&inviterId="+DataUtils.getUserId();
                        share(path);
                    }else if (0 == integer){
                    }
                }, true)
                        .showShare();
            }
        });

        View ljgtView = findViewById(R.id.tv_ljgt);
        // The button starts hidden, but its listener is still attached and opens a conversation
        // with the publisher's uid.
        ljgtView.setVisibility(View.GONE);
        ljgtView.setOnClickListener(v -> {
            if (demandDetail != null){
                ConversationActivity.conversation(String.valueOf(demandDetail.getUid()));
            }
        });

        findViewById(R.id.tv_td).setOnClickListener(v -> {
            // Applying is blocked until the service protocol checkbox is ticked.
            if (!cb_register_protocol.isChecked()) {
                CToastUtils.showShort(DataUtils.getUnCheckedRemind(R.string.service_protocol));
                return;
            }
            // Check-then-apply: demandTd is only called when the server reports that this user has
            // not already applied.
            HttpUtils.getServices().userIsEnter(demandId).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isEnter) {
                            if (isEnter) {
                                CToastUtils.showShort("已投递,不可重复投递");
                            } else {
                                HttpUtils.getServices().demandTd(demandId)
                                        .compose(HttpUtils.schedulersTransformer())
                                        .subscribe(new BaseConsumer<Object>() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                demandTdSuccess();
                                            }
                                        });
                            }
                        }
                    });
        });

        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> {
            // Fetches protocol type 3 and shows only the first entry, titled with the company
            // name; nothing opens until demandDetail has loaded.
            HttpUtils.getServices().protocol(3).compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<List<ProtocolBean>>() {
                        @Override
                        public void onSuccess(List<ProtocolBean> protocols) {
                            if (protocols != null && protocols.size() > 0 && demandDetail != null) {
                                ProtocolBean demandProtocol = protocols.get(0);
                                ProtocolActivity.viewProtocol(true,
                                        demandDetail.getName(),
                                        demandProtocol.getTitle(),
                                        demandProtocol.getContent());
                            }
                        }
                    });
        });

        img_collect = findViewById(R.id.img_collect);
        img_collect.setOnClickListener(v -> {
            HttpUtils.getServices().demandCollect(demandId)
                    .compose(HttpUtils.schedulersTransformer())
                    .subscribe(new BaseConsumer<Integer>() {
                        @Override
                        public void onSuccess(Integer isCollect) {
                            // The icon follows the server's reply rather than a local flag: 1
                            // means marked, and any other value means not marked.
                            img_collect.setImageResource(isCollect == 1 ? R.drawable.ic_collect_yes : R.drawable.ic_collect_no);
                        }
                    });
        });

        getDemandDetail();
    }

    private void getDemandDetail() {
        // This request and the favourite-status request below are independent, and either may
        // finish first.
        HttpUtils.getServices().demandDetail(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        demandDetail = demandDetailBean;
                        setDemandDetail();
                    }
                });
        HttpUtils.getServices().demandIsCollect(demandId).compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isCollect) {
                        img_collect.setImageResource(isCollect ?  R.drawable.ic_collect_yes : R.drawable.ic_collect_no);
                    }
                });
    }

    private void setDemandDetail() {
        if (demandDetail != null){
            tv_demand_title.setText(demandDetail.getTitle());
            // The average price is shown as a starting price, followed by the "起" suffix.
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(demandDetail.getAvgPrice())+"起");
            tv_address.setText("工作地址:"+DataUtils.getSafeString(demandDetail.getCityName()));
            // The company address line is set only when an address exists; otherwise the view
            // keeps its layout text.
            if (!TextUtils.isEmpty(demandDetail.getAddress())){
                tv_address2.setText("公司地址:"+DataUtils.getSafeString(demandDetail.getAddress()));
            }
            tv_edu.setText(demandDetail.getEduLimit());
            tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandDetail.getCreateTime()));
            tv_publish_user.setText("发布人: "+DataUtils.getSafeString(demandDetail.getNickname()));
            tv_company_name.setText(demandDetail.getName());
            PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandDetail.getImgurl()));
            tv_work_time.setText(getWorkDate());
            // The fee label prefix comes from UserTypeUtils, and the amount from the demand's gs
            // value formatted as a price.
            String gs = UserTypeUtils.getFwfTitle()+PriceUtils.getPriceWithRMB(demandDetail.getGs());
            tv_gs.setText(gs);
            tv_work_detail.setText(demandDetail.getContent());

            String remark = demandDetail.getRemark();
            // The whole remark block is hidden when the remark is empty.
            ll_remark.setVisibility( TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            tv_remark.setText(remark);
        }
    }

    /**
     * Builds the work period from yyyy-MM-dd strings, using the first four characters as the year.
     * When both dates share a year Y, the year is written once, as "Y年MM月dd日~MM月dd日"; otherwise
     * each date carries its own year. Only a begin date gives "yyyy年MM月dd日~长期"; with no begin date
     * the result is "".
     */
    private String getWorkDate() {
        String beginDate = demandDetail.getBeginDate();
        String endDate = demandDetail.getEndDate();
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)){
            String begin = beginDate.substring(0,4);
            String end = endDate.substring(0,4);
            if (begin.equals(end)){
                return begin + "年"+
                        DateUtils.date2String(DateUtils.string2Date(beginDate,"yyyy-MM-dd"),"MM月dd日")+
                        "~"+
                        DateUtils.date2String(DateUtils.string2Date(endDate,"yyyy-MM-dd"),"MM月dd日");
            }
            return begin + "年"+
                    DateUtils.date2String(DateUtils.string2Date(beginDate,"yyyy-MM-dd"),"MM月dd日")+
                    "~"+
                    end + "年"+
                    DateUtils.date2String(DateUtils.string2Date(endDate,"yyyy-MM-dd"),"MM月dd日");
        }

        if (!TextUtils.isEmpty(beginDate)){
            return DateUtils.date2String(DateUtils.string2Date(beginDate,"yyyy-MM-dd"),"yyyy年MM月dd日")+
                    "~"+
                    "长期";
        }
        return "";
    }

    final void demandTdSuccess() {
        // Confirming the popup opens the user's order list, then closes this screen.
        new VerifyTitleContentPopup(this, "投递成功","需求申请投递成功，待商户确认", object -> {
            UserOrderListActivity.start();
            finish();
        }).showVerify();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_demand_detail;
    }

    // 分享
    private void share(String path) {
        // Builds a mini-program share card for the given page path and sends it to a single chat
        // through the WeChat SDK.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.demo-site.example";          // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;   //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = AppUtils.getAppName();                    // 小程序消息title
        msg.description = AppUtils.getAppName();               // 小程序消息desc

        // The app logo is compressed to JPEG at quality 80 and used as the card's thumbnail bytes.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag for the request is built by WeChatUtils from the "miniProgram"
        // label.
        req.transaction = WeChatUtils.buildTransaction("miniProgram");  //唯一标识
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;              //分享到会话

        WeChatUtils.getInstance().getWXAPI().sendReq(req);
        try {
            // Closing the stream after sending has no effect on thumbData, which toByteArray
            // already copied.
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
