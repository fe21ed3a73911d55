/*
 * Runs the in-app recharge flow from either a BaseActivity or a BaseFragment. A dialog lets the
 * user pick one of five packages and a channel, WeChat or Alipay. Confirming then runs three steps
 * in order: genRechargeOrder asks the server for a recharge order id, createWechatOrder or
 * createAlipayOrder turns that id into payment data, and gotoWechat or gotoAlipay hands the data
 * to the payment SDK on a new worker thread. The static field selection is the only state shared
 * between the dialog's listeners and the confirm handler. On the Alipay path the outcome goes out
 * as a PayResultEvent on the default EventBus, but the WeChat path ends once sendReq has been
 * called.
 */
package com.obtenor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.base.BaseFragment;
import com.obtenor.event.PayResultEvent;
import com.obtenor.pay.ali.AlipayResult;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    /**
     * The what tag that both gotoAlipay variants set on the Message they send after each Alipay
     * result, and the tag mHandler.handleMessage matches on. Its value only has to match between
     * the sender and the handler.
     */
    private static final int SDK_PAY_FLAG_ZHIFUBAO = 220;
    /**
     * Each WeChat call uses this one value three times: to create the IWXAPI, to register the app,
     * and as the appId of the PayReq. All three uses must agree.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    // 1..5 选择的充值商品
    private static int selection = 1;

    /**
     * Builds the recharge dialog on the UI thread through runOnUiThread, so it can be called from
     * any thread. The dialog object is passed down the whole call chain, so gotoAlipay can close
     * it once a payment succeeds.
     */
    public static void showProductDialog(final BaseActivity activity) {
        activity.runOnUiThread(() -> {
            // selection is static and outlives each dialog. Resetting it here stops a package
            // picked in an earlier dialog from carrying over when the user confirms without
            // touching any radio button.
            selection = 1;
            final Dialog dialog = new Dialog(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_recharge_times, null);
            dialog.setContentView(dialogView);
            // Touches outside the dialog do not close it. The cancel and confirm buttons close it
            // explicitly.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            RadioButton rbP1 = dialogView.findViewById(R.id.dialog_recharge_rb_p1);
            // Each listener writes selection only when b is true, so the uncheck callback of the
            // previous button never overwrites the value. The button that most recently became
            // checked decides the value.
            rbP1.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 1;
                }
            });

            RadioButton rbP2 = dialogView.findViewById(R.id.dialog_recharge_rb_p2);
            rbP2.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 2;
                }
            });

            RadioButton rbP3 = dialogView.findViewById(R.id.dialog_recharge_rb_p3);
            rbP3.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 3;
                }
            });

            RadioButton rbP4 = dialogView.findViewById(R.id.dialog_recharge_rb_p4);
            rbP4.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 4;
                }
            });

            RadioButton rbP5 = dialogView.findViewById(R.id.dialog_recharge_rb_p5);
            rbP5.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 5;
                }
            });

            RadioButton rbAliPay = dialogView.findViewById(R.id.dialog_recharge_rb_ali_pay);
            final RadioButton rbWxPay = dialogView.findViewById(R.id.dialog_recharge_rb_wx_pay);

            Button btnCancel = dialogView.findViewById(R.id.dialog_rechange_btn_cancel);
            btnCancel.setOnClickListener(view -> dialog.dismiss());

            Button btnConfirm = dialogView.findViewById(R.id.dialog_rechange_btn_confirm);
            // The dialog is dismissed before any request starts. If neither channel button is
            // checked, neither branch runs and nothing is requested, although the dialog is
            // already gone.
            btnConfirm.setOnClickListener(view -> {
                LogUtil.e("selection=" + selection);
                dialog.dismiss();
                // 渠道: 0 = 微信, 1 = 支付宝
                if (rbWxPay.isChecked()) {
                    // Maps the package to an amount: selection 1 to 5 gives 1, 9, 40, 70 and 100.
                    // For example, selection 4 with WeChat checked calls
                    // genRechargeOrder(activity, 4, 70, 0, dialog). A selection outside 1 to 5
                    // matches no case, so no order is made.
                    switch (selection) {
                        case 1:
                            genRechargeOrder(activity, selection, 1, 0, dialog);
                            break;
                        case 2:
                            genRechargeOrder(activity, selection, 9, 0, dialog);
                            break;
                        case 3:
                            genRechargeOrder(activity, selection, 40, 0, dialog);
                            break;
                        case 4:
                            genRechargeOrder(activity, selection, 70, 0, dialog);
                            break;
                        case 5:
                            genRechargeOrder(activity, selection, 100, 0, dialog);
                            break;
                    }
                } else if (rbAliPay.isChecked()) {
                    // The same package-to-amount table as the WeChat branch, but with channel 1.
                    // Selection 2 here calls genRechargeOrder(activity, 2, 9, 1, dialog).
                    switch (selection) {
                        case 1:
                            genRechargeOrder(activity, selection, 1, 1, dialog);
                            break;
                        case 2:
                            genRechargeOrder(activity, selection, 9, 1, dialog);
                            break;
                        case 3:
                            genRechargeOrder(activity, selection, 40, 1, dialog);
                            break;
                        case 4:
                            genRechargeOrder(activity, selection, 70, 1, dialog);
                            break;
                        case 5:
                            genRechargeOrder(activity, selection, 100, 1, dialog);
                            break;
                    }
                }
            });

        });
    }

    /**
     * The fragment twin of the activity dialog. It inflates and shows the dialog with
     * fragment.getContext(), uses the host activity for runOnUiThread, and keeps the same
     * selection handling and amount table.
     */
    public static void showProductDialog(final BaseFragment fragment) {
        fragment.getActivity().runOnUiThread(() -> {
            selection = 1;
            final Dialog dialog = new Dialog(fragment.getContext());
            View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_recharge_times, null);
            dialog.setContentView(dialogView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            RadioButton rbP1 = dialogView.findViewById(R.id.dialog_recharge_rb_p1);
            rbP1.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 1;
                }
            });

            RadioButton rbP2 = dialogView.findViewById(R.id.dialog_recharge_rb_p2);
            rbP2.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 2;
                }
            });

            RadioButton rbP3 = dialogView.findViewById(R.id.dialog_recharge_rb_p3);
            rbP3.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 3;
                }
            });

            RadioButton rbP4 = dialogView.findViewById(R.id.dialog_recharge_rb_p4);
            rbP4.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 4;
                }
            });

            RadioButton rbP5 = dialogView.findViewById(R.id.dialog_recharge_rb_p5);
            rbP5.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selection = 5;
                }
            });

            RadioButton rbAliPay = dialogView.findViewById(R.id.dialog_recharge_rb_ali_pay);
            RadioButton rbWxPay = dialogView.findViewById(R.id.dialog_recharge_rb_wx_pay);

            Button btnCancel = dialogView.findViewById(R.id.dialog_rechange_btn_cancel);
            btnCancel.setOnClickListener(view -> dialog.dismiss());

            Button btnConfirm = dialogView.findViewById(R.id.dialog_rechange_btn_confirm);
            // Same order as the activity version: log, dismiss, then pick the amount from
            // selection and the channel from whichever radio button is checked.
            btnConfirm.setOnClickListener(view -> {
                LogUtil.e("selection=" + selection);
                dialog.dismiss();
                // 渠道: 0 = 微信, 1 = 支付宝
                if (rbWxPay.isChecked()) {
                    // WeChat branch, channel 0. Selection 5 calls genRechargeOrder(fragment, 5,
                    // 100, 0, dialog).
                    switch (selection) {
                        case 1:
                            genRechargeOrder(fragment, selection, 1, 0, dialog);
                            break;
                        case 2:
                            genRechargeOrder(fragment, selection, 9, 0, dialog);
                            break;
                        case 3:
                            genRechargeOrder(fragment, selection, 40, 0, dialog);
                            break;
                        case 4:
                            genRechargeOrder(fragment, selection, 70, 0, dialog);
                            break;
                        case 5:
                            genRechargeOrder(fragment, selection, 100, 0, dialog);
                            break;
                    }
                } else if (rbAliPay.isChecked()) {
                    // Alipay branch, channel 1, with the same amounts as the WeChat branch.
                    switch (selection) {
                        case 1:
                            genRechargeOrder(fragment, selection, 1, 1, dialog);
                            break;
                        case 2:
                            genRechargeOrder(fragment, selection, 9, 1, dialog);
                            break;
                        case 3:
                            genRechargeOrder(fragment, selection, 40, 1, dialog);
                            break;
                        case 4:
                            genRechargeOrder(fragment, selection, 70, 1, dialog);
                            break;
                        case 5:
                            genRechargeOrder(fragment, selection, 100, 1, dialog);
                            break;
                    }
                }
            });

        });
    }

    /**
     * First network step. It shows a loading dialog and asks the server to create a recharge order
     * for the current user with package pro, the amount and the channel. On success it forwards
     * the returned order id to the step for that channel.
     */
    private static void genRechargeOrder(BaseActivity activity, int pro, double amount, int channel, Dialog dialog) {
        LogUtil.e("pro=" + pro + " amount=" + amount);

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.showDialog(activity, "正在生成订单…");

        // The user id is turned into a String by concatenating it with "". The call runs on the io
        // scheduler and delivers its callbacks on the Android main thread, so the callbacks can
        // touch dialogs directly.
        RetrofitHelper.getInstance().create().gen(UserManager.getInstance().getUserId() + "", pro, amount, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The loading dialog is closed first in both onNext and onError, so it
                        // closes whether the request succeeds or fails.
                        loadingDialog.dismiss();
                        LogUtil.i("activity " + baseResponse.getCode() + " " + baseResponse.getMessage() + " " + baseResponse.getData());
                        // Only a code of 1 counts as success. In that case getData() is the order
                        // id passed on to the channel step. Any other code shows the server
                        // message and stops the flow, as does a transport error.
                        if (baseResponse.getCode() == 1) {
                            // Only the Alipay step receives the recharge dialog, because only
                            // gotoAlipay dismisses it. A channel other than 0 or 1 with code 1
                            // does nothing further.
                            if (channel == 0) {
                                createWechatOrder(activity, String.valueOf(baseResponse.getData()));
                            } else if (channel == 1) {
                                createAlipayOrder(activity, String.valueOf(baseResponse.getData()), dialog);
                            }
                        } else {
                            activity.showErrorDialog(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        LogUtil.i("activity " + e.getMessage());
                        activity.showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The fragment twin of the activity version, with the same request and code rule. Log lines
     * carry the prefix "fragment", and errors go to fragment.showErrorDialog.
     */
    private static void genRechargeOrder(BaseFragment fragment, int pro, double amount, int channel, Dialog dialog) {
        LogUtil.e("pro=" + pro + " amount=" + amount);

        final LoadingDialog loadingDialog = new LoadingDialog(fragment.getContext());
        loadingDialog.showDialog(fragment.getContext(), "正在生成订单…");

        RetrofitHelper.getInstance().create().gen(UserManager.getInstance().getUserId() + "", pro, amount, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        LogUtil.i("fragment " + baseResponse.getCode() + " " + baseResponse.getMessage() + " " + baseResponse.getData());
                        // Code 1 passes getData() as the order id to the channel step. Any other
                        // code shows the server message and stops here.
                        if (baseResponse.getCode() == 1) {
                            if (channel == 0) {
                                createWechatOrder(fragment, String.valueOf(baseResponse.getData()));
                            } else if (channel == 1) {
                                createAlipayOrder(fragment, String.valueOf(baseResponse.getData()), dialog);
                            }
                        } else {
                            fragment.showErrorDialog(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        LogUtil.i("fragment " + e.getMessage());
                        fragment.showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Second Alipay step. It sends the user id and the server order id, and reads the payment
     * string from getData(). Code 1 launches the SDK through gotoAlipay, while any other code or a
     * transport error shows a message and ends the flow.
     */
    private static void createAlipayOrder(final BaseActivity activity, String orderId, final Dialog dialog) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.showDialog(activity, "正在请求支付宝…");

        RetrofitHelper.getInstance().create().createAlipayOrder(UserManager.getInstance().getUserId() + "", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        if (baseResponse.getCode() == 1) {
                            // String.valueOf on the data object yields the text "null" when
                            // getData() returns null, and that text is what reaches payV2.
                            gotoAlipay(activity, String.valueOf(baseResponse.getData()), dialog);
                        } else {
                            activity.showErrorDialog(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        activity.showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * runOnUiThread runs the block at once when already on the main thread, as it is when called
     * from genRechargeOrder's onNext. From any other thread it posts the block instead. Either way
     * the loading dialog is created on the UI thread.
     */
    private static void createAlipayOrder(final BaseFragment fragment, String orderId, final Dialog dialog) {
        fragment.getActivity().runOnUiThread(() -> {
            final LoadingDialog loadingDialog = new LoadingDialog(fragment.getContext());
            loadingDialog.showDialog(fragment.getContext(), "正在请求支付宝…");

            RetrofitHelper.getInstance().create().createAlipayOrder(UserManager.getInstance().getUserId() + "", orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            loadingDialog.dismiss();
                            // Code 1 hands the payment string and the recharge dialog to
                            // gotoAlipay. Any other code shows the server message.
                            if (baseResponse.getCode() == 1) {
                                gotoAlipay(fragment, String.valueOf(baseResponse.getData()), dialog);
                            } else {
                                fragment.showErrorDialog(baseResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            // Transport errors are shown to the user, as on the activity path.
                            fragment.showErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });

    }

    /**
     * Second WeChat step. It asks the server to prepare payment for the order id. On code 1,
     * getData() is the JSON text that gotoWechat parses into a PayReq.
     */
    private static void createWechatOrder(final BaseActivity activity, String orderId) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.showDialog(activity, "正在请求微信…");

        RetrofitHelper.getInstance().create().createWechatOrder(UserManager.getInstance().getUserId() + "", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        loadingDialog.dismiss();
                        // Code 1 forwards the data as text, and any other code shows the server
                        // message.
                        if (baseResponse.getCode() == 1) {
                            gotoWechat(activity, String.valueOf(baseResponse.getData()));
                        } else {
                            activity.showErrorDialog(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The fragment twin. It logs the order id, then wraps the request in runOnUiThread so the
     * loading dialog is shown on the UI thread.
     */
    private static void createWechatOrder(final BaseFragment fragment, String orderId) {
        LogUtil.e("orderId=" + orderId);
        fragment.getActivity().runOnUiThread(() -> {
            final LoadingDialog loadingDialog = new LoadingDialog(fragment.getContext());
            loadingDialog.showDialog(fragment.getContext(), "正在请求微信…");

            RetrofitHelper.getInstance().create().createWechatOrder(UserManager.getInstance().getUserId() + "", orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(final BaseResponse baseResponse) {
                            loadingDialog.dismiss();
                            if (baseResponse.getCode() == 1) {
                                gotoWechat(fragment, String.valueOf(baseResponse.getData()));
                            } else {
                                fragment.showErrorDialog(baseResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            fragment.showErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }

    /**
     * Runs the Alipay SDK on a new thread. payV2 returns the result map synchronously, so it
     * blocks until the payment ends and must not run on the main thread.
     */
    private static void gotoAlipay(final BaseActivity activity, final String orderId, final Dialog dialog) {
        Runnable payRunnable = () -> {
            // When the client is missing, the thread returns before any Message or PayResultEvent
            // is sent, so subscribers hear nothing on that path.
            if (!isAlipayInstall(activity)) {
                ToastUtil.show("您还没有安装支付宝客户端");
                return;
            }

            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderId, true);

            LogUtil.e(result.toString());

            // AlipayResult wraps the raw map. Its result status string alone decides the branch
            // below.
            AlipayResult alipayResult = new AlipayResult(result);

            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */

            String resultInfo = alipayResult.getResultStatus();
            String msg;
            // 0 = 成功, 1 = 失败, 2 = 处理中
            int sta;

            // Maps the status to sta and msg. For example, "9000" closes the recharge dialog with
            // sta 0, "8000" or "6004" gives sta 2, "6001" gives sta 1 with the cancel message, and
            // a status listed nowhere gives sta 1 with the AlipayResult text appended to msg.
            if (TextUtils.equals(resultInfo, "9000")) {
                dialog.dismiss();
                msg = "订单支付成功";
                sta = 0;
            } else if (TextUtils.equals(resultInfo, "8000") || TextUtils.equals(resultInfo, "6004")) {
                msg = "正在处理中，支付结果未知，请稍后查询支付状态";
                sta = 2;
            } else {
                if (TextUtils.equals(resultInfo, "4000")) {
                    msg = "订单支付失败";
                } else if (TextUtils.equals(resultInfo, "5000")) {
                    msg = "重复请求";
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    msg = "用户中途取消";
                } else if (TextUtils.equals(resultInfo, "6002")) {
                    msg = "网络连接出错";
                } else {
                    msg = "其他支付错误：" + alipayResult;
                }
                sta = 1;
            }

            // Carries the raw result map to mHandler, which only logs the tag.
            Message msgMessage = new Message();
            msgMessage.what = PayUtil.SDK_PAY_FLAG_ZHIFUBAO;
            msgMessage.obj = result;
            mHandler.sendMessage(msgMessage);

            LogUtil.e("msg=" + msg + "\nsta=" + sta);

            // The single outcome signal of the Alipay path. It is posted from the worker thread,
            // so each subscriber runs on the thread its EventBus thread mode selects.
            EventBus.getDefault().post(new PayResultEvent(sta, msg));

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The fragment twin of the activity version. It sets sta and msg the same way and also shows a
     * toast in most branches.
     */
    private static void gotoAlipay(final BaseFragment fragment, final String orderId, final Dialog dialog) {
        Runnable payRunnable = () -> {
            if (!isAlipayInstall(fragment.getActivity())) {
                ToastUtil.show("您还没有安装支付宝客户端");
                return;
            }


            PayTask alipay = new PayTask(fragment.getActivity());
            Map<String, String> result = alipay.payV2(orderId, true);

            LogUtil.e(result.toString());
            AlipayResult alipayResult = new AlipayResult(result);

            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */

            String resultInfo = alipayResult.getResultStatus();
            String msg;
            // 0 = 成功, 1 = 失败, 2 = 处理中
            int sta;
            // Each known status shows its own toast. A status listed nowhere sets msg and sta 1
            // but shows no toast.
            if (TextUtils.equals(resultInfo, "9000")) {
                ToastUtil.show("支付成功");
                dialog.dismiss();
                msg = "订单支付成功";
                sta = 0;
            } else if (TextUtils.equals(resultInfo, "8000") || TextUtils.equals(resultInfo, "6004")) {
                ToastUtil.show("正在处理中，请稍后");
                msg = "正在处理中，支付结果未知，请稍后查询支付状态";
                sta = 2;
            } else {
                if (TextUtils.equals(resultInfo, "4000")) {
                    ToastUtil.show("支付失败");
                    msg = "订单支付失败";
                } else if (TextUtils.equals(resultInfo, "5000")) {
                    msg = "重复请求";
                    ToastUtil.show("重复请求");
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    ToastUtil.show("取消支付");
                    msg = "用户中途取消";
                } else if (TextUtils.equals(resultInfo, "6002")) {
                    msg = "网络连接出错";
                    ToastUtil.show("网络连接出错");
                } else {
                    msg = "其他支付错误：" + alipayResult;
                }
                sta = 1;
            }

            Message msgMessage = new Message();
            msgMessage.what = PayUtil.SDK_PAY_FLAG_ZHIFUBAO;
            msgMessage.obj = result;
            mHandler.sendMessage(msgMessage);

            LogUtil.e("msg=" + msg + "\nsta=" + sta);

            EventBus.getDefault().post(new PayResultEvent(sta, msg));

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Sends a WeChat payment request from a new thread. orderId holds the JSON text returned by
     * createWechatOrder, not a plain id.
     */
    private static void gotoWechat(final BaseActivity activity, final String orderId) {
        Runnable payRunnable = () -> {
            final IWXAPI api1 = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
            api1.registerApp(WECHAT_APP_ID);

            // The install check runs after the app is registered. If WeChat is missing, the thread
            // returns without sending a request.
            if (!isWechatInstall(activity)) {
                ToastUtil.show("您还没有安装微信客户端");
                return;
            }

            try {
                // Bad JSON, or a missing partnerId, prepayId, nonceStr, timestamp or sign key,
                // throws JSONException. The catch below only prints it, so no request is sent.
                JSONObject json = new JSONObject(orderId);
                PayReq request = new PayReq();

                // 必填参数appId
                request.appId = WECHAT_APP_ID;
                // 必填参数partnerId
                request.partnerId = json.getString("partnerId");
                // 必填参数prepayId
                request.prepayId = json.getString("prepayId");
                // 固定传值Sign=WXPay
                request.packageValue = "Sign=WXPay";
                // 必填参数nonceStr
                request.nonceStr = json.getString("nonceStr");
                // 必填参数timestamp
                request.timeStamp = json.getString("timestamp");
                // 必填参数sign
                request.sign = json.getString("sign");
                // sendReq only hands the request over to WeChat, and this method reports no
                // outcome.
                api1.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Same as the activity version, except that packageValue is read from the JSON key
     * "packageVal" instead of the fixed value "Sign=WXPay". A missing packageVal key throws
     * JSONException too, so no request is sent.
     */
    private static void gotoWechat(final BaseFragment fragment, final String orderId) {

        LogUtil.e("wechatOrderInfo=" + orderId);
        Runnable payRunnable = () -> {
            final IWXAPI api = WXAPIFactory.createWXAPI(fragment.getActivity(), WECHAT_APP_ID, true);
            api.registerApp(WECHAT_APP_ID);

            if (!isWechatInstall(fragment.getActivity())) {
                ToastUtil.show("您还没有安装微信客户端");
                return;
            }
            LogUtil.e("wechat go");
            try {
                LogUtil.e("wechat try");
                // orderId is parsed as JSON text here, as in the activity version.
                JSONObject json = new JSONObject(orderId);
                PayReq request = new PayReq();

                request.appId = WECHAT_APP_ID;
                // 必填参数partnerId
                request.partnerId = json.getString("partnerId");
                // 必填参数prepayId
                request.prepayId = json.getString("prepayId");
                // package 值取自服务端返回的 packageVal
                request.packageValue = json.getString("packageVal");
                // 必填参数nonceStr
                request.nonceStr = json.getString("nonceStr");
                // 必填参数timestamp
                request.timeStamp = json.getString("timestamp");
                // 必填参数sign
                request.sign = json.getString("sign");
                api.sendReq(request);
            } catch (JSONException e) {
                LogUtil.e("wechat exp" + e.getMessage());
                e.printStackTrace();
            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Receives the Message sent by gotoAlipay. For SDK_PAY_FLAG_ZHIFUBAO it only logs, and msg.obj
     * is not read. Callers learn the result from the EventBus post instead.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ZHIFUBAO:
                    LogUtil.e("zfb SDK_PAY_FLAG_ZHIFUBAO");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断支付宝客户端是否安装
     */
    public static boolean isAlipayInstall(Context context) {
        // True when some installed activity resolves an ACTION_VIEW intent for this URI scheme.
        // The check looks at who handles the scheme, not at any package name.
        String alipayUrl = "alipays://platformapi/startApp";
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
        return alipayIntent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Walks the list of installed packages, fetched with flags 0, and returns true at the first
     * package named "com.tencent.mm". A null or empty list returns false.
     */
    public static boolean isWechatInstall(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        if (pinfo == null) {
            return false;
        }
        for (int i = 0; i < pinfo.size(); i++) {
            // 判断是否安装微信
            if ((pinfo.get(i).packageName).equals("com.tencent.mm")) {
                return true;// 安装了
            }
        }
        return false;
    }

}
