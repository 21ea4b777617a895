/*
 * Receives WeChat Pay results: onCreate routes the launching intent through the shared API object,
 * which calls onResp here. For pay responses it shows a toast for each error code and notifies the
 * stored pay callback only on success, then closes the activity.
 */
package com.jalsalor.niushi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.jalsalor.niushi.third.wechat.WeChatUtils;
import com.jalsalor.niushi.utils.CToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getInstance().getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WECHAT_PAY", String.valueOf(baseResp));

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    CToastUtils.showShort("支付成功");
                    WeChatUtils.getInstance().getWechatPayCallback().onPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    CToastUtils.showShort("支付取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    CToastUtils.showShort("支付失败");
                    break;
                // Any code other than the three listed is also shown as a failure.
                default:
                    CToastUtils.showShort("支付失败");
            }
            // Only pay responses close the activity; responses of other types leave it open.
            finish();
        }
    }
}
