/*
 * Receives WeChat Pay results. WeChat launches this activity, and onCreate and onNewIntent both
 * hand the incoming intent to the SDK's IWXAPI, which then calls onReq or onResp on this handler.
 * Only pay responses are acted on: their error code picks a toast and a log line, and then the
 * activity closes.
 */
package com.obtenor.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtenor.util.LogUtil;
import com.obtenor.util.ToastUtil;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so a new intent relies on onCreate having
     * already run on this instance.
     */
    private IWXAPI mIWXAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this delivery instead of the intent that
        // first created the activity.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("onResp---> " + resp.errCode);
        // Responses of any other type are ignored and leave the activity open; only pay responses
        // reach finish().
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 shows success, -1 failure and -2 cancel; any other code only gets the log above
            // and then finishes without a toast.
            if (resp.errCode == 0) {
                ToastUtil.show( "支付成功");
                LogUtil.e("onResp---> 支付成功" + resp.errCode);
            } else if (resp.errCode == -1) {
                ToastUtil.show("支付失败");
                LogUtil.e("onResp---> 支付失败" + resp.errCode);
            } else if (resp.errCode == -2) {
                ToastUtil.show( "支付取消");
                LogUtil.e("onResp---> 支付取消" + resp.errCode);
            }
            finish();
        }
    }
}
