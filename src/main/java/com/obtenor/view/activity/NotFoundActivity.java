/*
 * Shows only the activity_not_found layout, with no view or data setup and no presenter.
 */
package com.obtenor.view.activity;

import android.os.Bundle;

import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;

public class NotFoundActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean initView() {
        return true;
    }

    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_not_found;
    }

    /**
     * With no presenter, this screen depends on no server or data calls.
     */
    @Override
    protected BasePresenter genPresenter() {
        return null;
    }
}
