package com.obtenor.view.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obtenor.R;
import com.obtenor.presenter.BasePresenter;

/**
 * Shows the page whose address comes in the "url" intent extra, with an up arrow that closes the
 * activity.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    boolean initView() {
        // getSupportActionBar() is used without a null check, so the theme must provide an action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The address is loaded exactly as passed; callers must put a "url" extra in the intent.
        webView.loadUrl(intent.getStringExtra("url"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    BasePresenter genPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    String getActivityTitle() {
        return "同适振动测试用户服务协议与隐私政策";
    }

    @Override
    int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    String getTag() {
        return TAG;
    }
}
