/*
 * About screen built on BaseActivity's initLayout, initView and initData hooks. It wires three
 * rows to the agreement web page, the feedback screen and an update check, then shows the
 * installed version name, and it uses no presenter. The update check gets the latest version code
 * from the server through HttpUtil, compares it with the installed version code, and reports the
 * result in a dialog.
 */
package com.obtenor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.network.HttpCallback;
import com.obtenor.network.HttpResponse;
import com.obtenor.network.HttpUtil;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.widget.ItemGroup;

/**
 * 关于我们，对应R.layout.activity_about：显示安装的版本，打开用户协议，意见反馈，向服务器检查新版本
 */
public class AboutActivity extends BaseActivity {

    private TextView about_tv_ver;
    private ItemGroup about_ig_agreement;
    private ItemGroup about_ig_feedback;
    private ItemGroup about_ig_update;

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean initView() {
        about_tv_ver = findViewById(R.id.about_tv_ver);
        about_ig_agreement = findViewById(R.id.about_ig_agreement);
        about_ig_agreement.setOnClickListener(v -> gotoServiceAgreementPage());
        about_ig_feedback = findViewById(R.id.about_ig_feedback);
        about_ig_feedback.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        about_ig_update = findViewById(R.id.about_ig_update);
        about_ig_update.setOnClickListener(v -> checkUpdate());
        // Dims the three rows while pressed; their click listeners still fire because the touch
        // listener returns false.
        PressUtil.setPressChange(this, about_ig_agreement, about_ig_feedback, about_ig_update);
        return true;
    }

    @Override
    protected boolean initData() {
        // Shows an empty name if the package lookup failed.
        about_tv_ver.setText("版本 " + getVersionName(this));
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    public void gotoServiceAgreementPage() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("URL", "http://www.vibapp.example:8083/user-services-agreement.html");
        intent.putExtra("TITLE", getString(R.string.tv_service_privacy));
        startActivity(intent);
    }

    public void checkUpdate() {
        HttpUtil.requestVersionCode(new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                if (response.getCode() == Constants.SUCCESS) {
                    // The data must be the version code as decimal text; parseInt throws on null
                    // or on any other text.
                    int version = Integer.parseInt(response.getData());

                    // Example: with 12 installed, a server code of 13 gives the update hint, and
                    // 12 or lower reports the current version.
                    if (getVersionCode(AboutActivity.this) < version) {
                        showHintDialog("存在新版本，请前往应用商店更新");
                    } else {
                        showHintDialog("当前已经是最新版本");
                    }
                } else {
                    showErrorDialog("获取服务器版本信息失败");
                }
            }
        });
    }

    public String getVersionName(Context context) {
        String versionName = "";
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.show("获取版本号失败！");
            e.printStackTrace();
        }

        return versionName;
    }


    public int getVersionCode(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();

        // If the lookup fails, 10000 is returned, so the check reports "latest" for any server
        // code up to 10000.
        int version = 10000;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
