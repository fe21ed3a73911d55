/*
 * Decides the first screen at launch. A saved token is put into UserManager and checked with the
 * server through LoginPresenter. On success the returned profile is stored and MainActivity opens.
 * An empty token, a rejected token or a failed request all leave the user here with the privacy
 * dialog, and only a rejection also erases the saved token.
 */
package com.obtenor.view.activity;

import android.content.Intent;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.LoginPresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.view.dialog.PrivacyDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 启动界面：有保存的 token 时自动登录进入主界面，否则显示隐私政策，由用户选择登录或注册
 */
public class BootingActivity extends BaseActivity<LoginPresenter> {

    @Override
    protected int initLayout() {
        return R.layout.activity_booting;
    }

    @Override
    protected boolean initView() {
        // Both buttons open LoginActivity, and neither adds an extra to the intent.
        findViewById(R.id.booting_btn_login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.booting_btn_reg).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        return true;
    }

    @Override
    protected boolean initData() {
        String token = SharedPreferencesUtil.getToken(this);
        // getToken must return an empty string rather than null when nothing is saved, or this
        // call throws.
        if (token.isEmpty()) {
            showPrivacyDialog();
            return true;
        }
        UserManager.getInstance().setToken(token);
        presenter.loginByToken(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    // The response data is passed on through String.valueOf, so null data would
                    // arrive as the text "null".
                    UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                    startActivity(new Intent(BootingActivity.this, MainActivity.class));
                    // Finishing removes this screen, so pressing back in MainActivity does not
                    // return to it.
                    finish();
                } else {
                    LogUtil.e("login_with_token " + baseResponse.getCode() + " " + baseResponse.getMessage());
                    // A rejected token is erased, so the next launch goes straight to the dialog
                    // instead of trying it again.
                    SharedPreferencesUtil.clearToken(BootingActivity.this);
                    showPrivacyDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure keeps the saved token, so it is tried again at the next
                // launch.
                LogUtil.e("login_with_token " + e.getMessage());
                showPrivacyDialog();
            }

            @Override
            public void onComplete() {

            }
        });
        return true;
    }

    @Override
    protected LoginPresenter genPresenter() {
        return new LoginPresenter(this);
    }

    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        // The callback given to the dialog dismisses it and then closes this activity.
        dialog.showDialog(this, v -> {
            dialog.dismiss();
            finish();
        });
    }
}
