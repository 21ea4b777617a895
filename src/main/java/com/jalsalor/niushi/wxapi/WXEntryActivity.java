/*
 * Receives WeChat SDK callbacks for sign-in and share requests: onCreate hands the launching
 * intent to the shared API object from WeChatUtils, which calls back onReq or onResp on this
 * activity. onResp shows a toast when the user cancels. For a successful sign-in whose state
 * matches the one stored in WeChatUtils, it passes the returned code to the stored sign-in
 * callback, then closes the activity.
 */
package com.jalsalor.niushi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.utils.CToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() in onResp to tell sign-in replies apart from share replies.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getInstance().getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXEntryActivity", String.valueOf(baseReq));
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        int type = resp.getType();
        switch (result) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //认证被否决
            case BaseResp.ErrCode.ERR_UNSUPPORT: //不支持错误
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    CToastUtils.showShort("登录取消");
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    CToastUtils.showShort("分享取消");
                }
                break;
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_OK: //成功
                // Only a reply that carries the state of this app's own request signs in.
                String state = WeChatUtils.getInstance().getSignInState();
                // The type check comes first, so the cast to SendAuth.Resp only runs for sign-in
                // replies; a null stored state never matches.
                if (type == RETURN_MSG_TYPE_LOGIN && state != null && state.equals(((SendAuth.Resp) resp).state)) {
                    //拿到微信返回的code，交给登录回调
                    String code = ((SendAuth.Resp) resp).code;
                    WeChatUtils.getInstance().getSignInCallback().onSignInSuccess(code);
                }
                break;
            default:
                break;
        }
        // Reached for every error code, so the activity closes after any response.
        finish();
    }
}
