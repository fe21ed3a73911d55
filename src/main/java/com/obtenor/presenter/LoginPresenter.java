/*
 * Wraps the login-related API calls: request an SMS code, log in with that code, log in with a
 * password, or log in with a token. Each call builds its Retrofit observable, subscribes on an IO
 * thread, observes on the main thread and passes results to the caller's Observer, so all response
 * handling lives in the caller.
 */
package com.obtenor.presenter;

import com.obtenor.base.BaseActivity;
import com.obtenor.util.retrofit.ApiInterface;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter{

    private static final String TAG = "LoginPresenter";

    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    String getTag() {
        return TAG;

    }

    /**
     * Initialized from the RetrofitHelper singleton before the constructor body runs; all four
     * calls share this instance.
     */
    private ApiInterface apiInterface =
            RetrofitHelper.getInstance().create();


    // 短信验证码登录
    public void loginBySms(String phone, String code,Observer<BaseResponse> observer) {
        // The observer receives the raw BaseResponse, and no success-code check happens here.
        apiInterface.verify_sms_code(phone, code)
                .subscribeOn(Schedulers.io())                                //不堵塞主线程
                .observeOn(AndroidSchedulers.mainThread())                   //主线程(控件)
                .subscribe(observer);                         //BaseResponse 基础的返回json数据（sms、data）

    }

    //密码登录
    public void loginByPwd(String phone, String password,Observer<BaseResponse> observer) {
        apiInterface.login_with_phone_number(phone, password)
                .subscribeOn(Schedulers.io())                                //不堵塞主线程
                .observeOn(AndroidSchedulers.mainThread())                   //主线程(控件)
                .subscribe(observer);
    }

    //令牌登录
    public void loginByToken(Observer<BaseResponse> observer) {
        // Takes only the observer, so nothing supplied here identifies the user; the request is
        // built entirely by the API interface.
        apiInterface.login_with_token()
                .subscribeOn(Schedulers.io())                                //不堵塞主线程
                .observeOn(AndroidSchedulers.mainThread())                   //主线程(控件)
                .subscribe(observer);
    }

    //发送短信验证码
    public void getSmsCode(String phone,Observer<BaseResponse> observer){
        apiInterface.get_sms_code(phone)
                .subscribeOn(Schedulers.io())                                //不堵塞主线程
                .observeOn(AndroidSchedulers.mainThread())                   //主线程(控件)
                .subscribe(observer);
    }
}
