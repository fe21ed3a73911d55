/*
 * Lets the signed-in user change their password and user name, with fields prefilled from the
 * UserManager singleton. Every resume fetches the profile by user id and passes the response data
 * to UserManager.setInfo. It then stores any token that call returns in shared preferences and
 * reloads the avatar. The submit button checks that both fields are non-empty, then setPwd posts a
 * JSON body built by getUserInfo from the cached profile plus the two new values. On success it
 * calls AppManager.finishOtherActivity with MainActivity and opens MainActivity. Tapping the
 * avatar opens IconActivity.
 */
package com.obtenor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.SharedPreferencesUtil;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PwdActivity extends BaseActivity{
    private ImageView pwd_iv_icon;
    private EditText pwd_et_con;
    private Button pwd_btn_upload;
    private ItemGroup pwd_ig_phone;
    private ItemGroup pwd_ig_name;

    /** The profile requests made on resume, dropped when the screen is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops any profile request still in flight from
        // delivering results to this screen's views after it is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pwd;
    }

    @Override
    protected boolean initView() {
        pwd_iv_icon = findViewById(R.id.pwd_iv_icon);
        pwd_et_con = findViewById(R.id.pwd_et_con);
        pwd_iv_icon.setOnClickListener(view -> {
            startActivity(new Intent(this, IconActivity.class));
        });
        pwd_btn_upload = findViewById(R.id.pwd_btn_upload);
        // The listener reads pwd_ig_name only when clicked, so the ItemGroup being assigned
        // further down is fine: clicks cannot arrive before initView returns.
        pwd_btn_upload.setOnClickListener(v->{
            // 提交新密码和用户名
            String password = pwd_et_con.getText().toString();
            String name = pwd_ig_name.getContentEdit().getText().toString();
            // The password is checked first, so when both fields are empty only the password toast
            // is shown and nothing is sent.
            if (password.isEmpty()){
                ToastUtil.show("新密码不能为空");
            }else if (name.isEmpty()){
                ToastUtil.show("用户名不能为空");
            }else{
                setPwd(password,name);
            }
        });
        // Both ItemGroups must be bound here, because initData runs later and writes the cached
        // phone number and name into them.
        pwd_ig_phone = findViewById(R.id.pwd_ig_phone);
        pwd_ig_name = findViewById(R.id.pwd_ig_name);

        return true;
    }

    @Override
    protected boolean initData() {
        // Shows the cached profile at once; onResume then refreshes it from the server and reloads
        // the avatar.
        Glide.with(this).load(UserManager.getInstance().getImage()).into(pwd_iv_icon);
        pwd_ig_phone.setItem_group_et_con(UserManager.getInstance().getPhoneNumber());
        pwd_ig_name.setItem_group_et_con(UserManager.getInstance().getUsername());
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after creation and each return from another
        // screen such as IconActivity, so the avatar is reloaded whenever the user comes back
        // here.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.showDialog(this,"正在更新用户信息…");
        RetrofitHelper.getInstance().create().get_info(String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can dispose this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dialog.dismiss();
                        if (response.getCode() == Constants.SUCCESS){
                            LogUtil.d(response.getMessage()+"\n"+response.getData());
                            // setInfo gets the string form of the response data and returns a
                            // token. Only a non-empty token is saved, so an empty one leaves the
                            // stored token as it was.
                            String token = UserManager.getInstance().setInfo(String.valueOf(response.getData()));
                            if (!token.isEmpty()){
                                SharedPreferencesUtil.saveToken(PwdActivity.this,token);
                            }
                            Glide.with(PwdActivity.this).load(UserManager.getInstance().getImage()).into(pwd_iv_icon);
                        }else{
                            LogUtil.e(response.getCode()+"\n"+response.getMessage()+"\n"+response.getData());
                            // A non-success code only shows the server message and keeps the
                            // screen open. A transport failure in onError instead uses
                            // showErrorDialogAndExit and asks the user to log in again.
                            showErrorDialog(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        LogUtil.e("get_info"+e.getMessage());
                        showErrorDialogAndExit(e.getMessage()+"\n请重新登录");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the full profile with the new password and name to change_info, addressed by the
     * cached user id, showing a loading dialog until a result or error arrives.
     */
    private void setPwd(String password, String name){
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.showDialog(this,"提交修改中...");
        // The body is raw JSON text from getUserInfo, sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),getUserInfo(password,name));
        RetrofitHelper.getInstance().create().change_info(requestBody,String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtil.i(response.getCode()+" "+response.getMessage()+" "+response.getData());
                        dialog.dismiss();
                        if (response.getCode() == Constants.SUCCESS){
                            ToastUtil.show("设置成功");
                            // Other activities are finished first through AppManager with
                            // MainActivity passed in, then MainActivity is started.
                            AppManager.getInstance().finishOtherActivity(MainActivity.class);
                            startActivity(new Intent(PwdActivity.this, MainActivity.class));
                        }else{
                            showErrorDialog(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        showErrorDialog(e.getMessage());
                        LogUtil.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the body with the whole profile, not only the changed fields. Every key except
     * password and userName is copied from UserManager, so those cached values must be current,
     * which the refresh in onResume provides. For example, name "li" and password "x" give
     * userName "li", password "x", plus the cached id, phoneNumber, image, balance, trial counters
     * and flags.
     */
    private String getUserInfo(String password, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("analysisTrial", UserManager.getInstance().getAnalysisTrial());
        map.put("balance", UserManager.getInstance().getBalance());
        map.put("collectLocalTrial", UserManager.getInstance().getCollectLocalTrial());
        map.put("collectLpmsTrial", UserManager.getInstance().getCollectLpmsTrial());
        map.put("enabled", UserManager.getInstance().isEnabled());
        map.put("id", UserManager.getInstance().getUserId());
        map.put("image", UserManager.getInstance().getImage());
        map.put("password", password);
        map.put("phoneNumber", UserManager.getInstance().getPhoneNumber());
        map.put("userName", name);
        map.put("vip", UserManager.getInstance().isVip());
        String json = new JSONObject(map).toString();
        // 日志中隐藏密码
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.put("password", "***");
        LogUtil.e("getUserInfo: map json:"+new JSONObject(logMap).toString());
        return json;
    }
}
