/*
 * Shows a message dialog from dialog_not_found whose only control is a close icon. The text and
 * the icon's listener come from the caller, and tapping outside does not close it.
 */
package com.obtenor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtenor.R;

public class NotFoundDialog extends Dialog {

    private Context context;

    public NotFoundDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates dialog_not_found, the layout that holds the dialog_not_* ids looked up here.
     */
    public void showDialog(Context context, String message, View.OnClickListener closeListener) {
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_not_found, null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        ((TextView) findViewById(R.id.dialog_not_tv_con)).setText(message);
        // The icon does not dismiss the dialog by itself, so closeListener must call dismiss for
        // the icon to close it.
        findViewById(R.id.dialog_not_iv_close).setOnClickListener(closeListener);
    }
}
