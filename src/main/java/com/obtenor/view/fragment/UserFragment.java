/*
 * Shows the current user's profile, VIP state, balance and trial counts from UserManager, and lets
 * the user change the password with an SMS code. The change-password dialog holds a get-code
 * button that runs GetSmsCodeTask in the background; on success a 60-second countdown disables
 * that button. The timer is created in onStart and cleared in onStop, and the task is cancelled in
 * onDestroy. One ProgressDialog field, pd, is shared by the code request and the password request.
 * Submitting sends the code and new password through HttpUtil and shows the server's message.
 */
package com.obtenor.view.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.UserManager;
import com.obtenor.network.HttpCallback;
import com.obtenor.network.HttpResponse;
import com.obtenor.network.HttpUtil;

public class UserFragment extends BaseFragment {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_local_trial)
    TextView tvTrialLocal;
    @BindView(R.id.tv_lpms_trial)
    TextView tvTrialLpms;
    @BindView(R.id.tv_analysis_trial)
    TextView tvTrialAnalysis;

    /**
     * Holds the menu item found after inflation.
     */
    MenuItem changePasswdItem;

    /**
     * Points to the button in the most recently opened change-password dialog; it stays null until
     * that dialog is first shown.
     */
    Button btnGetSmsCode;

    /**
     * Non-null only while a code request is running; both onPostExecute and onCancelled reset it.
     */
    private GetSmsCodeTask getSmsCodeTask;

    private MyCountDownTimer timer;

    private ProgressDialog pd;

    @Override
    int getContentView() {
        return R.layout.fragment_user;
    }

    @Override
    void initView() {
        // Without this the change-password menu item is never created or routed.
        setHasOptionsMenu(true);

        tvUsername.setText(getString(R.string.ui_username, UserManager.getInstance().getUsername()));
        tvPhoneNumber.setText(getString(R.string.ui_phone, UserManager.getInstance().getPhoneNumber()));
        // Passes an empty string for VIP users and a negating prefix otherwise, so a single format
        // string covers both states.
        tvVip.setText(getString(R.string.ui_vip, UserManager.getInstance().isVip() ? "" : "非"));
        tvBalance.setText(getString(R.string.ui_balance, UserManager.getInstance().getBalance()));
        tvTrialLocal.setText(getString(R.string.ui_local_trial, UserManager.getInstance().getCollectLocalTrial()));
        tvTrialLpms.setText(getString(R.string.ui_lpms_trial, UserManager.getInstance().getCollectLpmsTrial()));
        // The three trial counts are read once here, so the labels show the values as they were
        // when the view was built.
        tvTrialAnalysis.setText(getString(R.string.ui_analysis_trial, UserManager.getInstance().getAnalysisTrial()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // 60000 ms total in 1000 ms steps. A fresh timer is built on each start because onStop
        // nulls the old one, and it is only started after a code request succeeds.
        timer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onStop() {
        // Cancels any running countdown and re-enables the button before the fragment stops.
        clearTimer();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A code request still running would answer to a fragment without a context.
        if (getSmsCodeTask != null) {
            getSmsCodeTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_user, menu);
        changePasswdItem = menu.findItem(R.id.menu_item_change_passwd);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_item_change_passwd) {
            showChangePasswdDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showChangePasswdDialog() {
        // Inflated with a null root because AlertDialog attaches the view itself.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_passwd, null);
        // Overwrites the field, so countdown updates always go to the button of the latest dialog.
        btnGetSmsCode = content.findViewById(R.id.btn_get_sms_code);
        btnGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });
        final EditText etSmsCode = content.findViewById(R.id.et_sms_code);
        final EditText etNewPasswd = content.findViewById(R.id.et_new_password);
        new AlertDialog.Builder(getContext())
                .setTitle("修改密码")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Reads both fields only when the user confirms; the dialog has already
                        // been dismissed by then.
                        changePasswd(etSmsCode.getText().toString(), etNewPasswd.getText().toString());
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Safe to call repeatedly, because a null timer is skipped. A cut countdown leaves the button
     * as onFinish does, so a code can be asked for again.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The button exists only after the change-password dialog has been opened.
            if (btnGetSmsCode != null) {
                btnGetSmsCode.setText("重新获取");
                btnGetSmsCode.setEnabled(true);
            }
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            // Keeps a handle so the matching showProgress(false) can dismiss this dialog.
            pd = ProgressDialog.show(getContext(), "提示", "正在发送请求...");
        } else {
            if (pd != null) {
                pd.dismiss();
            }
            // Nulling it after dismiss lets showProgress(false) be called again without effect.
            pd = null;
        }
    }

    public void getSmsCode() {
        showProgress(true);
        // The phone number comes from UserManager, not from user input.
        getSmsCodeTask = new GetSmsCodeTask(UserManager.getInstance().getPhoneNumber());
        getSmsCodeTask.execute();
    }

    public void changePasswd(String code, String newPasswd) {
        // An empty code stops here with a toast, before any progress dialog opens or any request
        // is sent.
        if (code.isEmpty()) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress(true);
        HttpUtil.requestChangePasswd(
                UserManager.getInstance().getUserId(),
                code,
                newPasswd,
                new HttpCallback() {
                    @Override
                    public void onFinished(HttpResponse response) {
                        // The progress dialog is closed before the result dialog opens, so the two
                        // never stack.
                        showProgress(false);
                        // The response code is compared with Constants.SUCCESS to choose between a
                        // hint dialog and an error dialog; both show the server's message.
                        if (response.getCode() == Constants.SUCCESS) {
                            showHintDialog(response.getMessage());
                        } else {
                            showErrorDialog(response.getMessage());
                        }
                    }
                });
    }

    /**
     * doInBackground runs off the main thread. onPostExecute and onCancelled run on it, so they
     * may touch views and fields.
     */
    public class GetSmsCodeTask extends AsyncTask<Void, Void, Boolean> {

        private final String mPhoneNumber;
        private String mMessage;

        GetSmsCodeTask(String phoneNumber) {
            mPhoneNumber = phoneNumber;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Blocking network call; this is the reason it sits in doInBackground.
            HttpResponse response = HttpUtil.getSmsCode(mPhoneNumber);
            mMessage = response.getMessage();
            // Success means the response code equals Constants.SUCCESS. The message is kept in
            // either case for the toast.
            return response.getCode() == Constants.SUCCESS;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clearing the reference first keeps onDestroy from cancelling a task that has already
            // finished.
            getSmsCodeTask = null;
            showProgress(false);
            // The server's message is shown whether or not the request succeeded.
            Toast.makeText(getContext(), mMessage, Toast.LENGTH_SHORT).show();
            // the timer is cleared in onStop, so it may be gone by now
            if (success && timer != null) {
                timer.start();
            }
        }

        @Override
        protected void onCancelled() {
            // After cancel(true) this runs instead of onPostExecute, so there is no toast and no
            // countdown, only the progress dialog closed.
            getSmsCodeTask = null;
            showProgress(false);
        }
    }

    /**
     * Drives the get-code button's label. It needs btnGetSmsCode to be set, which holds once the
     * change-password dialog has been opened.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetSmsCode.setEnabled(false);
            // Integer division truncates, so 59980 ms left shows as 59 seconds.
            btnGetSmsCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Same end state that clearTimer sets when the countdown is cut short.
            btnGetSmsCode.setText("重新获取");
            btnGetSmsCode.setEnabled(true);
        }
    }
}
