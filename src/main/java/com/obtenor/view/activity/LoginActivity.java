/*
 * Runs a login screen that takes a phone number plus either an SMS code or a password, checks the
 * input locally, then calls LoginPresenter and handles the reply. The isPsw flag picks the mode;
 * the toggle text switches it and reconfigures the shared input field. The SMS button's success
 * callback starts the countdown only when a timer exists. onStart creates the timer and onStop
 * clears it, while the mode toggle clears it or creates one. Login runs only after the agreement
 * checkbox is ticked. On success the returned token is stored, and the user goes to MainActivity
 * or PwdActivity.
 */
package com.obtenor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.LoginPresenter;
import com.obtenor.util.FormatUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.view.dialog.HintDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {

    private ImageView login_iv_back;

    private EditText login_et_phone;
    private EditText login_et_psw;
    private Button login_btn_sms;

    private TextView login_tv_psw;
    private TextView login_tv_way;

    /**
     * True in password mode and false in SMS-code mode; only the login_tv_way click flips it, and
     * initData resets it to false.
     */
    private boolean isPsw = false;

    private CheckBox login_cb_agreement;
    private View login_v_agreement;
    /**
     * Mirrors the agreement checkbox through its change listener and is checked together with the
     * checkbox before any login.
     */
    private boolean isAgree = false;

    private Button login_btn_login;

    /**
     * Both strings are re-read from the inputs on each action; psw holds either the password or
     * the SMS code, depending on isPsw.
     */
    private String phone;
    private String psw;

    /**
     * While this is null, a successful SMS request starts no countdown; clearTimer sets it to
     * null.
     */
    private SmsCountDownTimer timer;

    /**
     * Every network call on this screen goes through this instance, not the one genPresenter
     * returns.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean initView() {

        login_iv_back = findViewById(R.id.login_iv_back);
        login_iv_back.setClickable(true);
        login_iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppManager.getInstance().finishActivity();
            }
        });

        login_et_phone = findViewById(R.id.login_et_phone);

        login_et_psw = findViewById(R.id.login_et_psw);
        // The screen opens in code mode: visible digits, at most six characters, matching the
        // default set in initData.
        login_et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        login_et_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
        login_et_psw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        login_btn_sms = findViewById(R.id.login_btn_sms);
        login_btn_sms.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Trimming means surrounding spaces do not fail the empty check or the format
                // check.
                phone = login_et_phone.getText().toString().trim();
                if (phone.equals("") || phone == null) {
                    ToastUtil.show("请填写手机号");
                } else {
                    if (!FormatUtil.isValidPhoneNumber(phone)) {
                        ToastUtil.show("手机号格式不正确");
                    } else {
                        // The request is sent only after the phone passed both the empty check and
                        // the format check.
                        loginPresenter.getSmsCode(phone, new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Only the success code counts as sent; any other code shows the
                                // server message instead.
                                if (baseResponse.getCode() == Constants.SUCCESS) {
                                    ToastUtil.show("发送成功");
                                    // no timer in password mode or after onStop: no countdown
                                    if (timer != null) {
                                        timer.start();
                                    }
                                } else {
                                    ToastUtil.show("" + baseResponse.getMessage());
                                }

                                LogUtil.i("login_btn_sms " + baseResponse.getCode() + " " + baseResponse.getMessage() +" "+baseResponse.getData());
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.e(e.toString());
                                ToastUtil.show(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            }
        });

        login_btn_login = findViewById(R.id.login_btn_login);
        login_btn_login.setOnClickListener(view -> {
            // The flag follows the checkbox through its listener, so both are normally equal and
            // both must be true.
            if (isAgree && login_cb_agreement.isChecked()) {
                if (isPsw) {
                    verifyPwd();
                } else {
                    verifySmsCode();
                }
            } else {
                HintDialog dialog = new HintDialog(LoginActivity.this);
                // Confirming only ticks the checkbox, which sets isAgree through the listener; no
                // login is attempted, so the user must press login again.
                dialog.showDialog(LoginActivity.this, "提示",
                        "请您点击确认" + getString(R.string.tv_service_agreement) + "，否则无法正常使用应用。",
                        view1 -> {
                            login_cb_agreement.setChecked(true);
                            dialog.dismiss();
                        },
                        view1 -> {
                            dialog.dismiss();
                        }
                );
            }
        });

        login_tv_psw = findViewById(R.id.login_tv_psw);

        login_tv_way = findViewById(R.id.login_tv_way);
        login_tv_way.setClickable(true);
        login_tv_way.setOnClickListener(view -> {
            if (isPsw) {// 显示验证码
                login_btn_sms.setVisibility(View.VISIBLE);
                // An existing timer is reused, so switching modes does not create a second
                // countdown.
                if (timer == null) {
                    timer = new SmsCountDownTimer(60000, 1000);
                }
                login_tv_psw.setText("验证码");
                // The field is cleared on every switch, so a typed code is never submitted as a
                // password or the other way round.
                login_et_psw.setText("");
                login_et_psw.setHint("请输入验证码");
                login_et_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                login_et_psw.setInputType(InputType.TYPE_CLASS_NUMBER);
                login_et_psw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                login_tv_way.setText("密码登录");
                isPsw = false;
            } else {// 显示密码
                login_btn_sms.setVisibility(View.GONE);
                // Cancels any running countdown and restores the SMS button, so returning to code
                // mode shows a usable button.
                clearTimer();
                login_tv_psw.setText("密码");
                login_et_psw.setText("");
                login_et_psw.setHint("请输入密码");
                login_et_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Password mode allows masked free text up to 100 characters instead of six
                // digits.
                login_et_psw.setInputType(InputType.TYPE_CLASS_TEXT);
                login_et_psw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                login_tv_way.setText("验证码登录");
                isPsw = true;
            }
        });

        login_cb_agreement = findViewById(R.id.login_cb_agreement);
        // Keeps isAgree equal to the checkbox state whether the user or the dialog changes it.
        login_cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAgree = isChecked;
        });

        login_v_agreement = findViewById(R.id.login_v_agreement);
        login_v_agreement.setOnClickListener(view -> {
            // Opens the agreement page in WebActivity, passing the page address and title under
            // the URL and TITLE extras.
            Intent intent = new Intent(LoginActivity.this, WebActivity.class);
            intent.putExtra("URL", "http://203.0.113.10:8033/user-services-agreement.html");
            intent.putExtra("TITLE", "用户服务协议和隐私政策");
            startActivity(intent);
        });
        PressUtil.setPressChange(this, login_iv_back, login_tv_way, login_btn_sms);
        return true;
    }

    @Override
    protected boolean initData() {
        // 默认为验证码登录
        isPsw = false;
        // The agreement starts as not accepted, so the first login press shows the hint dialog
        // unless the box is ticked.
        isAgree = false;
        return true;
    }

    @Override
    protected LoginPresenter genPresenter() {
        // This creates a separate presenter; the click handlers call the loginPresenter field
        // instead.
        return new LoginPresenter(this);
    }


    /**
     * 密码登录
     */
    private void verifyPwd() {
        phone = login_et_phone.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are part of it.
        psw = login_et_psw.getText().toString();
        // The checks run in order (phone empty, phone format, password empty); the first failure
        // shows a toast and stops before any request.
        if (phone.isEmpty()) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!FormatUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        if (psw.isEmpty()) {
            ToastUtil.show("请输入密码");
            return;
        }
        loginPresenter.loginByPwd(phone, psw, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.d(baseResponse.getCode() + "\n" + baseResponse.getMessage());
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    // The reply data is passed as a string to UserManager, which returns the
                    // token; it is persisted only when not empty.
                    String token = UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                    if (!token.isEmpty()) {
                        SharedPreferencesUtil.saveToken(LoginActivity.this,token);
                    }
                    // BootingActivity and this screen are finished before MainActivity opens, so
                    // Back does not return to either.
                    AppManager.getInstance().finishActivity(BootingActivity.class);
                    AppManager.getInstance().finishActivity();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else {
                    showErrorDialog(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorDialog(e.getMessage());
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 验证码登录
     */
    private void verifySmsCode() {
        phone = login_et_phone.getText().toString().trim();
        psw = login_et_psw.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!FormatUtil.isValidPhoneNumber(phone)) {
            ToastUtil.show("手机号格式不正确");
            return;
        }
        if (psw.isEmpty()) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // The code's format is checked in addition to being non-empty; a bad format stops here
        // with a toast.
        if (!FormatUtil.isValidSmsCode(psw) && !isPsw) {
            ToastUtil.show("验证码格式不正确");
            return;
        }

        loginPresenter.loginBySms(phone, psw, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.d(baseResponse.getCode() + "\n" + baseResponse.getMessage());
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    String token = UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                    if (!token.isEmpty()) {
                        SharedPreferencesUtil.saveToken(LoginActivity.this,token);
                    }
                    // A success message containing the registration word sends the user to
                    // PwdActivity and leaves this screen open; otherwise this screen is finished
                    // and MainActivity opens.
                    if (baseResponse.getMessage().contains("注册")) {
                        startActivity(new Intent(LoginActivity.this, PwdActivity.class));
                    } else {
                        AppManager.getInstance().finishActivity();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }
                } else {
                    showErrorDialog(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorDialog(e.getMessage());
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the countdown and puts the button
     * back to its initial text and enabled state.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            login_btn_sms.setText("获取验证码");
            login_btn_sms.setEnabled(true);
            login_btn_sms.setClickable(true);
        }
    }

    /**
     * 短信验证码倒计时器
     */
    private class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture 倒计时总时长(毫秒)
         * @param countDownInterval 回调间隔(毫秒)
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            // With 60000 and 1000 the callbacks arrive about once per second for one minute.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick, so no new code can be requested during
            // the countdown.
            login_btn_sms.setEnabled(false);
            login_btn_sms.setClickable(false);
            // Integer division drops the fraction, so 59500 ms left shows as 59 seconds.
            login_btn_sms.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the minute ends, the button is re-enabled with a retry label and can send a new
            // request.
            login_btn_sms.setText("重新获取");
            login_btn_sms.setEnabled(true);
            login_btn_sms.setClickable(true);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A fresh timer is made on every start because onStop cancels it and sets it to null. The
        // SMS success callback starts it when there is one (code mode, screen started).
        timer = new SmsCountDownTimer(60000, 1000);
    }

    @Override
    protected void onStop() {
        // The countdown is cancelled before the screen is stopped, so it stops updating a hidden
        // button; onStart creates a fresh timer when the screen returns.
        clearTimer();
        super.onStop();
    }
}
