/*
 * Hosts the three bottom-navigation tabs and, on start, offers to save or discard a temporary data
 * set left on the device. The save flow runs through a chain of dialogs: a save prompt, a name
 * input, and a discard warning. Each of these dialogs that belongs to the chain is tracked in the
 * inherited dialogs list, so the warning can close the rest. Uploading and discarding are handed
 * to MainPresenter. Every time the activity resumes, it refreshes the user's info from the server,
 * stores any returned token, and exits with an error if the request fails.
 */
package com.obtenor.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.common.Callback;
import com.obtenor.presenter.MainPresenter;
import com.obtenor.util.FileUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.InputDialog;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<MainPresenter> {

    @Override
    protected boolean initView() {
        return true;
    }

    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views come from the layout returned by initLayout, and findNavController throws if
        // the nav host id is not in that layout.
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_sensor, R.id.navigation_dataset, R.id.navigation_me)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // From here on, tapping a bottom menu item navigates the nav host to the matching
        // fragment.
        NavigationUI.setupWithNavController(navView, navController);

        // This check runs only on creation. Because onResume follows onCreate, the save prompt and
        // the user-info loading dialog can both appear at startup.
        if (presenter.checkTempDataSetExists()) {
            showStoreTempDataSetDialog();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter genPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onResume() {
        // onResume runs on every return to this screen, so the user info is fetched again each
        // time, not just once.
        super.onResume();
        // update user data and check user token :_get_info
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog(this, "正在更新用户信息…");
        // The request runs on an IO thread and its callbacks run on the main thread, which is what
        // lets them dismiss and show dialogs.
        RetrofitHelper.getInstance().create().get_info(String.valueOf(UserManager.getInstance().getUserId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                loadingDialog.dismiss();
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    LogUtil.d(baseResponse.getMessage() + "\n" + baseResponse.getData());

                    // setInfo takes the response data as a string and returns a token. An empty
                    // result leaves the saved token unchanged.
                    String token = UserManager.getInstance().setInfo(String.valueOf(baseResponse.getData()));
                    if (!token.isEmpty()) {
                        SharedPreferencesUtil.saveToken(MainActivity.this, token);
                    }
                } else {
                    LogUtil.e(baseResponse.getCode() + "\n" + baseResponse.getMessage() + "\n" + baseResponse.getData());
                    // A non-success code only shows an error and leaves the activity open, unlike
                    // onError below.
                    showErrorDialog(baseResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                LogUtil.e("get_info" + e.getMessage());
                // A transport failure is treated as an invalid session, so the user is told to log
                // in again and the activity exits.
                showErrorDialogAndExit(e.getMessage() + "\n请重新登录");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EasyPermissions so that permission requests made through it
        // from this activity receive their callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showStoreTempDataSetDialog() {
        HintDialog dialog = new HintDialog(this);
        // The first listener goes on to naming the data set. The second deletes the temp file at
        // once, with no further warning.
        dialog.showDialog(this, "提示", "检测到有未成功保存数据，是否保存？", v -> {
            dialog.dismiss();
            showRenameTempDataDialog();
        }, v -> {
            dialog.dismiss();
            FileUtil.deleteDataSetTempFile(this);
        });
    }

    private void showRenameTempDataDialog() {
        String type = FileUtil.getTempDataSetType(this);
        // The pattern gives the date and the time joined by an underscore, with no separators
        // inside the time. This keeps default names distinct to the second.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        Date date = new Date(System.currentTimeMillis());
        String default_title = getString(R.string.default_data_set_name, type, simpleDateFormat.format(date));
        InputDialog dialog = new InputDialog(this);
        // The dialog is tracked so that showDiscardDataDialog can close it from underneath the
        // warning.
        dialogs.add(dialog);
        dialog.showDialog(this, "请输入数据集名称", "", "默认：" + default_title, v -> {
            String name = default_title;
            String input = dialog.getEtCon().getText().toString().trim();
            // A blank or all-space entry falls back to default_title, which is also shown as the
            // hint.
            if (!input.isEmpty()) {
                name = input;
            }
            // Only the first character is tested against ASCII digits. For example, "3axis" is
            // rejected while "axis3" passes.
            String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",};
            for (String digit : digits) {
                if (name.startsWith(digit)) {
                    ToastUtil.show("不能以数字开头");
                    // Returning here keeps the name dialog open and tracked, so the user can
                    // correct the name.
                    return;
                }
            }
            dialog.dismiss();
            // The dialog is removed from tracking before the upload, so a later discard loop never
            // touches a dialog that is already closed.
            dialogs.remove(dialog);
            // storing the data set
            ProgressDialog progressDialog = new ProgressDialog(this);
            // Only the three callback branches below close this dialog, so the user cannot dismiss
            // it while the upload runs.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在上传中");
            progressDialog.show();
            presenter.storeTempDataSet(name, new Callback() {
                @Override
                public void onSuccess(String msg, String data) {
                    progressDialog.dismiss();
                    LogUtil.d("showRenameTempDataDialog onSuccess");
                    showHintDialog(msg);
                }

                @Override
                public void onFail(String msg, String data) {
                    progressDialog.dismiss();
                    LogUtil.e("showRenameTempDataDialog onFail : " + msg);
                    showErrorDialog(msg);
                }

                @Override
                public void onError(String msg, String data) {
                    progressDialog.dismiss();
                    LogUtil.e("showRenameTempDataDialog onError : " + msg);
                    showErrorDialog(msg);
                }
            });
        }, v -> {
            // Cancel leaves the name dialog open and tracked beneath the warning; the warning's
            // buttons decide what happens to it.
            showDiscardDataDialog();
        });
    }

    /**
     * Confirming discards the temp data set and closes every tracked dialog, including the name
     * dialog below it; cancelling closes them too and re-opens the save prompt.
     */
    private void showDiscardDataDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("将丢弃已记录数据，是否继续？")
                .setPositiveButton("确定", (dialog, which) -> {
                    presenter.discardTempDataSet();
                    dialog.dismiss();
                    // The warning is removed first, so the loop only closes what remains, normally
                    // the name dialog.
                    dialogs.remove(dialog);
                    for (Dialog openDialog : dialogs) {
                        openDialog.dismiss();
                    }
                    dialogs.clear();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    for (Dialog openDialog : dialogs) {
                        openDialog.dismiss();
                    }
                    dialogs.clear();
                    // The flow restarts from the save prompt, and a new name dialog is created if
                    // the user chooses to save again.
                    showStoreTempDataSetDialog();
                })
                .create();
        // The warning is tracked too, so the cancel branch's loop also closes it.
        dialogs.add(alertDialog);
        alertDialog.show();
    }
}
