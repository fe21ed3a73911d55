/*
 * Runs the about screen: the bound version text shows the installed version name, and the click
 * handlers open a service agreement page in a web view activity, compare the server's latest
 * version code with the installed one, or offer to compose a feedback email. Update results and
 * failures go through the base fragment's hint and error dialogs, which post to the UI thread.
 */
package com.obtenor.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.UserManager;
import com.obtenor.network.HttpCallback;
import com.obtenor.network.HttpResponse;
import com.obtenor.network.HttpUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.activity.WebViewActivity;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    int getContentView() {
        return R.layout.fragment_about;
    }

    @Override
    void initView() {
        // initView runs after binding, so tvVersion is ready here; an empty name is shown if the
        // package lookup fails.
        tvVersion.setText(getVersionName(getContext()));
    }

    @OnClick(R.id.tv_service_agreement)
    public void gotoServiceAgreementPage() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "http://www.vibapp.example:8083/user-services-agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.btn_check_update)
    public void checkUpdate() {
        HttpUtil.requestVersionCode(new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                if (response.getCode() == Constants.SUCCESS) {
                    // The response data must be a decimal integer string, such as "12", or
                    // parseInt throws.
                    int version = Integer.parseInt(response.getData());

                    // Example: an installed code of 11 and a server code of 12 give 11 < 12, so
                    // the update hint appears; an equal or higher installed code shows the
                    // up-to-date hint.
                    if (getVersionCode(getContext()) < version) {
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

    @OnClick(R.id.btn_feedback)
    public void feedback() {
        new AlertDialog.Builder(getContext())
                .setTitle("反馈")
                .setMessage("如果您在使用过程中产生了任何疑惑，请联系我们的邮箱feedback@vibapp.example，我们会收到后会尽快回复您")
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendEmail();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@vibapp.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject_feedback));
        // The body string resource takes the current user id as its format argument.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text_feedback, UserManager.getInstance().getUserId()));
        // Starting the intent only when some activity handles mailto avoids an
        // ActivityNotFoundException on devices without a mail app; in that case the tap does
        // nothing.
        if (intent.resolveActivity(getContext().getPackageManager()) != null)
            startActivity(intent);
    }

    public String getVersionName(Context context) {
        String versionName = "";
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The toast reports the failure, and the empty default is returned.
            ToastUtil.showToastS(getContext(), "获取版本号失败！");
            e.printStackTrace();
        }

        return versionName;
    }


    public int getVersionCode(Context context) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();

        // 10000 is returned if the lookup fails, so the update check then reports a new version
        // only when the server code is above 10000.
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
