/*
 * Turns an Alipay payment result, delivered as a Message, into a dialog on the owning
 * BaseActivity. A message with what equal to 1 must carry a Map of strings in obj; the map is
 * wrapped in AlipayResult, and its resultStatus is matched against fixed codes to choose a hint or
 * an error dialog. Messages with any other what value are dropped.
 */
package com.obtenor.event;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obtenor.base.BaseActivity;
import com.obtenor.pay.ali.AlipayResult;

import java.util.Map;

public class PayResultHandler extends Handler {
    /**
     * Every dialog goes to this activity; it is set once in the constructor and never cleared.
     */
    BaseActivity activity;

    public PayResultHandler(BaseActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付宝支付结果消息
            case 1: {
                    // The cast is unchecked: a non-Map obj fails with ClassCastException, while a
                    // Map with non-String entries passes here undetected.
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>)msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.showHintDialog("订单支付成功");
                    } else {
                        // 8000 and 6004 get a hint dialog rather than an error, because their
                        // message says the result is still unknown and should be checked later.
                        if (TextUtils.equals(resultStatus, "8000")
                                || TextUtils.equals(resultStatus, "6004")) {
                            activity.showHintDialog("正在处理中，支付结果未知，请稍后查询支付状态");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            activity.showErrorDialog( "订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            activity.showErrorDialog("重复请求");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            activity.showErrorDialog("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            activity.showErrorDialog("网络连接出错");
                        } else {
                            activity.showErrorDialog("其他支付错误："+payResult);
                        }
                    }
                    break;
            }
            default:
                break;
        }
    }
}
