/*
 * Shared base for sensor screens: it wires the record toggle, the sensor-type radio buttons and
 * the X/Y/Z checkboxes, passes each reading to subclass renderers on the UI thread, and manages a
 * three-series line graph. This class registers itself as the check-change listener but does not
 * define onCheckedChanged, so a concrete subclass must supply it. Stopping a recording leads
 * through the presenter to a naming dialog and then an upload, or to a discard confirmation, with
 * open dialogs tracked in the inherited dialogs list. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.obtenor.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.common.Callback;
import com.obtenor.event.PayResultEvent;
import com.obtenor.presenter.SensorPresenter;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.PressUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.HintDialog;
import com.obtenor.view.dialog.InputDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SensorActivity<T extends SensorPresenter, V extends SensorData> extends BaseActivity<T>
        implements CompoundButton.OnCheckedChangeListener {

    ImageView sen_iv_back;
    RadioButton sen_rb_acc;
    RadioButton sen_rb_mag;
    RadioButton sen_rb_gyr;
    RadioButton sen_rb_lin;
    CheckBox sen_cb_x;
    CheckBox sen_cb_y;
    CheckBox sen_cb_z;
    ImageView sen_iv_set;
    ImageView sen_iv_record;
    TextView sen_tv_record;
    NotificationManagerCompat notificationManager;
    int notificationId = 1;
    View sen_v_click;
    TextView sen_tv_data;
    TextView sen_tv_info1;
    TextView sen_tv_info2;
    GraphView sen_gv_data;
    int dataSelect = 0;
    TextView sen_tv_tit;

    @Override
    protected boolean initView() {
        return true;
    }

    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call in onCreate, so the
        // destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onPayResultEvent receives events on the main thread, until the
        // screen is destroyed.
        EventBus.getDefault().register(this);

        notificationManager = NotificationManagerCompat.from(this);
        sen_iv_record = findViewById(R.id.sen_iv_record);
        sen_iv_back = findViewById(R.id.sen_iv_back);
        sen_iv_back.setOnClickListener(view -> AppManager.getInstance().finishActivity());
        sen_iv_set = findViewById(R.id.sen_iv_set);
        sen_v_click = findViewById(R.id.sen_v_click);
        // The whole click area toggles recording through the presenter, and it does nothing but
        // show a toast until the service is bound. Stopping swaps the icon and label back and
        // opens the naming dialog, so every stop leads to either storing or discarding the data.
        sen_v_click.setOnClickListener(view -> {
            if (!presenter.isBound()) {
                ToastUtil.show("Service not started");
                return;
            }
            if (!presenter.isRecording()) {
                presenter.startRecording();
                sen_tv_record.setText("停止记录");
                Glide.with(this).load(R.mipmap.pause).into(sen_iv_record);
            } else {
                presenter.stopRecording();
                Glide.with(this).load(R.mipmap.play).into(sen_iv_record);
                sen_tv_record.setText("开始记录");
                showStoreDataDialog();
            }
        });
        sen_tv_tit = findViewById(R.id.sen_tv_tit);
        sen_tv_record = findViewById(R.id.sen_tv_record);
        sen_tv_data = findViewById(R.id.sen_tv_data);
        sen_tv_info1 = findViewById(R.id.sen_tv_info1);
        sen_tv_info2 = findViewById(R.id.sen_tv_info2);
        sen_gv_data = findViewById(R.id.sen_gv_data);
        sen_rb_acc = findViewById(R.id.sen_rb_acc);
        sen_rb_mag = findViewById(R.id.sen_rb_mag);
        sen_rb_gyr = findViewById(R.id.sen_rb_gyr);
        sen_rb_lin = findViewById(R.id.sen_rb_lin);
        sen_cb_x = findViewById(R.id.sen_cb_x);
        sen_cb_y = findViewById(R.id.sen_cb_y);
        sen_cb_z = findViewById(R.id.sen_cb_z);
        sen_rb_acc.setOnCheckedChangeListener(this);
        sen_rb_mag.setOnCheckedChangeListener(this);
        sen_rb_gyr.setOnCheckedChangeListener(this);
        sen_rb_lin.setOnCheckedChangeListener(this);
        sen_cb_x.setOnCheckedChangeListener(this);
        sen_cb_y.setOnCheckedChangeListener(this);
        sen_cb_z.setOnCheckedChangeListener(this);

        PressUtil.setPressChange(this, sen_iv_set, sen_iv_back);
    }

    public void setData(V entity) {
        // runOnUiThread runs the block at once on the UI thread or posts it there otherwise, so
        // callers may deliver readings from any thread; the info layout is filled before the image
        // layout.
        runOnUiThread(() -> {
            setInfoLayoutData(entity);
            setImageLayoutData(entity);
        });
    }

    abstract String getSensorName();

    abstract void setInfoLayoutData(V entity);

    abstract void setImageLayoutData(V entity);

    /**
     * Static, so the last reset time is shared by every instance of every subclass; it is set only
     * in clearSeries.
     */
    public static long switchTime;
    boolean isDrawing = false;
    double graph2LastXValue = 4d;
    LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();

    /**
     * isDrawing is cleared before the checkboxes are unchecked, so the check-change callbacks
     * fired by those setChecked calls run while isDrawing is false. The checkboxes are also
     * disabled, so the user cannot toggle axes until drawGraph runs.
     */
    protected void removeGraph() {
        isDrawing = false;
        sen_gv_data.removeAllSeries();
        sen_cb_x.setChecked(false);
        sen_cb_y.setChecked(false);
        sen_cb_z.setChecked(false);
        sen_cb_x.setEnabled(false);
        sen_cb_y.setEnabled(false);
        sen_cb_z.setEnabled(false);
    }

    void drawGraph() {
        // The X axis is fixed to a window of 0 to 0.5 seconds instead of scaling to the data. No
        // series is added here; checking the boxes below fires the check-change callbacks, which
        // run before isDrawing becomes true.
        sen_gv_data.getViewport().setXAxisBoundsManual(true);
        sen_gv_data.getViewport().setMinX(0d);
        sen_gv_data.getViewport().setMaxX(0.5d);

        // styling series
        mSeries1.setThickness(3);
        mSeries2.setThickness(3);
        mSeries3.setThickness(3);
        mSeries1.setColor(Color.BLUE);
        mSeries2.setColor(Color.GREEN);
        mSeries3.setColor(Color.RED);
        sen_gv_data.setBackgroundColor(Color.WHITE);

        // set legend
        mSeries1.setTitle("X");
        mSeries2.setTitle("Y");
        mSeries3.setTitle("Z");
        sen_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
        sen_gv_data.getLegendRenderer().setVisible(true);
        sen_gv_data.getLegendRenderer().setTextSize(18);
        sen_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(this, R.color.main_grey_2));
        sen_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

        sen_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("时间(s)");
        sen_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值");
        sen_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24);
        sen_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24);

        sen_cb_x.setChecked(true);
        sen_cb_y.setChecked(true);
        sen_cb_z.setChecked(true);
        sen_cb_x.setEnabled(true);
        sen_cb_y.setEnabled(true);
        sen_cb_z.setEnabled(true);
        isDrawing = true;
    }

    /**
     * Order matters: the old series are detached from the graph before being replaced by empty
     * ones, and drawGraph then restyles the new objects, so points from before the reset never
     * reappear.
     */
    public void clearSeries() {
        switchTime = System.currentTimeMillis();
        removeGraph();
        mSeries1 = new LineGraphSeries<>();
        mSeries2 = new LineGraphSeries<>();
        mSeries3 = new LineGraphSeries<>();
        drawGraph();

    }

    private void showStoreDataDialog() {
        // The default name is built from a string resource that takes the presenter's data-set
        // type and a timestamp in yyyy-MM-dd_HHmmss form, and it is offered as the hint.
        String dataSetTypeName = presenter.getDataSetType();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = formatter.format(curDate);
        String defaultDataSetName = getString(R.string.default_data_set_name, dataSetTypeName, curTime);

        InputDialog dialog = new InputDialog(this);
        dialogs.add(dialog);

        dialog.showDialog(this, "数据集命名", "",
                "默认：" + defaultDataSetName, (View v) -> {
                    // A blank or whitespace-only entry falls back to the default name. A name
                    // whose first character is a digit, such as "1run", shows a toast and returns
                    // early, so the dialog stays open for another try.
                    String dataSetName = defaultDataSetName;
                    String inputName = dialog.getEtCon().getText().toString().trim();
                    if (!inputName.isEmpty()) {
                        dataSetName = inputName;
                    }
                    for (String digit : new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}) {
                        if (dataSetName.startsWith(digit)) {
                            ToastUtil.show("不能以数字开头");
                            return;
                        }
                    }
                    dialog.dismiss();
                    dialogs.remove(dialog);

                    // The progress dialog ignores outside touches, so it stays up until the upload
                    // callback dismisses it. onFail offers a retry that reopens this naming
                    // dialog, while onError goes to the error dialog that finishes the screen.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在上传中");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    presenter.storeData(dataSetName, new Callback() {
                        @Override
                        public void onSuccess(String msg, String tTag) {
                            progressDialog.dismiss();
                            LogUtil.d("onSuccess: " + msg);
                            ToastUtil.show(msg);

                        }

                        @Override
                        public void onFail(String msg, String tTag) {
                            progressDialog.dismiss();
                            LogUtil.d("onFail : " + msg);
                            showErrorDialogWithRetry(msg, SensorActivity.this::showStoreDataDialog);
                        }

                        @Override
                        public void onError(String msg, String tTag) {
                            progressDialog.dismiss();
                            LogUtil.d("onError: " + msg);
                            showErrorDialogFinish(msg);
                        }
                    });
                }, (View v) -> {
                    // The input dialog is dismissed here but stays in dialogs, so confirming the
                    // discard dismisses it again along with any other tracked dialog.
                    dialog.dismiss();
                    showDiscardDataDialog();
                });
    }

    protected void showDiscardDataDialog() {
        HintDialog dialog = new HintDialog(this);
        dialogs.add(dialog);
        // Confirming discards the data and then dismisses and clears every tracked dialog.
        // Cancelling opens a new naming dialog and leaves this hint dialog in the list.
        dialog.showDialog(this, "警告", "将丢弃已记录数据，是否继续？", v -> {
            presenter.discardData();
            dialog.dismiss();
            dialogs.remove(dialog);
            for (Dialog openDialog : dialogs) {
                openDialog.dismiss();
            }
            dialogs.clear();
        }, v -> {
            dialog.dismiss();
            showStoreDataDialog();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // Any status other than 1 shows a hint dialog, and status 1 shows the error dialog; both
        // show the event's message.
        if (event.getStatus() != 1) {
            showHintDialog(event.getMessage());
        } else {
            showErrorDialog(event.getMessage());
        }
    }

    public void showSettingDialog(int type, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");

        // Type 0 gives two items and type 1 gives nine; any other type leaves the list empty. The
        // listener receives an index into the chosen array, so with type 1, index 2 means "Set Imu
        // ID".
        String[] items = {};
        if (type == 0) {
            items = new String[]{"Reset Timestamp", "Set Stream Frequency"};
        } else if (type == 1) {
            items = new String[]{"Reset Timestamp", "Set Stream Frequency", "Set Imu ID",
                    "Set Gyro Range", "Set Acc Range", "Set Mag Range",
                    "Set Transmit Data", "Set Filter Mode", "Set Orientation Offset"};

        }

        builder.setItems(items, onClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
