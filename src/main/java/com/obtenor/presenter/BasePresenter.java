/*
 * Holds the activity a presenter drives and makes each subclass supply a tag.
 */
package com.obtenor.presenter;

import com.obtenor.base.BaseActivity;

public abstract class BasePresenter {

    public BaseActivity view;

    abstract String getTag();

    public BasePresenter() {

    }

    public BasePresenter(BaseActivity view) {
        this.view = view;
    }

}
