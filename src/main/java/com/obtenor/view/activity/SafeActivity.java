/*
 * Shows the user's phone number and this device's Build.DEVICE, MODEL and Android release, with
 * one tappable row that opens a password-change dialog. In that dialog the user requests an SMS
 * code for the phone number cached in UserManager. They then submit the code and a new password
 * through change_passwd. On success the user is sent to BootingActivity to log in again, and
 * AppManager.finishOtherActivity is called with it. A 60-second countdown, started only after the
 * server accepts the SMS request, keeps the send button disabled meanwhile.
 */
package com.obtenor.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.FormatUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.obtenor.widget.ItemGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SafeActivity extends BaseActivity{
    private ItemGroup safe_ig_phone;
    private ItemGroup safe_ig_device;
    private ItemGroup safe_ig_model;
    private ItemGroup safe_ig_version;
    private ItemGroup safe_ig_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_safe;
    }

    @Override
    protected boolean initView() {
        safe_ig_phone = findViewById(R.id.safe_ig_phone);
        safe_ig_device = findViewById(R.id.safe_ig_device);
        safe_ig_model = findViewById(R.id.safe_ig_model);
        safe_ig_version = findViewById(R.id.safe_ig_version);
        safe_ig_pwd = findViewById(R.id.safe_ig_pwd);
        // The activity itself is passed as the dialog's context.
        safe_ig_pwd.setOnClickListener(v->{
            showDialog(this);
        });
        PressUtil.setPressChange(this,safe_ig_pwd);

        return true;
    }

    @Override
    protected boolean initData() {
        safe_ig_phone.setItem_group_et_con(UserManager.getInstance().getPhoneNumber());
        // These three values describe the running device and come from android.os.Build, not from
        // the server.
        safe_ig_device.setItem_group_et_con(Build.DEVICE);
        safe_ig_model.setItem_group_et_con(Build.MODEL);
        safe_ig_version.setItem_group_et_con(Build.VERSION.RELEASE);
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    public void showDialog(Context context){
        // Each tap builds a new dialog with its own views and its own countdown timer.
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_pwd,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button button = view.findViewById(R.id.dialog_pwd_btn_sms);
        EditText smsEt = view.findViewById(R.id.dialog_pwd_et_sms);
        EditText pwdEt = view.findViewById(R.id.dialog_pwd_et_psw);
        // The local class captures the dialog's button, so each timer drives only the button of
        // the dialog it was made in.
        class SmsCountDownTimer extends CountDownTimer {

            public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long l) {
                // CountDownTimer fires its first tick right after start, so the button is locked
                // as soon as the countdown begins, and it is re-locked on each tick.
                button.setEnabled(false);
                button.setClickable(false);
                // Integer division truncates, so 59,400 ms left shows "59" followed by the seconds
                // suffix.
                button.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {

                button.setText("重新获取");
                button.setEnabled(true);
                button.setClickable(true);
            }
        }
        // 60,000 ms total with a 1,000 ms interval gives one label update per second.
        SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(60000,1000);
        button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The number comes from the cached profile, not from a field in this dialog, so
                // the user cannot edit it here.
                String phone = UserManager.getInstance().getPhoneNumber();
                // Null or empty and bad format are checked separately so each gets its own toast,
                // and no request is sent in either case.
                if (phone!=null&&!phone.equals("")){
                    if (FormatUtil.isValidPhoneNumber(phone)){
                        RetrofitHelper.getInstance().create().get_sms_code(phone)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        if (response.getCode() == Constants.SUCCESS){
                                            ToastUtil.show("发送成功");
                                            // The countdown starts only on a success code; a
                                            // failed or erroring request leaves the button enabled
                                            // so the user can retry at once.
                                            smsCountDownTimer.start();
                                        }else{
                                            ToastUtil.show(""+response.getMessage());
                                        }
                                        LogUtil.i("dialog_pwd_btn_sms "+response.getCode()+" "+response.getMessage()+" "+response.getData());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.e(e.getMessage());
                                        ToastUtil.show(e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }else{
                        ToastUtil.show("手机号格式不正确");
                    }
                }else{
                    ToastUtil.show("请填写手机号");
                }
            }
        });

        view.findViewById(R.id.dialog_pwd_btn_cancel).setOnClickListener((view1) -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.dialog_pwd_btn_confirm).setOnClickListener((view1) -> {
            // Both inputs are trimmed but not checked for emptiness here, so empty values are sent
            // and judged by the server.
            String sms = smsEt.getText().toString().trim();
            String pwd = pwdEt.getText().toString().trim();
            // The numeric user id is turned into a string by concatenating it with an empty
            // string.
            RetrofitHelper.getInstance().create().change_passwd(UserManager.getInstance().getUserId()+"",sms,pwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse responseData) {
                            if (responseData.getCode() == Constants.SUCCESS){
                                ToastUtil.show("修改成功，请重新登陆");
                                dialog.dismiss();
                                // BootingActivity is started before the other activities are
                                // finished through AppManager with it.
                                startActivity(new Intent(getApplicationContext(), BootingActivity.class));
                                AppManager.getInstance().finishOtherActivity(BootingActivity.class);
                            }else{
                                ToastUtil.show("修改失败，请稍后重试");
                                LogUtil.e(responseData.getCode()+" "+responseData.getMessage()+" "+responseData.getData());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.show(e.getMessage());
                            LogUtil.e(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
            // The dialog is closed right after the request is sent, without waiting for it, so the
            // result appears only as a toast.
            dialog.dismiss();
        });
    }
}
