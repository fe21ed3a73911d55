/*
 * Shows a two-button hint dialog: showDialog inflates dialog_hint, fills the title, body and
 * confirm label, and attaches the caller's listeners to the confirm and cancel buttons. The
 * confirm label is read from a field, so setConfirmText must be called before showDialog to take
 * effect.
 */
package com.obtenor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtenor.R;

/**
 * 提示对话框，对应R.layout.dialog_hint
 */
public class HintDialog extends Dialog {

    /**
     * Label applied to the confirm button when showDialog runs; changing it afterwards does not
     * relabel a dialog already shown.
     */
    private String confirmText = "确认";

    public HintDialog(Context context) {
        super(context);
    }

    /**
     * @param context
     * @param title           为空时则显示默认“提示”
     * @param content
     * @param confirmListener
     * @param cancelListener
     */
    public void showDialog(Context context, String title, String content, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Because equals is called on title, title must be non-null.
        if (title.equals(""))
            title = "提示";
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_hint, null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        ((TextView) this.findViewById(R.id.dialog_hint_tv_tit)).setText(title);
        ((TextView) this.findViewById(R.id.dialog_hint_tv_con)).setText(content);
        Button btnConfirm = this.findViewById(R.id.dialog_hint_btn_confirm);
        btnConfirm.setText(confirmText);
        // Neither listener is wrapped, so the dialog stays open unless the caller's listener
        // dismisses it.
        btnConfirm.setOnClickListener(confirmListener);
        this.findViewById(R.id.dialog_hint_btn_cancel).setOnClickListener(cancelListener);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
}
