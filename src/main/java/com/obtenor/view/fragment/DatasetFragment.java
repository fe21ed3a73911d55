/*
 * Shows the signed-in user's sensor datasets in a swipeable list loaded from the server, and lets
 * the user import a CSV file, or open, share, analyse or delete a dataset. List loads call the
 * server for the user's dataset summaries, parse the JSON array into DataSetInfo objects, refill
 * the list and notify the adapter. Opening or sharing checks for a local CSV first; if none
 * exists, the dataset content is fetched, turned into typed sensor records and written to CSV
 * through FileUtil, and a callback then opens or shares it. File actions are gated on the two
 * external storage permissions. Payment results arrive over EventBus while the fragment is
 * started.
 */
package com.obtenor.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tapadoo.alerter.Alerter;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.adapter.DatasetAdapter;
import com.obtenor.base.BaseFragment;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.common.Callback;
import com.obtenor.event.PayResultEvent;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.util.FileUtil;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PayUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.activity.InterceptActivity;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.obtenor.widget.SlideRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the EasyPermissions callback target, so permission results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied here.
 */
public class DatasetFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {


    /**
     * 底部数据集操作窗口
     */
    public BottomDatasetDialog bottomDatasetDialog;

    private FloatingActionButton frag_dataset_fbtn_add;
    private SlideRecyclerView frag_dataset_srv;
    private TextView frag_dataset_tv_hint;
    /**
     * Created in initData with datasetBeanList and this fragment; each list refill calls
     * notifyDataSetChanged on it.
     */
    private DatasetAdapter datasetAdapter;
    //数据集列表
    private List<DataSetInfo> datasetBeanList = new ArrayList<>();
    /**
     * Both permissions are checked together, so hasPermissions is true only when read and write
     * are both granted.
     */
    String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code passed on every storage permission request here; EasyPermissions hands it back
     * to the callbacks.
     */
    int RC_READ_AND_WRITE_EXTERNAL_STORAGE = 0X38;

    @Override
    protected int getContentView() {
        return R.layout.fragment_dataset;
    }

    /**
     * Refreshes the list on every resume without a loading dialog, so changes made in other
     * screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDataListBackground();
    }

    /**
     * Registration is tied to onStart and onStop, so a PayResultEvent posted while the fragment is
     * stopped is not delivered to onPayResultEvent.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing runs on grant, so the action that triggered the request has to be started again by
     * the user.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * 存储权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once a permission is permanently denied the system dialog no longer appears, so the only
        // way left is the phone settings, which the toast points to.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtil.show("请您前往本手机设置手动开启权限");
        }
    }

    @Override
    protected void initView() {

        // Asks for storage access as soon as the view is set up, with an Alerter banner explaining
        // why the permission is needed.
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(getActivity(), "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
            Alerter.create(getActivity())
                    .setTitle("存储权限说明")
                    .setText("用于读取传感器数据集并分享")
                    .show();
        }
        // The request runs on the io scheduler and its result is posted to the main thread later,
        // so this call returns before any list data exists.
        updateDataList();
        frag_dataset_srv = getView().findViewById(R.id.frag_dataset_srv);
        frag_dataset_fbtn_add = getView().findViewById(R.id.frag_dataset_fbtn_add);
        frag_dataset_fbtn_add.setOnClickListener(view -> {
            if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                EasyPermissions.requestPermissions(getActivity(), "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
                Alerter.create(getActivity())
                        .setTitle("存储权限说明")
                        .setText("用于读取传感器数据集并分享")
                        .show();
            }
            // requestPermissions returns before the user answers, so this second check passes only
            // if access was already held; after a first grant the button must be tapped again.
            if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(
                        Intent.createChooser(intent,
                                "选择一个csv数据文件"),
                        2);
            }
        });
        frag_dataset_tv_hint = getView().findViewById(R.id.frag_dataset_tv_hint);
    }

    /**
     * Wires the adapter and a vertical layout manager to the list and creates the bottom sheet
     * that item actions use.
     */
    @Override
    protected void initData() {
        bottomDatasetDialog = new BottomDatasetDialog(getView().getContext(), R.style.DialogTheme);
        datasetAdapter = new DatasetAdapter(R.layout.item_dataset, datasetBeanList, getView().getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getView().getContext());
        frag_dataset_srv.setLayoutManager(layoutManager);
        // LinearSnapHelper makes a fling stop with one item aligned in place.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(frag_dataset_srv);
        frag_dataset_srv.setAdapter(datasetAdapter);
        // The list starts empty here, so the hint normally shows until a load callback refills it
        // and switches visibility.
        if (datasetBeanList == null || datasetBeanList.size() == 0)
            frag_dataset_tv_hint.setVisibility(View.VISIBLE);
        else frag_dataset_tv_hint.setVisibility(View.INVISIBLE);
    }

