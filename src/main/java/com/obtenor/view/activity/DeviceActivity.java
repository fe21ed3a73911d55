/*
 * Screen for finding Bluetooth sensors, connecting or disconnecting them, and moving on to the
 * sensor screen. On creation it registers for scan events, requests runtime permissions that
 * depend on the API level, then checks the Bluetooth adapter. That check can pause on missing
 * permissions or on the system enable prompt before the presenter starts or binds its service.
 * Scan events and connect or disconnect callbacks all lead to refreshSensorList, which copies the
 * presenter's sensor list into the list the adapter shows. Back asks before disconnecting
 * everything, and onDestroy unbinds and stops the service.
 */
package com.obtenor.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.R;
import com.obtenor.adapter.DeviceAdapter;
import com.obtenor.base.BaseActivity;
import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.common.Callback;
import com.obtenor.event.ScanStatusEvent;
import com.obtenor.presenter.DevicePresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceActivity extends BaseActivity<DevicePresenter> implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the system Bluetooth-enable screen; onActivityResult compares against it to
     * pick out that result.
     */
    private static final int ACTION_REQUEST_ENABLE = 355;
    private ImageView dev_iv_back;
    private ImageView dev_iv_scan;
    private RecyclerView dev_rv;
    private Button dev_btn_next;
    private TextView dev_tv_hint;

    /**
     * refreshSensorList refills this same instance in place, because initData hands it to
     * DeviceAdapter and the adapter keeps reading from it.
     */
    private List<LpmsB2SensorInfo> deviceBeanList = new ArrayList<>();
    private DeviceAdapter deviceAdapter;

    private LoadingDialog loadingDialog;
    //蓝牙和定位权限字段
    private String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_PRIVILEGED};
    /**
     * Request code passed to EasyPermissions for the batch asked for in initPermission.
     */
    private int RC_FINE_LOCATION = 0x2;
    /**
     * Set while the Bluetooth check waits for the Bluetooth permissions to be granted.
     */
    private boolean btCheckWaiting;

    /**
     * Replaces the field's initial array with a list chosen by API level. From API 31 the
     * Bluetooth runtime permissions stand in for location, and below 31 location is what scanning
     * needs; storage is asked for in both cases.
     */
    private void initPermission() {
        //SDK31之前需要定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//SDK位于31以上，支持无定位蓝牙扫描
            perms = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {//SDK位于31以下，需要定位权限
            perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // hasPermissions is true only when every entry is granted, so one missing permission
        // re-requests the whole array. The answer comes back through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请授予APP蓝牙、位置、存储等权限，以实现连接蓝牙设备和存储数据功能。", RC_FINE_LOCATION, perms);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onScanStatusEvent receives scan events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initPermission();//初始化蓝牙、定位和存储权限
        // checkBluetoothStatus returns false only when there is no adapter, so the loading dialog
        // is skipped just in that case. It still shows while waiting on permissions or the enable
        // prompt.
        if (!checkBluetoothStatus()) return;//检查蓝牙状态，此处非常重要
        showInitDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter is asked to unbind before it is asked to stop, so this activity's own
        // binding is released by the time the stop is requested.
        presenter.unbindFromService();
        presenter.stopService();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_device;
    }

    @Override
    protected boolean initView() {
        dev_iv_back = findViewById(R.id.dev_iv_back);
        dev_iv_back.setOnClickListener(v -> {
            AppManager.getInstance().finishActivity();
        });

        dev_iv_scan = findViewById(R.id.dev_iv_scan);
        // Acts as a toggle: the presenter's current discovery state decides whether this tap stops
        // or starts a scan.
        dev_iv_scan.setOnClickListener(v -> {
            if (presenter.isDiscovering()) {
                presenter.stopDiscovering();
            } else {
                presenter.startDiscovering();
            }
        });

        dev_rv = findViewById(R.id.dev_rv);

        dev_btn_next = findViewById(R.id.dev_btn_next);
        dev_btn_next.setOnClickListener(v -> {
            // Moving on needs at least one connected sensor; with zero, an error dialog is shown
            // and no navigation happens.
            if (presenter.getConnectedSensorsSize() == 0) {
                showErrorDialog("当前尚未连接设备");
                return;
            }
            startActivity(new Intent(this, LpmsB2SensorActivity.class));
        });

        dev_tv_hint = findViewById(R.id.dev_tv_hint);

        PressUtil.setPressChange(this, dev_iv_back, dev_iv_scan);
        return true;
    }

    @Override
    protected boolean initData() {
        deviceBeanList = new ArrayList<>();
        // The row callback receives the clicked view, which is cast to CheckBox, and the sensor's
        // bean. The box's state after the click decides whether the sensor is connected or
        // disconnected.
        deviceAdapter = new DeviceAdapter(R.layout.item_device, deviceBeanList, (view, deviceInfoBean) -> {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                presenter.connectSensor(deviceInfoBean.getAddress(), new Callback() {
                    @Override
                    public void onSuccess(String info, String path) {
                        // Every callback branch reloads the list from the presenter, so each
                        // checkbox again reflects the presenter's state whatever the outcome.
                        refreshSensorList();
                        // The count is read after the connect completes, so if one sensor was
                        // already connected the text shows 2.
                        showHintDialog("当前已连接" + presenter.getConnectedSensorsSize() + "个设备");
                    }

                    @Override
                    public void onFail(String msg, String tag) {
                        refreshSensorList();
                        showErrorDialog(msg + "\n" + tag);
                    }

                    @Override
                    public void onError(String msg, String tag) {
                        refreshSensorList();
                        showErrorDialog(msg + "\n" + tag);
                    }
                });
            } else {
                presenter.disconnectSensor(deviceInfoBean.getAddress(), new Callback() {
                    @Override
                    public void onSuccess(String info, String path) {
                        refreshSensorList();
                        showHintDialog("当前已连接" + presenter.getConnectedSensorsSize() + "个设备");
                    }

                    @Override
                    public void onFail(String msg, String tag) {
                        // On a failed disconnect the list is read again, so the box shows the
                        // real connection state.
                        refreshSensorList();
                        showErrorDialog(msg + "\n" + tag);
                    }

                    @Override
                    public void onError(String msg, String tag) {
                        refreshSensorList();
                        showErrorDialog(msg + "\n" + tag);
                    }
                });
            }
        });

        dev_rv.setLayoutManager(new LinearLayoutManager(this));
        new LinearSnapHelper().attachToRecyclerView(dev_rv);
        dev_rv.setAdapter(deviceAdapter);

        return true;
    }

    @Override
    protected DevicePresenter genPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it opens the confirmation dialog built in showExitDialog.
        showExitDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanStatusEvent(ScanStatusEvent event) {
        LogUtil.e(event.getStatus());
        // Only three broadcast actions are handled and any other status is just logged. Only
        // ACTION_FOUND reloads the list, since that is when the presenter's sensor list can grow.
        switch (event.getStatus()) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                ToastUtil.show("扫描中…");
                break;
            case BluetoothDevice.ACTION_FOUND:
                refreshSensorList();
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                ToastUtil.show("扫描完成");
                break;
        }
    }

    private void refreshSensorList() {
        // Connect and disconnect callbacks may arrive off the main thread, so the list and adapter
        // are only touched through runOnUiThread.
        runOnUiThread(() -> {
            deviceBeanList.clear();
            deviceBeanList.addAll(presenter.getSensorInfoList());
            deviceAdapter.notifyDataSetChanged();
            // The hint is hidden once at least one sensor is listed.
            if (deviceBeanList.size() > 0) {
                dev_tv_hint.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showInitDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog(this, "正在准备，请稍后…");
    }

    public void dismissInitDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showExitDialog() {
        HintDialog dialog = new HintDialog(this);
        dialog.showDialog(this, "提示", "确定断开所有连接并退出？", v -> {
            // Confirming disconnects every sensor before finishing; cancelling only closes the
            // dialog.
            presenter.disconnectAllSensor();
            dialog.dismiss();
            this.finish();
        }, v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this); // 接收授权回调
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This runs for any grant, including partial ones, so the check is repeated only when it
        // was left waiting. If scan or connect is still missing, the flag is simply set again.
        if (btCheckWaiting) {
            btCheckWaiting = false;
            checkBluetoothStatus();
        }
    }

    /**
     * The checks run in a fixed order: no adapter gives false, and from API 31 missing scan or
     * connect permission makes it wait. If Bluetooth is off the enable screen opens; otherwise the
     * service is started. Every branch except the first returns true, even when the result is
     * still pending.
     */
    private boolean checkBluetoothStatus() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {//无蓝牙硬件或驱动
            showErrorDialog("本机没有找到蓝牙硬件或驱动！");
            dev_tv_hint.setVisibility(View.VISIBLE);
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !EasyPermissions.hasPermissions(this,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {
            // From API 31 both steps below need these permissions; onPermissionsGranted checks again.
            btCheckWaiting = true;
        } else if (!mBluetoothAdapter.isEnabled()) {//蓝牙未开启
            //跳转系统蓝牙开启界面
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer arrives in onActivityResult under ACTION_REQUEST_ENABLE.
            startActivityForResult(enableBtIntent, ACTION_REQUEST_ENABLE);
        } else {
            presenter.startOrBindToService();//如果已开启，则开启服务、绑定、准备连接
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts as enabled. RESULT_OK (-1) starts the
        // service, while RESULT_CANCELED (0) closes the loading dialog and shows an error.
        if (requestCode == ACTION_REQUEST_ENABLE && resultCode != RESULT_CANCELED) {
            presenter.startOrBindToService();//如果已开启，则开启服务、绑定、准备连接
            LogUtil.d("startOrBindToService");
        } else if (requestCode == ACTION_REQUEST_ENABLE) {
            dismissInitDialog();
            showErrorDialog("蓝牙未成功开启");
        }
    }

    /**
     * EasyPermission Denied回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Permanently denied permissions get no system prompt again, so only a hint to use the
        // phone's settings is shown. Ordinary denials do nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtil.show("请您前往本手机设置手动开启权限");
        }
    }
}
