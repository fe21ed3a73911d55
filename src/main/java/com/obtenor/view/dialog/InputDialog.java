/*
 * Shows a single-field input dialog from dialog_input with a title, preset text, hint and
 * caller-supplied confirm and cancel listeners. The EditText is kept in a field so that a confirm
 * listener can read what was typed through getEtCon once the dialog is shown.
 */
package com.obtenor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtenor.R;

/**
 * 输入弹框，对应R.layout.dialog_input
 */
public class InputDialog extends Dialog {

    /**
     * Set only inside showDialog and null until then.
     */
    private EditText dialog_hint_et_con;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showDialog(Context context,String title, String text,String hint,View.OnClickListener confirmListener, View.OnClickListener cancelListener){
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_input,null));
        this.setCanceledOnTouchOutside(false);
        this.show();
        ((TextView) this.findViewById(R.id.dialog_input_tv_tit)).setText(title);
        dialog_hint_et_con = this.findViewById(R.id.dialog_hint_et_con);
        dialog_hint_et_con.setText(text);
        dialog_hint_et_con.setHint(hint);
        // The buttons do not dismiss the dialog on their own; the listeners must call dismiss.
        this.findViewById(R.id.dialog_input_btn_confirm).setOnClickListener(confirmListener);
        this.findViewById(R.id.dialog_input_btn_cancel).setOnClickListener(cancelListener);
    }

    /**
     * Returns the field captured by the last showDialog call, or null if showDialog has not run.
     */
    public EditText getEtCon(){
        return this.dialog_hint_et_con;
    }

}
