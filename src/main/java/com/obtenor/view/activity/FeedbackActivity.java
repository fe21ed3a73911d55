/*
 * Sends user feedback text to the server. On upload the text, if not empty, goes through
 * getFeedBack, which wraps it with the user id as a JSON body. The feedback call also takes the
 * user id as a second argument and runs on an I/O thread, with results delivered on the main
 * thread. A success code closes the screen, and any other code or a thrown error shows an error
 * dialog. There is no presenter and initData does nothing.
 */
package com.obtenor.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    private EditText feed_et_con;
    private Button feed_btn_upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean initView() {
        feed_et_con = findViewById(R.id.feed_et_con);
        feed_btn_upload = findViewById(R.id.feed_btn_upload);
        feed_btn_upload.setOnClickListener(v -> {
            // Only an exactly empty string is rejected, so text made only of spaces is still sent.
            if (feed_et_con.getText().toString().isEmpty()) {
                ToastUtil.show("反馈内容不能为空");
                return;
            }
            // The body is labelled application/json and its content is the string built by
            // getFeedBack.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getFeedBack(feed_et_con.getText().toString()));
            RetrofitHelper.getInstance().create().feedback(requestBody, String.valueOf(UserManager.getInstance().getUserId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Success is decided by comparing the response code with
                            // Constants.SUCCESS. Any other code shows the server message and logs
                            // it together with the data.
                            if (baseResponse.getCode() == Constants.SUCCESS) {
                                ToastUtil.show("提交成功");
                                AppManager.getInstance().finishActivity();
                            } else {
                                showErrorDialog("提交失败，请重试" + baseResponse.getMessage());
                                LogUtil.e(baseResponse.getMessage() + "\n" + baseResponse.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or conversion failures arrive here instead of onNext, and
                            // the throwable's message is shown.
                            showErrorDialog("提交失败，请重试" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });

        return true;
    }

    /**
     * 生成包含反馈内容和用户ID的json
     */
    private String getFeedBack(String content) {
        // Builds a map and serialises it with JSONObject. For content "abc" and user id 7 the body
        // is {"description":"abc","userId":7}, though key order follows the HashMap and is not
        // fixed. The logged string and the returned one come from separate but identical
        // conversions.
        Map<String, Object> map = new HashMap<>();
        map.put("description", content);
        map.put("userId", UserManager.getInstance().getUserId());
        LogUtil.e("getFeedBack: map json:" + new JSONObject(map).toString());
        return new JSONObject(map).toString();
    }

    @Override
    protected BasePresenter genPresenter() {
        // No presenter is created; the upload calls the network helper directly from the click
        // handler.
        return null;
    }

    @Override
    protected boolean initData() {
        return true;
    }
}
