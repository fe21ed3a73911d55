/*
 * Loads the current data set's content from the server for the intercept screen. The request is
 * keyed by the logged-in user's id and the current data set's id, both turned into strings, runs
 * on an IO thread and is observed on the main thread. A success code stores the returned data in
 * DataSetManager and calls onSuccess; otherwise the caller's Callback gets onFail or onError,
 * always with null arguments.
 */
package com.obtenor.presenter;

import com.obtenor.Constants;
import com.obtenor.common.Callback;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.InterceptActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

public class InterceptPresenter  extends BasePresenter{

    private static final String TAG = "InterceptPresenter";

    /**
     * Hides BasePresenter.view, which stays null because the base no-arg constructor runs.
     */
    private InterceptActivity view;

    @Override
    String getTag() {
        return TAG;
    }

    public InterceptPresenter(InterceptActivity view) {
        this.view = view;
    }


    public void initDataSetContent(Callback callback) {


        // DataSetManager must already hold data set info, because its id is read while the request
        // is being built.
        RetrofitHelper.getInstance().create().getDataSetContent(UserManager.getInstance().getUserId() + "",
                        DataSetManager.getInstance().getDataSetInfo().getId() + "")
                .subscribeOn(Schedulers.io())                                //不堵塞主线程
                .observeOn(AndroidSchedulers.mainThread())                   //主线程(控件)
                .subscribe(new Observer<BaseResponse>() {                     //BaseResponse 基础的返回json数据（sms、data）
                    @Override
                    public void onSubscribe(Disposable d) {                   //第一个执行，开始请求
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == Constants.SUCCESS) {
                            try {
                                // The response data is turned into a string and passed to
                                // setDataSetContent. A JSONException there becomes onError, while
                                // a non-success code becomes onFail.
                                DataSetManager.getInstance().setDataSetContent(String.valueOf(baseResponse.getData()));
                                callback.onSuccess(null,null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onError(null,null);
                            }
                        } else {
                            callback.onFail(null,null);
                        }
                    }

                    // A network error shows a toast, logs and goes to onFail.
                    @Override
                    public void onError(Throwable e) {                          //回传错误
                        ToastUtil.show(e.getMessage());
                        LogUtil.e(e.getMessage());
                        callback.onFail(null,null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
