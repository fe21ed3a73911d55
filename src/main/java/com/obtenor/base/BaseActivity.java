/*
 * Gives every screen the same startup order: register with AppManager, set the layout from
 * initLayout, create the presenter, then initView and initData. The presenter exists before
 * initView runs, so views can wire themselves to it. The dialog helpers post to the UI thread, so
 * presenter callbacks on background threads can call them. Three error variants either send the
 * user back to login, close the screen, or offer a retry callback.
 */
package com.obtenor.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenor.common.RetryCallback;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：setContentView(initLayout())，生成 presenter，再 initView()、initData()；
 * 界面加入 AppManager 的栈。show*Dialog 可在任意线程调用
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Null until genPresenter runs in onCreate; subclasses must not use it in field initialisers.
     */
    protected P presenter;

    protected List<Dialog> dialogs = new ArrayList<>();

    protected abstract int initLayout();

    /**
     * The boolean results of initView and initData are ignored by onCreate.
     */
    protected abstract boolean initView();

    protected abstract boolean initData();

    protected abstract P genPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before setContentView keeps the screen in AppManager's stack even if
        // inflating the layout throws.
        AppManager.getInstance().addActivity(this);
        setContentView(initLayout());
        presenter = genPresenter();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager stops tracking the screen before the
        // platform tears it down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showErrorDialog(String msg) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show());
    }

    public void showHintDialog(String msg) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show());
    }

    // 出错后需要重新登录
    protected void showErrorDialogAndExit(String msg) {
        // Not cancelable, so the button is the only way out; it starts LoginActivity and then
        // calls AppManager.finishOtherActivity with LoginActivity.class.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    startActivity(new Intent(this, LoginActivity.class));
                    AppManager.getInstance().finishOtherActivity(LoginActivity.class);
                })
                .show());
    }

    // 出错后关闭界面
    protected void showErrorDialogFinish(String msg) {
        // Not cancelable, so the screen always closes once the user confirms.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> finish())
                .show());
    }

    protected void showErrorDialogWithRetry(String msg, RetryCallback retry) {
        // Retry runs the caller's callback on the UI thread; Cancel only dismisses the dialog.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("错误")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> retry.onRetry())
                .setNegativeButton("取消", null)
                .show());
    }

    /**
     * 防止重复点击：1 秒内的再次点击被忽略
     */
    public abstract static class OnSingleClickListener implements View.OnClickListener {
        private static final long MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Kept per listener instance; it starts at 0, so the first click always passes.
         */
        private long lastClickTime;

        public abstract void onSingleClick(View v);

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            // Ignored clicks do not move lastClickTime, so the window counts from the last
            // accepted click: clicks at 5000 ms, 5600 ms and 6000 ms give 5000 (accepted), 5600
            // (600 ms later, ignored) and 6000 (exactly 1000 ms after 5000, accepted).
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                onSingleClick(v);
            }
        }
    }
}
