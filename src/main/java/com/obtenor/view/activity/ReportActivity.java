/*
 * Lists the .docx reports in the app's external files directory, each with its name and formatted
 * last-modified time, in a SlideRecyclerView backed by ReportAdapter. Storage read and write
 * permission is requested through EasyPermissions when missing, and system results are forwarded
 * back to it. showDeleteReportDialog deletes one report's file and removes it from the shared
 * fileList. BottomFileDialog offers open, share and cancel for one report, going through FileUtil
 * and re-requesting permission when needed.
 */
package com.obtenor.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obtenor.R;
import com.obtenor.TJVIBAPP;
import com.obtenor.adapter.ReportAdapter;
import com.obtenor.base.BaseActivity;
import com.obtenor.bean.ReportBean;
import com.obtenor.common.Callback;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.FileUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.widget.SlideRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ReportActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public SlideRecyclerView rep_srv;
    private ReportAdapter reportAdapter;
    private TextView rep_tv_hint;
    public BottomFileDialog bottomFileDialog;
    private List<ReportBean> fileList = new ArrayList<>();
    /**
     * Both storage permissions are checked and requested together wherever this class needs them.
     */
    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * The same request code is used for every permission request in this class.
     */
    int RC_READ_AND_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean initView() {
        rep_srv = findViewById(R.id.rep_srv);
        rep_tv_hint = findViewById(R.id.rep_tv_hint);
        return true;
    }

    @Override
    protected boolean initData() {
        // The request is asynchronous: the listing below runs at once, whether or not the user
        // grants it.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 未获得此权限，申请此权限
            EasyPermissions.requestPermissions(this, "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
        }

        // One dialog instance is created here and reused; showBottomDialog swaps in fresh content
        // for each report.
        bottomFileDialog = new BottomFileDialog(this,R.style.DialogTheme);
        // 获取文件夹，读取文件名
        File[] files = TJVIBAPP.getApplication().getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".docx"));
        for (File file : files) {
            fileList.add(new ReportBean(file.getName(),getFileLastModifiedTime(file)));
        }
        // The adapter is given the same fileList object, so removals made in
        // showDeleteReportDialog appear after notifyDataSetChanged.
        reportAdapter = new ReportAdapter(this, R.layout.item_file,fileList,this);
        rep_srv.setLayoutManager(new LinearLayoutManager(this));
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rep_srv);
        rep_srv.setAdapter(reportAdapter);
        // The empty hint is set only here at load; it is not updated later when the list changes.
        if (fileList == null || fileList.size()==0){
            rep_tv_hint.setVisibility(View.VISIBLE);
        }else{
            rep_tv_hint.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial produces a toast pointing the user to system settings; an
        // ordinary denial or a grant does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtil.show("请您前往本手机设置手动开启权限");
        }
    }


    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @SuppressLint("WrongConstant")
    public void showDeleteReportDialog(ReportBean reportBean) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(() -> {
            HintDialog dialog = new HintDialog(this);
            // The first listener confirms the deletion and the second only closes the dialog.
            dialog.showDialog(this, "警告","删除报告后将不可恢复，请谨慎操作", view -> {
                        dialog.dismiss();
                        // The file is deleted by name, the slide menu is closed, and only then is
                        // the bean removed from the list and the adapter refreshed. This way the
                        // row's open menu does not outlive its item.
                        FileUtil.deleteReportFile(reportBean.getName());
                        rep_srv.closeMenu();
                        fileList.remove(reportBean);
                        reportAdapter.notifyDataSetChanged();
                    }, view -> dialog.dismiss());
        });
    }

    // 文件操作底部弹窗
    public class BottomFileDialog extends BottomSheetDialog {
        public BottomFileDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        /**
         * Each call inflates a new layout and replaces the content, so the three listeners below
         * are always bound to the reportBean of the latest call.
         */
        public void showBottomDialog(Context context, ReportBean reportBean) {
            @SuppressLint("InflateParams") View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_file, null);
            setContentView(root);
            setCanceledOnTouchOutside(true);
            show();
            // If permission is missing, the file is not opened and only a request is made; the
            // user must tap open again after granting. The dialog closes in both cases.
            findViewById(R.id.dialog_bot_file_tv_open).setOnClickListener(v -> {
                if (!EasyPermissions.hasPermissions(ReportActivity.this, perms)) {
                    // 未获得此权限，申请此权限
                    EasyPermissions.requestPermissions(ReportActivity.this, "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
                }else{
                    FileUtil.openReportFile(getContext(), reportBean.getName(), new Callback() {
                        @Override
                        public void onSuccess(String message, String extra) {

                        }

                        @Override
                        public void onError(String message, String extra) {
                            showErrorDialog("打开失败：" + message);
                        }

                        @Override
                        public void onFail(String message, String extra) {
                            showErrorDialog("打开失败：" + message);
                        }
                    });

                }
                dismiss();
            });
            findViewById(R.id.dialog_bot_file_tv_share).setOnClickListener(v -> {
                // Share closes the sheet before doing anything, unlike open, which closes it
                // after.
                dismiss();
                if (!EasyPermissions.hasPermissions(ReportActivity.this, perms)) {
                    // 未获得此权限，申请此权限
                    EasyPermissions.requestPermissions(ReportActivity.this, "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
                }else{
                    FileUtil.shareReportFile(ReportActivity.this,reportBean.getName());
                }
            });
            findViewById(R.id.dialog_bot_file_tv_cancel).setOnClickListener(v -> dismiss());
        }

    }

    /**
     * 获取文件的最后修改时间
     *
     * @param file file
     * @return 格式化后的修改时间
     */
    public String getFileLastModifiedTime(File file) {
        // The pattern gives year, month and day with literal characters and a 24-hour time. A
        // missing file has lastModified 0, so it shows the epoch start in the device's time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(file.lastModified());
        return formatter.format(cal.getTime());

    }

}
