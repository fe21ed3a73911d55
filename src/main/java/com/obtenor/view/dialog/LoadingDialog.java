/*
 * Shows a loading dialog whose CirclePgBar is driven to 100 and which dismisses itself when the
 * bar reports 100, so it can close after the fill time even if the work it covers is still
 * running. Both showDialog forms inflate dialog_loading and set the caption. They differ only in
 * fill time: a fixed 2000 ms, or a caller-given number of seconds.
 */
package com.obtenor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obtenor.R;
import com.obtenor.widget.CirclePgBar;

/**
 * 对应R.layout.dialog_loading
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showDialog(Context context, String title) {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        ((TextView) this.findViewById(R.id.dialog_load_tv)).setText(title);
        // The bar is looked up only after setContentView has put the layout in the window.
        CirclePgBar circlePgBar = findViewById(R.id.dialog_load_cpb);
        circlePgBar.setProgress(100, 2000);//花费2s设置百分之100的进度
        circlePgBar.setOnCircleProgressListener(progress -> {
            // Only an exact 100 closes the dialog, which matches the target passed to setProgress
            // just above.
            if (progress == 100)//进度满后关闭
                this.dismiss();
            return false;
        });
    }

    /**
     * Same as the two-argument form, but the fill time is in seconds, for example 3 gives 3000
     * ms; a very large count overflows the int millisecond value.
     */
    public void showDialog(Context context, String title, int seconds) {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        ((TextView) this.findViewById(R.id.dialog_load_tv)).setText(title);
        CirclePgBar circlePgBar = findViewById(R.id.dialog_load_cpb);
        circlePgBar.setProgress(100, seconds * 1000);//花费seconds秒设置百分之100的进度
        circlePgBar.setOnCircleProgressListener(progress -> {
            // Same close rule as the two-argument form: the dialog ends when the bar reaches the
            // requested 100.
            if (progress == 100)//进度满后关闭
                this.dismiss();
            return false;
        });
    }
}
