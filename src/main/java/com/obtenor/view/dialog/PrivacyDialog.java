/*
 * Shows the service agreement and privacy dialog. Tapping its text opens WebActivity on the
 * agreement page, confirm just dismisses the dialog, and cancel runs the caller's listener, which
 * decides what declining means.
 */
package com.obtenor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.obtenor.R;
import com.obtenor.view.activity.WebActivity;

/**
 * 对应R.layout.dialog_privacy
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    public void showDialog(Context context, View.OnClickListener cancelListener) {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        // The page address and its heading go to WebActivity as the URL and TITLE extras.
        findViewById(R.id.dialog_priva_tv_con).setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("URL", "http://203.0.113.37:8033/user-services-agreement.html");
            intent.putExtra("TITLE", "用户服务协议和隐私政策");
            context.startActivity(intent);
        });
        findViewById(R.id.dialog_priva_btn_confirm).setOnClickListener(v -> this.dismiss());
        // Unlike confirm, cancel is left to the caller and does not dismiss the dialog here.
        findViewById(R.id.dialog_priva_btn_cancel).setOnClickListener(cancelListener);
    }
}
