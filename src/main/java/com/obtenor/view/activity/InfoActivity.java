/*
 * Shows the stored profile (icon, phone number and username) and lets the username be edited in
 * place; tapping the icon opens IconActivity, while the phone row only shows a toast. An edit is
 * committed when a touch goes down outside the focused EditText. dispatchTouchEvent asks
 * isShouldHideKeyboard, and then hideKeyboard compares the text with the last accepted name. If
 * the name changed, hideKeyboard writes it into the shared UserManager profile and sends the whole
 * profile to the server. On failure it rolls back both the profile and the field.
 */
package com.obtenor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.obtenor.widget.ItemGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InfoActivity extends BaseActivity {

    private RelativeLayout info_rl_icon;
    private ImageView info_iv_icon;
    private ItemGroup info_ig_phone;
    private ItemGroup info_ig_name;

    /**
     * Last username the server accepted. Edits are compared against it, and it is restored if an
     * update is rejected or fails.
     */
    private String username;

    /** The name updates, dropped when the screen is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_info;
    }

    @Override
    protected boolean initView() {

        info_rl_icon = findViewById(R.id.info_rl_icon);
        info_iv_icon = findViewById(R.id.info_iv_icon);
        info_iv_icon.setOnClickListener(v -> {
            Intent intent = new Intent(InfoActivity.this, IconActivity.class);
            startActivity(intent);
        });
        info_ig_phone = findViewById(R.id.info_ig_phone);
        // The phone number is shown but cannot be edited; tapping it only says so.
        info_ig_phone.setOnClickListener(v -> ToastUtil.show("不可修改！"));
        info_ig_name = findViewById(R.id.info_ig_name);
        PressUtil.setPressChange(InfoActivity.this, info_iv_icon, info_rl_icon);
        return true;
    }

    @Override
    protected boolean initData() {

        Glide.with(this).load(UserManager.getInstance().getImage()).into(info_iv_icon);
        info_ig_phone.setItem_group_et_con(UserManager.getInstance().getPhoneNumber());
        info_ig_name.setItem_group_et_con(UserManager.getInstance().getUsername());
        // Seeds the accepted name that hideKeyboard compares edits against.
        username = UserManager.getInstance().getUsername();

        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }


    //点击输入框外部时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
        // still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its window
     * bounds; a null or non-EditText focus returns false. For example, with an EditText at left
     * 100 and width 300, right is 400, so a touch at x = 450 hides the keyboard. A point exactly
     * on an edge also counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Focus is cleared first, so the field stops being edited before its text is compared and
        // sent.
        info_ig_name.clearFocus();

        // Nothing is sent when the text still equals the last accepted name, so repeated touches
        // outside make no request.
        if (!username.equals(info_ig_name.getContentEdit().getText().toString())){//用户名发生改变

            LoadingDialog loadingDialog = new LoadingDialog(InfoActivity.this);
            loadingDialog.showDialog(InfoActivity.this, "提交修改中...");

            //更新用户名
            final String sent = info_ig_name.getContentEdit().getText().toString();
            // The shared profile takes the new name before getInfo serializes it, because the
            // request carries the whole profile.
            UserManager.getInstance().setUsername(sent);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), UserManager.getInstance().getInfo());

            RetrofitHelper.getInstance().create().change_info(requestBody, String.valueOf(UserManager.getInstance().getUserId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(@NonNull BaseResponse response) {

                            // The loading dialog is closed for both server outcomes.
                            loadingDialog.dismiss();

                            if (response.getCode() == Constants.SUCCESS){

                                ToastUtil.show("修改成功");
                                LogUtil.d(response.getMessage() + "\n" + response.getData());

                                // The accepted name is the one sent; edits made while the request
                                // was running still differ from it and are sent on the next touch.
                                username = sent;

                            } else{
                                LogUtil.e(response.getCode() + "\n" + response.getMessage() + "\n" + response.getData());
                                showErrorDialog(response.getMessage());
                                //恢复原来的用户名
                                UserManager.getInstance().setUsername(username);
                                // Both the shared profile and the field go back to the last
                                // accepted name.
                                info_ig_name.setItem_group_et_con(username);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                            LogUtil.e("change_info response error");
                            showErrorDialog(e.getMessage());
                            loadingDialog.dismiss();
                            //恢复原来的用户名
                            UserManager.getInstance().setUsername(username);
                            // Same rollback as a rejected response, done after the dialog is
                            // closed.
                            info_ig_name.setItem_group_et_con(username);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        // The window token can be null, and then the keyboard is left alone. HIDE_NOT_ALWAYS
        // leaves open a keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



}
