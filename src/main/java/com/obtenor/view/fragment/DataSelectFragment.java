/*
 * Lists the current user's data sets from the server and lets the user analyse, delete, open,
 * share or import them. dataSetInfoList is the single list behind the adapter. It is refilled on
 * resume and after each delete, analysis request or import. Open and share need storage permission
 * and a local CSV: when that file is missing, the set's content is downloaded, parsed into sensor
 * records by type, and exported before the file is opened or shared. Analysing a set without
 * permission goes through a confirm dialog, then a trial/balance dialog, and then either
 * requestAnalysis or the product dialog in PayUtil.
 */
package com.obtenor.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.obtenor.Constants;
import com.obtenor.DataSetManager;
import com.obtenor.R;
import com.obtenor.UserManager;
import com.obtenor.bean.DataSet;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.common.Callback;
import com.obtenor.component.adapter.DataSetInfoListAdapter;
import com.obtenor.component.listener.ListItemOnClickListener;
import com.obtenor.event.PayResultEvent;
import com.obtenor.network.HttpCallback;
import com.obtenor.network.HttpResponse;
import com.obtenor.network.HttpUtil;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.util.FileUtil;
import com.obtenor.util.PayUtil;
import com.obtenor.view.activity.FilterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DataSelectFragment extends BaseFragment {
    private final static String TAG = "DataSelectFragment";
    @BindView(R.id.data_list)
    ListView dataListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The adapter receives this exact list instance, so refreshes must change it in place with
     * clear and addAll rather than assign a new list, or the adapter would keep showing the old
     * entries.
     */
    List<DataSetInfo> dataSetInfoList = new ArrayList<>();
    DataSetInfoListAdapter dataListAdapter;
    MenuItem importItem;

    /**
     * Both permissions are checked together before opening or sharing a CSV, and both are
     * requested when either is missing.
     */
    String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code passed to EasyPermissions; the grant result comes back through
     * onRequestPermissionsResult.
     */
    int RC_READ_AND_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Holds the URI of the last file chosen in the import picker.
     */
    Uri fileUri;

    @Override
    void initView() {
        setHasOptionsMenu(true);
        dataListView.setEmptyView(tvNoData);
        // A click on a row opens that row's popup menu, identified by its adapter position.
        dataListAdapter = new DataSetInfoListAdapter(getContext(), dataSetInfoList, new ListItemOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                showPopupMenu(view, position);
            }
        });
        dataListView.setAdapter(dataListAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment subscribes to pay result events here; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDataList();
    }

    /**
     * position is used to read dataSetInfoList when a menu item is chosen, not when the menu is
     * opened, so each action reads the list as it stands at that moment.
     */
    private void showPopupMenu(View view, int position) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_data_popup, popupMenu.getMenu());
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_analyse:
                        // An analysable set is handed to FilterActivity through the DataSetManager
                        // singleton rather than through intent extras, so it must be stored before
                        // startActivity.
                        if (dataSetInfoList.get(position).isAnalyzable()) {
                            Intent intent = new Intent(getContext(), FilterActivity.class);
                            DataSetManager.getInstance().setDataSetInfo(dataSetInfoList.get(position));
                            startActivity(intent);
                        } else {
                            showPermissionNotAllowedDialog(dataSetInfoList.get(position).getId());
                        }
                        return true;
                    case R.id.menu_item_delete:
                        showDeleteDataSetDialog(dataSetInfoList.get(position).getId());
                        return true;
                    case R.id.menu_item_open:
                        // When permission is missing, only the request is made and true is
                        // returned. The chosen action is not repeated here after a grant, so the
                        // user must pick it again.
                        if (EasyPermissions.hasPermissions(getContext(), perms)) {
                            // An existing local CSV with the set's name is opened directly; only
                            // when none exists is the set exported first. Successful or failed
                            // opens show nothing, and only onError shows a dialog.
                            if (FileUtil.isCsvExists(getContext(), dataSetInfoList.get(position).getName())) {
                                FileUtil.openDataSetFile(getContext(), dataSetInfoList.get(position).getName(), new Callback() {
                                    @Override
                                    public void onSuccess(String message, String filePath) {


                                    }

                                    @Override
                                    public void onFail(String message, String filePath) {

                                    }

                                    @Override
                                    public void onError(String message, String filePath) {
                                        showErrorDialog("打开失败："+message);
                                    }
                                });
                            } else {
                                // The file is opened only from the export's onSuccess, so a failed
                                // export never leads to an open attempt.
                                exportDataSet(dataSetInfoList.get(position), new Callback() {
                                    @Override
                                    public void onSuccess(String message, String filePath) {
                                        FileUtil.openDataSetFile(getContext(), dataSetInfoList.get(position).getName(), new Callback() {
                                            @Override
                                            public void onSuccess(String message, String filePath) {

                                            }

                                            @Override
                                            public void onFail(String message, String filePath) {

                                            }

                                            @Override
                                            public void onError(String message, String filePath) {
                                                showErrorDialog("打开失败："+message);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String message, String filePath) {
                                        // An empty message gives just "打开失败", while a message such
                                        // as "timeout" gives "打开失败 : timeout".
                                        showErrorDialog("打开失败"+(message.isEmpty() ? "" : " : "+message));
                                    }

                                    @Override
                                    public void onError(String message, String filePath) {
                                        showErrorDialog("打开失败"+(message.isEmpty() ? "" : " : "+message));
                                    }
                                });
                            }
                        } else {
                            requestPermissions();
                        }
                        return true;
                    case R.id.menu_item_share:
                        // Sharing follows the same permission check and export-then-act path as
                        // opening, with shareDataSetFile in place of openDataSetFile.
                        if (EasyPermissions.hasPermissions(getContext(), perms)) {
                            if (FileUtil.isCsvExists(getContext(), dataSetInfoList.get(position).getName())) {
                                FileUtil.shareDataSetFile(getActivity(), dataSetInfoList.get(position).getName());
                            } else {
                                exportDataSet(dataSetInfoList.get(position), new Callback() {
                                    @Override
                                    public void onSuccess(String message, String filePath) {
                                        FileUtil.shareDataSetFile(getActivity(), dataSetInfoList.get(position).getName());
                                    }

                                    @Override
                                    public void onFail(String message, String filePath) {
                                        showErrorDialog("打开失败"+(message.isEmpty() ? "" : " : "+message));
                                    }

                                    @Override
                                    public void onError(String message, String filePath) {
                                        showErrorDialog("打开失败"+(message.isEmpty() ? "" : " : "+message));
                                    }
                                });
                            }
                        } else {
                            requestPermissions();
                        }
                        return true;
                }
                // Returning false leaves menu items not handled here unconsumed.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Shows a blocking progress dialog and dismisses it on any server answer. A non-success code
     * or bad JSON is only logged, and the current rows stay as they are. Called from onResume,
     * deleteDataSet, requestAnalysis and the import callback.
     */
    public void updateDataList() {
        ProgressDialog pd = ProgressDialog.show(getContext(), "提示", "正在加载数据...");
        HttpUtil.requestDataSetsInfoList(UserManager.getInstance().getUserId(), new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                pd.dismiss();
                if (response.getCode() == Constants.SUCCESS) {
                    try {
                        JSONArray datasets = new JSONArray(response.getData());
                        // The entries are parsed into a new list first, so a malformed response or
                        // entry leaves the old entries in place instead of emptying the view.
                        List<DataSetInfo> parsed = new ArrayList<>();
                        for (int i = 0; i < datasets.length(); i++) {
                            JSONObject dataSetInfoJson = datasets.getJSONObject(i);
                            // Each array element must be a JSON object; getJSONObject throws
                            // JSONException otherwise, and that aborts the whole refresh.
                            DataSetInfo dataSetInfo = new DataSetInfo(dataSetInfoJson.toString());
                            parsed.add(dataSetInfo);
                        }
                        // The HTTP callback may run off the main thread, so the adapter's list is
                        // replaced and notified on the UI thread; getActivity() is null if the
                        // fragment was detached before the response arrived, and then nothing is
                        // shown.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataSetInfoList.clear();
                                dataSetInfoList.addAll(parsed);
                                dataListAdapter.notifyDataSetChanged();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, response.getData()+e.getMessage());
                    }
                } else {
                    Log.e(TAG, response.getMessage()+response.getData());
                }

            }
        });
    }

    /**
     * The progress dialog is dismissed only after doExport returns, on both the success and
     * failure paths. On a non-success code, the caller's callback is never invoked; only an error
     * dialog appears.
     */
    private void exportDataSet(DataSetInfo dataSetInfo, Callback callback) {
        ProgressDialog pd = ProgressDialog.show(getContext(), "提示", "正在导出，请稍后...");
        HttpUtil.requestDataSetContent(UserManager.getInstance().getUserId(), dataSetInfo.getId(), new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                if (response.getCode() == Constants.SUCCESS) {
                    doExport(dataSetInfo, response.getData(), callback);
                } else {
                    showErrorDialog("数据获取失败");
                }
                pd.dismiss();
            }
        });
    }

    /**
     * The server's message is shown either way, and the list is reloaded after both success and
     * failure so the rows match the server.
     */
    private void deleteDataSet(long dataSetId) {
        HttpUtil.requestDeleteDataSet(UserManager.getInstance().getUserId(), dataSetId, new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                if (response.getCode() == Constants.SUCCESS) {
                    showHintDialog(response.getMessage());
                } else {
                    showErrorDialog(response.getMessage());
                }
                updateDataList();
            }
        });
    }

    /**
     * The data set's type picks the record class: "local" builds LocalSensorData and "lpmsb2"
     * builds LpmsB2SensorData. Any other type builds no DataSet, writes no file and never calls
     * the callback. A JSON error shows a dialog and also skips the callback.
     */
    private void doExport(DataSetInfo dataSetInfo, String rawData, Callback callback) {
        try {
            // rawData must be a JSON array with one object per record; each object is passed whole
            // to the record's constructor.
            JSONArray dataListJson = new JSONArray(rawData);
            if (dataSetInfo.getType().equals("local")) {
                List<LocalSensorData> dataList = new ArrayList<>();
                for (int i = 0; i < dataListJson.length(); i++) {
                    JSONObject rawRecord = dataListJson.getJSONObject(i);
                    dataList.add(new LocalSensorData(rawRecord));
                }
                DataSet<LocalSensorData> dataSet = new DataSet<>(dataSetInfo, dataList);
                FileUtil.exportToCsv(getContext(), dataSet, callback);

            } else if (dataSetInfo.getType().equals("lpmsb2")) {
                List<LpmsB2SensorData> dataList = new ArrayList<>();
                for (int i = 0; i < dataListJson.length(); i++) {
                    JSONObject rawRecord = dataListJson.getJSONObject(i);
                    dataList.add(new LpmsB2SensorData(rawRecord));
                }
                DataSet<LpmsB2SensorData> dataSet = new DataSet<>(dataSetInfo, dataList);
                FileUtil.exportToCsv(getContext(), dataSet, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showErrorDialog("服务器数据解析失败："+e.getMessage());
        }
    }

    private void showDeleteDataSetDialog(long dataSetId) {
        // The dialog is built inside runOnUiThread, so it is shown on the main thread whichever
        // thread calls this method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getContext())
                        .setTitle("警告")
                        .setMessage("删除数据后将不可恢复，如果您已购买该数据的分析权限，请谨慎操作")
                        .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion starts only from the positive button; the negative
                                // button's null listener just closes the dialog.
                                deleteDataSet(dataSetId);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        });
    }

    private void showPermissionNotAllowedDialog(long dataSetId) {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("当前未获得此数据集的分析权限，是否前往购买？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trial count and balance are read from UserManager when the button is
                        // pressed, so the next dialog reflects the latest values stored there.
                        showBalanceDialog(UserManager.getInstance().getAnalysisTrial(), UserManager.getInstance().getBalance(), dataSetId);
                    }
                })
                .setNegativeButton("取消", null).create().show();
    }

    /**
     * VIP用户直接申请分析；其他用户先显示免费试用次数和余额，确认后使用试用次数、扣除余额或前往充值
     */
    public void showBalanceDialog(int totalExport, double recharge, long dataSetId) {

        if (UserManager.getInstance().isVip()) {
            requestAnalysis(dataSetId);
        } else {
            int scenario = 0;
            String scenarioInfo = "";
            if (totalExport > 0) {
                scenario = 0;
                scenarioInfo = "将优先使用免费试用次数，是否继续？";
            } else if (recharge > 0) {
                scenario = 1;
                scenarioInfo = "将扣除余额¥1，是否继续？";
            } else {
                scenario = 2;
                scenarioInfo = "余额不足，是否前往充值？";
            }
            // scenario is reassigned above, so it is not effectively final; the lambda can only
            // capture this final copy.
            final int scenarioFinal = scenario;

            // For trials 0 and balance 3.5 the message reads "免费试用次数：0", then "余额(¥)：3.5", then a
            // blank line and the scenario 1 prompt.
            String info = "免费试用次数：" + totalExport + "\n" + "余额(¥)：" + recharge + "\n\n" + scenarioInfo;
            new android.app.AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(info)
                    .setPositiveButton("确定", (dialog, which) -> {
                        switch (scenarioFinal) {

                            // Scenarios 0 and 1 send the same request; nothing on this side
                            // chooses between using a trial and using the balance.
                            case 0:
                            case 1:
                                requestAnalysis(dataSetId);
                                break;
                            case 2:
                                // The fragment itself is passed to the product dialog. This
                                // fragment listens for PayResultEvent in onPayResultEvent.
                                PayUtil.showProductDialog(DataSelectFragment.this);
                                break;
                            default:
                                break;
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }

    }

    /**
     * On success the server's message is shown, UserManager is updated from the response data, and
     * the list is reloaded so the rows match the server's new state. On failure only the error
     * message is shown.
     */
    private void requestAnalysis(long dataSetId) {
        HttpUtil.requestAnalysisTask(UserManager.getInstance().getUserId(), dataSetId, new HttpCallback() {
            @Override
            public void onFinished(HttpResponse response) {
                if (response.getCode() == Constants.SUCCESS) {
                    showHintDialog(response.getMessage());
                    UserManager.getInstance().setInfo(response.getData());
                    updateDataList();
                } else {
                    showErrorDialog(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions lets it dispatch grant or denial to this
        // fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, DataSelectFragment.this);
    }

    private void requestPermissions() {
        // The text is the rationale that EasyPermissions can show before asking the system for the
        // two storage permissions.
        EasyPermissions.requestPermissions(this, "请授予APP读写存储卡权限", RC_READ_AND_WRITE_EXTERNAL_STORAGE, perms);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_import, menu);
        // importItem keeps a reference to the import entry of the menu inflated here.
        importItem = menu.findItem(R.id.menu_item_import);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_item_import) {
            // The picker accepts any MIME type; the CSV rule is applied by name afterwards in
            // onActivityResult. EXTRA_LOCAL_ONLY asks for content already on the device.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // Request code 2 is passed here, but onActivityResult does not check it, so any
            // RESULT_OK result reaching this fragment is treated as an import.
            startActivityForResult(Intent.createChooser(intent, "选择一个csv数据文件"), 2);
        }

        // The selection is passed on to the superclass even when the import entry was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled; a cancelled picker returns RESULT_CANCELED and is ignored, so
        // data is only read when a file was actually chosen.
        if (resultCode == Activity.RESULT_OK) {

            // Only a name ending in ".csv" or ".CSV" passes, e.g. "datacsv" does not match. Mixed
            // case like "Data.Csv" does not match and is rejected.
            Pattern csvPattern = Pattern.compile(".+(\\.csv|\\.CSV)$");
            // The chosen file's URI is kept in the fileUri field before its name is worked out.
            fileUri = data.getData();
            String uriString = fileUri.toString();
            File file = new File(uriString);
            String fileName = "";

            // Content URIs have no usable path, so the display name is read from the provider. If
            // the cursor is null or empty, fileName stays "" and the pattern's ".+" rejects it.
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                fileName = file.getName();
            }

            if (csvPattern.matcher(fileName).find()) {
                // The data set name is the file name with ".csv" removed, e.g. "walk.csv" becomes
                // "walk". replace removes every ".csv", and ".CSV" is left as is, so "WALK.CSV"
                // stays "WALK.CSV".
                FileUtil.importFromCsv(getContext(), fileUri, fileName.replace(".csv", ""), new Callback() {
                    @Override
                    public void onSuccess(String message, String filePath) {
                        // A successful import reloads the list so the new set appears.
                        updateDataList();
                    }

                    @Override
                    public void onFail(String message, String filePath) {
                        showErrorDialog(message);
                    }

                    @Override
                    public void onError(String message, String filePath) {
                        showErrorDialog(message);
                    }
                });
            } else {
                showErrorDialog("请选择csv格式数据文件！");
            }
        }
    }

    /**
     * MAIN thread mode lets the dialogs be shown directly. A status of 1 shows the message as an
     * error; any other status shows it as a hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.getStatus() != 1) {
            showHintDialog(event.getMessage());
        } else {
            showErrorDialog(event.getMessage());
        }
    }

    @Override
    int getContentView() {
        return R.layout.fragment_data_select;
    }
}
