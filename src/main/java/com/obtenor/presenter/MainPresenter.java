/*
 * Handles a data set left in a temporary file: the main screen can check whether one exists, read
 * its type, discard it or upload it. An upload runs on a new thread that reads the file,
 * serializes it to JSON and posts it to the endpoint matching its type, "lpmsb2" or "local". On a
 * success code the server's data replaces the user info and the temp file is deleted. Otherwise
 * the caller's Callback gets onFail or onError with the message.
 */
package com.obtenor.presenter;

import com.obtenor.Constants;
import com.obtenor.bean.DataSet;
import com.obtenor.common.Callback;
import com.obtenor.util.FileUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.MainActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class MainPresenter extends BasePresenter {

    private static final String TAG = "MainPresenter";

    @Override
    String getTag() {
        return TAG;

    }

    public MainPresenter(MainActivity activity) {
        super(activity);
    }

    public boolean checkTempDataSetExists() {
        // view is the activity passed to super(activity), and it is handed to FileUtil for every
        // temp-file operation.
        return FileUtil.isDataSetTempFileExists(view);
    }

    public String getTempDataSetType() {
        return FileUtil.getTempDataSetType(view);
    }

    public void storeTempDataSet(String text, Callback callback) {
        // The work runs on a plain new thread, and the observables are subscribed without
        // subscribeOn or observeOn. This code therefore never moves onNext, onError or the
        // caller's Callback onto the main thread.
        new Thread(() -> {
            String content = null;
            DataSet dataSet = FileUtil.getTempDataSet(view, text);
            // A missing DataSet ends the upload early with onFail, and no request is sent.
            if (dataSet == null) {
                // 读文件失败
                callback.onFail("Read temp file failed", null);
                return;
            }

            // The type stored in the data set's info picks the endpoint below. A type other than
            // "lpmsb2" or "local" sends nothing and never calls callback.
            String type = dataSet.getInfo().getType();

            try {
                content = dataSet.toJsonString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), content);

            if (type.equals("lpmsb2")) {
                // The user id is turned into a string by concatenating it with an empty string.
                RetrofitHelper.getInstance().create().collectLpmsB2("" + UserManager.getInstance().getUserId(), requestBody)
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == Constants.SUCCESS) {
                                    // The caller is notified first, then the user info is replaced
                                    // with the response data, and only then is the temp file
                                    // deleted. A non-success code leaves the file in place, so
                                    // checkTempDataSetExists still finds it.
                                    callback.onSuccess(baseResponse.getMessage(), null);
                                    UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                                    FileUtil.deleteDataSetTempFile(view);
                                } else {
                                    callback.onFail(baseResponse.getMessage(), null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error shows a toast, logs with a type prefix and
                                // reports onError, whereas InterceptPresenter reports the same
                                // case as onFail.
                                ToastUtil.show(e.getMessage());
                                LogUtil.e("lpmsb2 " + e.getMessage());
                                callback.onError(e.getMessage(), null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (type.equals("local")) {
                // Same flow as the lpmsb2 branch; only the endpoint and the log prefix differ.
                RetrofitHelper.getInstance().create().collectLocal("" + UserManager.getInstance().getUserId(), requestBody)
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == Constants.SUCCESS) {
                                    callback.onSuccess(baseResponse.getMessage(), null);
                                    UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                                    FileUtil.deleteDataSetTempFile(view);
                                } else {
                                    callback.onFail(baseResponse.getMessage(), null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show(e.getMessage());
                                LogUtil.e("local " + e.getMessage());
                                callback.onError(e.getMessage(), null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }).start();
    }

    public void discardTempDataSet() {
        // Deletes the temp file without uploading it.
        FileUtil.deleteDataSetTempFile(view);
    }
}
