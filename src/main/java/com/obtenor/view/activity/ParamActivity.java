/*
 * Collects the parameters for a server computation, builds the request from the loaded data set,
 * and opens HumanActivity with the results. The user picks two different sensors, picks one axis
 * for each, and enters five numbers; the next button validates all of these. requestTask then
 * takes the chosen axis's acceleration from each sensor's samples and sends both series with the
 * numbers as JSON to hs_compute. The pending request and its loading dialog are kept in fields so
 * that onDestroy can cancel the request and close the dialog if the screen goes away first.
 */
package com.obtenor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import com.obtenor.view.dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamActivity extends BaseActivity {

    //界面变量
    private Spinner param_sp_peo;
    /**
     * Two spinners hold sensor ids (param_sp_peo and param_sp_stru) and two hold axes
     * (param_sp_peodir and param_tv_std); the click handler pairs each sensor with one axis.
     */
    private Spinner param_tv_std;
    private Spinner param_sp_peodir;
    private Spinner param_sp_stru;
    /**
     * The handler parses these fields in order as natural frequency, damping ratio, human weight,
     * delta mass and loop range.
     */
    private EditText param_et_hz;
    private EditText param_et_znb;
    private EditText param_et_tz;
    private EditText param_et_dm;
    private EditText param_et_lr;

    private Button param_btn_next;

    // The compute request and its dialog, released when the screen is destroyed.
    private Disposable computeRequest;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // computeRequest is set only in onSubscribe, after loadingDialog has been assigned, so a
        // non-null request means the dialog exists too. Disposing stops callbacks from reaching a
        // destroyed activity.
        if (computeRequest != null) {
            computeRequest.dispose();
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_param;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @Override
    protected boolean initView() {
        //view components
        param_btn_next = findViewById(R.id.param_btn_next);
        // The listener is registered before the views below are looked up. The fields are read
        // only when the button is clicked, by which time initView has assigned them all.
        param_btn_next.setOnClickListener(v -> {
            // The checks run in order: every field is filled, then the loop range is greater than
            // 1, then the two sensors differ. A loop range of "1" fails the second check, and "5"
            // passes.
            if (param_sp_peo.getSelectedItem() == null
                    || param_sp_peodir.getSelectedItem() == null
                    || param_sp_stru.getSelectedItem() == null
                    || param_tv_std.getSelectedItem() == null
                    || param_et_hz.getText().toString().isEmpty()
                    || param_et_znb.getText().toString().isEmpty()
                    || param_et_tz.getText().toString().isEmpty()
                    || param_et_dm.getText().toString().isEmpty()
                    || param_et_lr.getText().toString().isEmpty()) {
                showErrorDialog("请输入完整参数！");
            } else if (Integer.parseInt(param_et_lr.getText().toString()) <= 1) {
                showErrorDialog("测量范围输入要大于1！");
            } else if (!param_sp_peo.getSelectedItem().toString().equals(param_sp_stru.getSelectedItem().toString())) {
                // The two sensors are compared by their spinner text, and that same text is parsed
                // as the sensor id, so sensor list items must print as integers.
                int sensorID_1 = Integer.parseInt(param_sp_peo.getSelectedItem().toString());
                // The axis position doubles as the acc index: X gives 0, Y gives 1 and Z gives 2.
                int feature_1 = param_sp_peodir.getSelectedItemPosition();
                int sensorID_2 = Integer.parseInt(param_sp_stru.getSelectedItem().toString());
                int feature_2 = param_tv_std.getSelectedItemPosition();
                float naturalFrequency = Float.parseFloat(param_et_hz.getText().toString());
                float dampingRatio = Float.parseFloat(param_et_znb.getText().toString());
                float humanWeight = Float.parseFloat(param_et_tz.getText().toString());
                float deltaMass = Float.parseFloat(param_et_dm.getText().toString());
                int loopRange = Integer.parseInt(param_et_lr.getText().toString());
                // The first sensor and axis form the acc series; the second sensor and axis form
                // the response series.
                requestTask(sensorID_1, feature_1, sensorID_2, feature_2, naturalFrequency, dampingRatio, humanWeight, deltaMass, loopRange);
            } else {
                showErrorDialog("人体测传感器不能与结构侧传感器相同！");
            }
        });

        param_sp_peo = findViewById(R.id.param_sp_peo);
        param_sp_peodir = findViewById(R.id.param_sp_peodir);
        param_sp_stru = findViewById(R.id.param_sp_stru);
        param_tv_std = findViewById(R.id.param_tv_std);
        param_et_hz = findViewById(R.id.param_et_hz);
        param_et_znb = findViewById(R.id.param_et_znb);
        param_et_tz = findViewById(R.id.param_et_tz);
        param_et_dm = findViewById(R.id.param_et_dm);
        param_et_lr = findViewById(R.id.param_et_lr);

        return true;
    }

    @Override
    protected boolean initData() {

        // One adapter is shared by both axis spinners, and another by both sensor spinners, so
        // each pair offers identical choices.
        String[] XYZlist = {"X", "Y", "Z"};
        ArrayAdapter<String> arr_adapterXYZ = new ArrayAdapter<String>(this, R.layout.item_spinner_dropdown, XYZlist);
        ArrayAdapter<?> sensor_adapter = new ArrayAdapter<>(this, R.layout.item_spinner_dropdown, DataSetManager.getInstance().getSensorList());
        param_sp_peo.setAdapter(sensor_adapter);
        param_sp_peodir.setAdapter(arr_adapterXYZ);
        param_sp_stru.setAdapter(sensor_adapter);
        param_tv_std.setAdapter(arr_adapterXYZ);
        return true;
    }

    //将数据包装成json String
    private String getRequestTask(String acc, float dampingRatio, String dataset_id, float m, float humanWeight,
                                  int size, float wn, String response) {
        // The key names are the server's field names, for example natureFrequency carries the value
        // passed in as wn.
        HashMap<String, Object> map = new HashMap<>();
        // acc and response arrive already serialized, so they go into the JSON as string values
        // such as "[0.1,0.2]" rather than as nested arrays.
        map.put("acc", acc);
        map.put("dampingRatio", dampingRatio);
        map.put("dataSetId", dataset_id);
        map.put("deltaMass", m);
        map.put("humanWeight", humanWeight);
        map.put("loopRange", size);
        map.put("natureFrequency", wn);
        map.put("response", response);
        LogUtil.e("getRequestTask: map json:" + new JSONObject(map));
        return new JSONObject(map).toString();

    }


    /**
     * Parameter order differs from getRequestTask: znbz is the damping ratio.
     */
    private void requestTask(int id_x, int dir_x, int id_y, int dir_y, float wn, float znbz, float humanWeight, float dm, int size) {

        // Each data set's contents are assumed to be SensorData elements.
        List<SensorData> xs = (List<SensorData>) DataSetManager.getInstance().getDataSetContent(id_x);
        List<SensorData> ys = (List<SensorData>) DataSetManager.getInstance().getDataSetContent(id_y);
        List<Float> xSamples = new ArrayList<>();
        for (SensorData d : xs) {
            // One float is taken per sample. With dir_x = 2, every sample contributes its acc[2].
            xSamples.add(d.acc[dir_x]);
        }
        List<Float> ySamples = new ArrayList<>();
        for (SensorData d : ys) {
            ySamples.add(d.acc[dir_y]);
        }

        // Arguments are passed in getRequestTask's order: x samples, znbz as the damping ratio,
        // the data set id as text, dm, humanWeight, size, wn, then y samples.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getRequestTask(new JSONArray(xSamples).toString(), znbz,
                DataSetManager.getInstance().getDataSetInfo().getId() + "", dm, humanWeight, size, wn, new JSONArray(ySamples).toString()));
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The dialog is saved in the field so that onDestroy can close it.
        this.loadingDialog = loadingDialog;
        loadingDialog.showDialog(this, "正在请求操作…");
        // The user id is sent as text next to the JSON body.
        RetrofitHelper.getInstance().create().hs_compute(requestBody, UserManager.getInstance().getUserId() + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The handle is stored so that onDestroy can cancel an unfinished request.
                computeRequest = d;
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == Constants.SUCCESS) {
                    //hs_compute response success
                    try {
                        // The data must hold a numeric rmsResponse and a numeric simuRMS array.
                        // Anything else raises JSONException and shows a parse error instead of
                        // navigating.
                        JSONObject jsonObject = new JSONObject(String.valueOf(baseResponse.getData()));
                        double rmsResponse = jsonObject.getDouble("rmsResponse");
                        JSONArray jsonArray1 = jsonObject.getJSONArray("simuRMS");
                        double[] response = new double[jsonArray1.length()];
                        for (int m = 0; m < jsonArray1.length(); m++) {
                            response[m] = jsonArray1.getDouble(m);
                        }
                        Intent intent = new Intent(ParamActivity.this, HumanActivity.class);
                        // METHOD is forwarded from the intent that opened this screen, so
                        // HumanActivity receives whatever value the caller passed.
                        intent.putExtra("METHOD", getIntent().getStringExtra("METHOD"));
                        intent.putExtra("loopRange", size);
                        intent.putExtra("deltaMass", dm);
                        intent.putExtra("rmsResponse", rmsResponse);
                        intent.putExtra("simuRMS", response);
                        startActivity(intent);
                    } catch (JSONException jsonException) {
                        showErrorDialog("解析服务器数据失败");
                    }
                } else {
                    //hs_compute response fail
                    showErrorDialog(baseResponse.getMessage());
                }
                // The dialog is closed after every onNext outcome: navigation, parse failure or
                // error code.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // A transport error only shows a toast and keeps the form open so the user can
                // retry.
                ToastUtil.show(e.getMessage());
                LogUtil.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