    /**
     * Wrapped in runOnUiThread so callers off the main thread can use it; the dialog must be
     * confirmed before deleteDataSet runs.
     */
    public void showDeleteDataSetDialog(DataSetInfo dataSetInfo) {
        getActivity().runOnUiThread(() -> {
            HintDialog hintDialog = new HintDialog(getActivity());
            hintDialog.showDialog(getActivity(),
                    "警告",
                    "删除数据后将不可恢复，如果您已购买该数据的分析权限，请谨慎操作",
                    view -> {
                        deleteDataSet(dataSetInfo);
                        hintDialog.dismiss();
                    },
                    view -> hintDialog.dismiss());
        });
    }

    /**
     * Sends the user id and dataset id to the delete endpoint with a blocking loading dialog; the
     * local list changes only if the server answers with Constants.SUCCESS.
     */
    private void deleteDataSet(DataSetInfo dataSet) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog(getActivity(), "正在删除数据…");
        RetrofitHelper.getInstance().create().delete(String.valueOf(UserManager.getInstance().getUserId()), String.valueOf(dataSet.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        loadingDialog.dismiss();
                        if (response.getCode() == Constants.SUCCESS) {
                            // Closes the open swipe menu before the row is removed.
                            frag_dataset_srv.closeMenu();
                            ToastUtil.show(response.getMessage());
                            // Removes by equals on the DataSetInfo passed in from the dialog, then
                            // redraws the whole list.
                            datasetBeanList.remove(dataSet);
                            datasetAdapter.notifyDataSetChanged();
                        } else {
                            showErrorDialog(response.getMessage());
                        }
                        // Runs for success and failure, so the list is reloaded from the server
                        // either way; an onError result skips this reload.
                        updateDataListBackground();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the user's dataset summaries with a loading dialog; initView, the import success
     * callback and requestAnalysis all call it.
     */
    public void updateDataList() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showDialog(getActivity(), "正在加载数据…");
        RetrofitHelper.getInstance().create().getDataSetsInfoList(String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtil.i("updateDataList " + response.getCode() + "\n" + response.getMessage() + "\n" + response.getData());
                        loadingDialog.dismiss();
                        if (response.getCode() == Constants.SUCCESS) {
                            JSONArray data = null;
                            try {
                                // String concatenation turns a null data field into the text
                                // "null", which JSONArray rejects with a JSONException, caught
                                // below.
                                data = new JSONArray("" + response.getData());
                                // Cleared only after the JSON text has parsed as an array, so a
                                // response that is not an array leaves the previous entries in
                                // place.
                                datasetBeanList.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    DataSetInfo dataSet = new DataSetInfo(jsonObject.toString());
                                    datasetBeanList.add(dataSet);
                                }
                                datasetAdapter.notifyDataSetChanged();
                                // Shows the empty hint for an empty array and hides it otherwise,
                                // for example 0 items gives VISIBLE and 3 items gives GONE.
                                frag_dataset_tv_hint.setVisibility(datasetBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("e=" + e.getMessage());
                            }
                        } else {
                            showErrorDialog(response.getMessage());
                            LogUtil.e(response.getMessage() + response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        LogUtil.e("e=" + e.getMessage());
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Same parsing and refill as updateDataList but without a loading dialog, used from onResume
     * and after a delete.
     */
    public void updateDataListBackground() {
        RetrofitHelper.getInstance().create().getDataSetsInfoList(String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == Constants.SUCCESS) {
                            JSONArray data = null;
                            try {
                                data = new JSONArray("" + response.getData());
                                datasetBeanList.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    DataSetInfo dataSet = new DataSetInfo(jsonObject.toString());
                                    datasetBeanList.add(dataSet);
                                }
                                datasetAdapter.notifyDataSetChanged();
                                frag_dataset_tv_hint.setVisibility(datasetBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("e=" + e.getMessage());
                            }
                        } else {
                            // A failing server code still opens an error dialog even though this
                            // load runs in the background.
                            showErrorDialog(response.getMessage());
                            LogUtil.e(response.getMessage() + response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("e=" + e.getMessage());
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Fetches the full dataset content and passes it to doExport; the callback is reached only
     * through doExport, so a failing code or network error shows a dialog and never invokes it.
     */
    private void exportDataSet(DataSetInfo dataSetInfo,Callback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog(getActivity(), "正在导出，请稍后…");
        RetrofitHelper.getInstance().create().getDataSetContent(String.valueOf(UserManager.getInstance().getUserId()), String.valueOf(dataSetInfo.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == Constants.SUCCESS) {
                            // The content travels as a JSON array string, again built with
                            // String.valueOf, so null data becomes "null" and fails to parse in
                            // doExport.
                            doExport(dataSetInfo, String.valueOf(response.getData()),callback);
                        } else {
                            showErrorDialog("数据获取失败");
                        }
                        // Dismissed after doExport returns on success and on a failing code alike.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        showErrorDialog(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one typed record per JSON object and hands the DataSet to FileUtil.exportToCsv along
     * with the caller's callback.
     */
    private void doExport(DataSetInfo dataSetInfo, String content,Callback callback) {
        try {
            JSONArray jsonArray = new JSONArray(content);
            // The type string selects the record class: "local" builds LocalSensorData and
            // "lpmsb2" builds LpmsB2SensorData; any other type exports nothing and never calls the
            // callback.
            if (dataSetInfo.getType().equals("local")) {
                List<LocalSensorData> sensorDataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    sensorDataList.add(new LocalSensorData(object));
                }
                DataSet<LocalSensorData> dataSet = new DataSet<>(dataSetInfo, sensorDataList);

                FileUtil.exportToCsv(getContext(), dataSet,callback);

            } else if (dataSetInfo.getType().equals("lpmsb2")) {
                List<LpmsB2SensorData> sensorDataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    sensorDataList.add(new LpmsB2SensorData(object));
                }
                DataSet<LpmsB2SensorData> dataSet = new DataSet<>(dataSetInfo, sensorDataList);

                FileUtil.exportToCsv(getContext(), dataSet,callback);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error shows the JSON message in a dialog, and the callback is not called.
            showErrorDialog("服务器数据解析失败：" + e.getMessage());
        }
    }


    /**
     * Forwards the result to EasyPermissions so it can call onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Holds the URI of the last file picked for import; it is set and read only in
     * onActivityResult.
     */
    private Uri fileUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns a result other than RESULT_OK, and then nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            // The name must end in ".csv" or ".CSV" and have at least one character before that
            // suffix. With find() and the $ anchor, only the end of the name matters, so
            // "data.csv" passes and "dataxcsv" does not.
            Pattern pattern = Pattern.compile(".+(\\.csv|\\.CSV)$");
            // The picker result's data URI, used both to find the display name and as the source
            // for the import.
            fileUri = data.getData();
            String fileName = "";
            String path = fileUri.toString();
            File file = new File(path);
            // For content URIs the real file name is not part of the URI, so it is read from the
            // DISPLAY_NAME column of the first row the resolver returns.
            if (path.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading the column
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (path.startsWith("file://")) {
                fileName = file.getName();
            }

            // Any other scheme, or a query that returns no row, leaves the name empty, which the
            // pattern rejects, so the user sees the CSV format error.
            Matcher matcher = pattern.matcher(fileName);
            if (matcher.find()) {

                // Touching outside does not cancel the progress dialog, so it stays until one of
                // the import callbacks dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("正在导入...");
                progressDialog.show();

                // The dataset name is the file name with every lowercase ".csv" removed, for
                // example run.csv becomes run, while run.CSV is passed on unchanged.
                FileUtil.importFromCsv(getContext(), fileUri, fileName.replace(".csv", ""), new Callback() {
                    @Override
                    public void onSuccess(String msg, String url) {
                        progressDialog.dismiss();
                        // A successful import reloads the list with the loading dialog so the new
                        // dataset appears.
                        updateDataList();
                    }

                    @Override
                    public void onFail(String error, String url) {
                        progressDialog.dismiss();
                        showErrorDialog(error);
                    }

                    @Override
                    public void onError(String error, String url) {
                        progressDialog.dismiss();
                        showErrorDialog(error);
                    }
                });
            } else {
                showErrorDialog("请选择csv格式数据文件！");
            }
        }
    }

    /**
     * A non-static inner class, so its listeners use the fragment's permission fields, activity,
     * dialogs and server calls directly.
     */
    public class BottomDatasetDialog extends BottomSheetDialog {


        public BottomDatasetDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        /**
         * Inflates a fresh sheet layout each time and binds four actions, open, analyse, share and
         * cancel, to the dataset passed in.
         */
        public void showBottomDialog(Context context, DataSetInfo dataSetInfo) {

            View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_dataset, null);
            setContentView(sheetView);
            setCanceledOnTouchOutside(true);

            // The action views are looked up after show(), once setContentView has placed the
            // inflated layout in the dialog.
            show();

            View dialog_bot_dataset_tv_open = findViewById(R.id.dialog_bot_dataset_tv_open);
            dialog_bot_dataset_tv_open.setOnClickListener(view->{
                if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                    EasyPermissions.requestPermissions(getActivity(), "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
                    Alerter.create(getActivity())
                            .setTitle("存储权限说明")
                            .setText("用于读取传感器数据集并分享")
                            .show();
                }
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    // An existing local CSV with the dataset's name is opened directly; otherwise
                    // exportDataSet writes it first and the success callback opens it.
                    if (FileUtil.isCsvExists(getContext(), dataSetInfo.getName())) {
                        // csv文件已存在，直接打开查看
                        FileUtil.openDataSetFile(getContext(), dataSetInfo.getName(), new Callback() {
                            @Override
                            public void onSuccess(String msg, String url) {

                            }

                            @Override
                            public void onFail(String error, String url) {
                                showErrorDialog("打开失败：" + error);
                            }

                            @Override
                            public void onError(String error, String url) {
                                showErrorDialog("打开失败：" + error);
                            }
                        });
                    } else {
                        // csv文件不存在，先导出再打开
                        exportDataSet(dataSetInfo, new Callback() {
                            @Override
                            public void onSuccess(String msg, String url) {
                                // Opens the file only after the export callback reports success;
                                // fail and error show an open-failure dialog with the message when
                                // it is not empty.
                                FileUtil.openDataSetFile(getContext(), dataSetInfo.getName(), new Callback() {
                                    @Override
                                    public void onSuccess(String msg, String url) {

                                    }

                                    @Override
                                    public void onFail(String error, String url) {
                                        showErrorDialog("打开失败：" + error);
                                    }

                                    @Override
                                    public void onError(String error, String url) {
                                        showErrorDialog("打开失败：" + error);
                                    }
                                });
                            }

                            @Override
                            public void onFail(String error, String url) {
                                showErrorDialog("打开失败" + (error.isEmpty() ? "" : " : " + error));
                            }

                            @Override
                            public void onError(String error, String url) {
                                showErrorDialog("打开失败" + (error.isEmpty() ? "" : " : " + error));
                            }

                        });
                    }

                    // Dismisses only when storage access is held; otherwise the sheet stays open
                    // after the permission request.
                    dismiss();

                }
            });
            View dialog_bot_dataset_tv_anal = findViewById(R.id.dialog_bot_dataset_tv_anal);
            dialog_bot_dataset_tv_anal.setOnClickListener(view -> {
                // A dataset that can already be analysed opens the analysis screen; otherwise the
                // user is offered to buy or spend an analysis.
                if (dataSetInfo.isAnalyzable()) {
                    // The chosen dataset is stored in the DataSetManager singleton before
                    // InterceptActivity starts, so that screen can read it from there.
                    DataSetManager.getInstance().setDataSetInfo(dataSetInfo);
                    startActivity(new Intent(getContext(), InterceptActivity.class));
                } else {
                    showPermissionNotAllowedDialog(getActivity(), dataSetInfo.getId());
                }
                dismiss();
            });
            View dialog_bot_dataset_tv_share = findViewById(R.id.dialog_bot_dataset_tv_share);
            dialog_bot_dataset_tv_share.setOnClickListener(view -> {
                // Dismissed before the permission check, so the sheet closes whether or not
                // sharing goes ahead.
                dismiss();
                if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
                    EasyPermissions.requestPermissions(getActivity(), "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
                    Alerter.create(getActivity())
                            .setTitle("存储权限说明")
                            .setText("用于读取传感器数据集并分享")
                            .show();
                }
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    // Same check-then-export flow as open, but the file is handed to
                    // shareDataSetFile instead of being opened.
                    if (FileUtil.isCsvExists(getContext(), dataSetInfo.getName())) {
                        // csv文件已存在，直接分享
                        FileUtil.shareDataSetFile(getActivity(), dataSetInfo.getName());
                    } else {
                        // csv文件不存在，先导出再分享
                        exportDataSet(dataSetInfo, new Callback() {
                            @Override
                            public void onSuccess(String msg, String url) {
                                FileUtil.shareDataSetFile(getActivity(), dataSetInfo.getName());
                            }

                            @Override
                            public void onFail(String error, String url) {
                                showErrorDialog("打开失败" + (error.isEmpty() ? "" : " : " + error));
                            }

                            @Override
                            public void onError(String error, String url) {
                                showErrorDialog("打开失败" + (error.isEmpty() ? "" : " : " + error));
                            }
                        });
                    }
                }
            });
            // Cancel only closes the sheet.
            View dialog_bot_dataset_tv_cancel = findViewById(R.id.dialog_bot_dataset_tv_cancel);
            dialog_bot_dataset_tv_cancel.setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * 当前未购买权限，是否前往购买
         * 点击确定前往购买
         * 点击取消-关闭对话框
         */
        private void showPermissionNotAllowedDialog(Context context, long id) {
            // Confirming moves on to the balance dialog with the user's remaining trial count;
            // cancelling just closes the prompt.
            HintDialog hintDialog = new HintDialog(context);
            hintDialog.showDialog(context,
                    "提示",
                    "当前未获得此数据集的分析权限，是否前往购买？",
                    view -> {
                        showBalanceDialog(UserManager.getInstance().getAnalysisTrial(), id);
                        hintDialog.dismiss();
                    },
                    view -> hintDialog.dismiss());
        }

        /**
         * 当前剩余次数
         * 若还有剩余次数，则显示确定使用一次
         * 若剩余0次，则显示前往购买加购
         */
        private void showBalanceDialog(int classCount, long id) {
            // VIP users skip the balance dialog and request analysis at once.
            if (UserManager.getInstance().isVip()) {
                requestAnalysis(id);
                return;
            }
            String message = "";
            int operation = 0;
            // The remaining count chooses the confirm action, for example 3 left shows "剩余分析次数：3"
            // and confirm spends one through requestAnalysis, while 0 left makes confirm open the
            // product dialog.
            if (classCount > 0) {
                operation = 0;
                message = "本次使用一次，是否继续？";
            } else {
                operation = 1;
                message = "分析次数用尽，是否前往充值？";
            }
            message = "剩余分析次数：" + classCount + "\n" + message;
            HintDialog hintDialog = new HintDialog(getActivity());
            hintDialog.showDialog(getActivity(),
                    "提示",
                    message,
                    operation == 0 ? view -> {
                        requestAnalysis(id);
                        hintDialog.dismiss();
                    } : operation == 1 ? view -> {
                        // The fragment itself is passed, and the outcome of a purchase comes back
                        // through onPayResultEvent.
                        PayUtil.showProductDialog(DatasetFragment.this);
                        hintDialog.dismiss();
                    } : view -> hintDialog.dismiss(),
                    view -> hintDialog.dismiss());
        }

        //请求分析权限
        private void requestAnalysis(long id) {
            // Asks the server to grant analysis of this dataset for the current user and reports
            // the server message in a hint or error dialog.
            RetrofitHelper.getInstance().create().analyse(String.valueOf(UserManager.getInstance().getUserId()), String.valueOf(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            LogUtil.e("requestAnalysis " + response.getCode() + " " + response.getMessage() + " " + response.getData());
                            if (response.getCode() == Constants.SUCCESS) {
                                showHintDialog(response.getMessage());
                                // The response data is stored as the user's info through
                                // UserManager, before the list reload that follows.
                                UserManager.getInstance().setInfo(String.valueOf(response.getData()));
                                // Reloading refreshes each dataset from the server so the changed
                                // analysis permission shows in the list.
                                updateDataList();
                            } else {
                                showErrorDialog(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorDialog(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // Status 1 is shown in an error dialog; every other status is shown as a plain hint with
        // the event message.
        if (event.getStatus() == 1) {
            showErrorDialog(event.getMessage());
        } else {
            showHintDialog(event.getMessage());
        }
    }
}
