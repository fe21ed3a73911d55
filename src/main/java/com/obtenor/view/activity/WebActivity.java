package com.obtenor.view.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.widget.TitleLayout;

/**
 * Shows the page whose address comes in the "URL" intent extra, under a title bar whose back arrow
 * closes the activity and whose title comes in the "TITLE" extra.
 */
public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";

    WebView webView;

    @Override
    protected boolean initView() {
        TitleLayout web_tit = findViewById(R.id.web_tit);
        Intent intent = getIntent();
        web_tit.setTitle(intent.getStringExtra("TITLE"));
        // The WebView is created in code and added to web_ll, where it fills the layout both ways.
        webView = new WebView(this);
        ((LinearLayout) findViewById(R.id.web_ll)).addView(webView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The address is loaded exactly as passed; callers must put a "URL" extra in the intent.
        webView.loadUrl(intent.getStringExtra("URL"));
        return true;
    }

    /**
     * There is nothing to load here, since the page is requested in initView.
     */
    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_web;
    }
}
