/*
 * Drives the interval-picking screen in a fixed order. initData asks the presenter for the
 * data-set content; on success initSpinner fills the sensor dropdown and redraws the graph, and on
 * failure or a parse error a blocking dialog closes the screen. removeGraph and drawGraph are
 * called as a pair, and the three line series reach the graph only through the checkbox listener
 * when drawGraph ticks the boxes. Tapping a point records its sample's timestamp, which the start
 * and end icons copy into the text fields. The confirm button parses both fields, cuts the shared
 * data set and opens the next screen.
 */
package com.obtenor.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.common.Callback;
import com.obtenor.presenter.InterceptPresenter;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.Manager.DataSetManager;

import java.util.List;

/**
 * Screen for picking a time window out of the current data set: plots one sensor channel as X/Y/Z
 * lines, lets the user tap a sample to take its timestamp as start or end, then cuts the data set
 * and opens the analysis-method screen.
 */
public class InterceptActivity extends BaseActivity<InterceptPresenter> {

    private final static String TAG = "InterceptActivity";

    GraphView graphView;

    Spinner deviceSpinner;

    CheckBox cb_Xaxis;

    CheckBox cb_Yaxis;

    CheckBox cb_Zaxis;

    ImageView btnSetStart;
    ImageView btnSetEnd;

    EditText editSetStart;
    EditText editSetEnd;

    Button btnEnsure;

    /**
     * X, Y and Z lines whose x values are sample indexes; the axis checkboxes add each one to the
     * graph or remove it.
     */
    LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();
    /**
     * One-point marker for the last tapped sample; each tap replaces its single point through
     * resetData.
     */
    PointsGraphSeries<DataPoint> pSeries = new PointsGraphSeries<>();
    /**
     * Filled from DataSetManager. For data sets that are not local, drawGraph parses the selected
     * entry as an integer, so those entries must be numeric strings.
     */
    List<String> sensorList;
    String sensorSelect;
    /**
     * Timestamp of the last tapped sample; stays 0 until a point is tapped, which is why the
     * set-start and set-end icons start disabled.
     */
    double timestampSelect = 0;
    /**
     * Samples shown in the graph, replaced on every drawGraph call; a point's x value is an index
     * into this list.
     */
    List<? extends SensorData> sensorDataList;

    @Override
    protected boolean initData() {
        // The callback may come back off the UI thread, so each method it calls posts its UI work
        // through runOnUiThread.
        presenter.initDataSetContent(new Callback() {
            @Override
            public void onSuccess(String tag, String result) {
                initSpinner();
            }

            @Override
            public void onFail(String tag, String result) {
                showGetDataSetContentFailedDialog();
            }

            @Override
            public void onError(String tag, String result) {
                showParseFailedDialog();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the screen, and super is still called for every item, home included.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected InterceptPresenter genPresenter() {
        return new InterceptPresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_intercept;
    }

    @Override
    protected boolean initView() {
        graphView = findViewById(R.id.int_gv_data);
        deviceSpinner = findViewById(R.id.int_sp_sensor);
        cb_Xaxis = findViewById(R.id.int_cb_x);
        cb_Yaxis = findViewById(R.id.int_cb_y);
        cb_Zaxis = findViewById(R.id.int_cb_z);
        btnSetStart = findViewById(R.id.int_iv_start);
        btnSetEnd = findViewById(R.id.int_iv_end);
        editSetStart = findViewById(R.id.int_et_start);
        editSetEnd = findViewById(R.id.int_et_end);
        btnEnsure = findViewById(R.id.int_btn_start);
        btnSetStart.setEnabled(false);
        btnSetEnd.setEnabled(false);

        cb_Xaxis.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_Yaxis.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_Zaxis.setOnCheckedChangeListener(onCheckedChangeListener);

        btnSetStart.setOnClickListener(onClickListener);
        btnSetEnd.setOnClickListener(onClickListener);
        btnEnsure.setOnClickListener(onClickListener);

        // Only the three line series get the tap listener; pSeries has none.
        mSeries1.setOnDataPointTapListener(onDataPointTapListener);
        mSeries2.setOnDataPointTapListener(onDataPointTapListener);
        mSeries3.setOnDataPointTapListener(onDataPointTapListener);
        return true;
    }

    // 初始化下拉列表并初始显示Accelerometer的图
    void initSpinner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sensorList = DataSetManager.getInstance().getSensorList();
                // The first entry is chosen up front so drawGraph has a sensorSelect before the
                // spinner reports any selection.
                sensorSelect = sensorList.get(0);
                ArrayAdapter adapter = new ArrayAdapter<String>(InterceptActivity.this, android.R.layout.simple_spinner_item, sensorList);
                deviceSpinner.setAdapter(adapter);
                deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        sensorSelect = sensorList.get(position);
                        // Clearing first matters: removeGraph unchecks the boxes, so drawGraph's
                        // setChecked(true) is a real change that fires the listener and adds the
                        // line series back.
                        removeGraph();
                        drawGraph();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                deviceSpinner.setSelection(0);
                // Draws the first entry directly instead of waiting for the selection listener to
                // do it.
                removeGraph();
                drawGraph();
            }
        });
    }

    // 初始化图数据，选择sensor导致图样式改变时也需执行该函数
    public void initGraphView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empties all three series so that a redraw for another sensor does not append
                // onto the old points.
                mSeries1.resetData(new DataPoint[]{});
                mSeries2.resetData(new DataPoint[]{});
                mSeries3.resetData(new DataPoint[]{});
                for (int i = 0; i < sensorDataList.size(); i++) {
                    SensorData sample = sensorDataList.get(i);
                    float[] acc = sample.acc;
                    // Sample i becomes point (i, acc[0]) on X, so x grows by one per sample. A
                    // maximum of Integer.MAX_VALUE data points keeps every sample in the series.
                    mSeries1.appendData(new DataPoint(i, acc[0]), true, Integer.MAX_VALUE);
                    mSeries2.appendData(new DataPoint(i, acc[1]), true, Integer.MAX_VALUE);
                    mSeries3.appendData(new DataPoint(i, acc[2]), true, Integer.MAX_VALUE);
                }
            }
        });
    }

    public void showGetDataSetContentFailedDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled, so its only button is the way out, and that
                // button finishes the activity.
                new AlertDialog.Builder(InterceptActivity.this)
                        .setTitle("错误").setMessage("获取服务器数据失败，请稍后重试")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InterceptActivity.this.finish();
                            }
                        }).create().show();
            }
        });
    }

    public void showParseFailedDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(InterceptActivity.this)
                        .setTitle("错误").setMessage("解析服务器数据失败，请稍后重试")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                InterceptActivity.this.finish();
                            }
                        }).create().show();
            }
        });
    }

    public void removeGraph() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeAllSeries also drops pSeries. Disabling the boxes stops the user from
                // toggling series while no data is drawn.
                graphView.removeAllSeries();
                cb_Xaxis.setChecked(false);
                cb_Yaxis.setChecked(false);
                cb_Zaxis.setChecked(false);
                cb_Xaxis.setEnabled(false);
                cb_Yaxis.setEnabled(false);
                cb_Zaxis.setEnabled(false);
            }
        });
    }

    public void drawGraph() {
        // Local data sets load with index -1; other sets use the selected entry as an integer
        // index, so a non-numeric entry throws NumberFormatException here. The load runs on the
        // calling thread before the UI work is posted.
        if (DataSetManager.getInstance().getDataSetInfo().getType().equals("local"))
            sensorDataList = DataSetManager.getInstance().getLoadedDataSetContent(-1);
        else
            sensorDataList = DataSetManager.getInstance().getLoadedDataSetContent(Integer.parseInt(sensorSelect));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The viewport starts at index 0 and ends at the sample count, so the whole set is
                // visible at first; scrolling and zoom then allow closer picking.
                graphView.getViewport().setMinX(0);
                graphView.getViewport().setMaxX(sensorDataList.size());
                graphView.getViewport().setScrollable(true);
                graphView.getViewport().setScalable(true);
                mSeries1.setThickness(3);
                mSeries2.setThickness(3);
                mSeries3.setThickness(3);
                pSeries.setSize(10);
                pSeries.setColor(Color.BLACK);
                mSeries1.setColor(Color.BLUE);
                mSeries2.setColor(Color.GREEN);
                mSeries3.setColor(Color.RED);
                graphView.setBackgroundColor(Color.WHITE);
                mSeries1.setTitle("X");
                mSeries2.setTitle("Y");
                mSeries3.setTitle("Z");
                pSeries.setTitle("Clicked");
                LegendRenderer renderer = graphView.getLegendRenderer();
                renderer.setWidth(120);
                renderer.setVisible(true);
                renderer.setAlign(LegendRenderer.LegendAlign.TOP);

                // Each setChecked(true) fires onCheckedChangeListener, which is what adds mSeries1
                // to mSeries3 to the graph.
                cb_Xaxis.setChecked(true);
                cb_Yaxis.setChecked(true);
                cb_Zaxis.setChecked(true);
                cb_Xaxis.setEnabled(true);
                cb_Yaxis.setEnabled(true);
                cb_Zaxis.setEnabled(true);

                // The marker is added directly because no checkbox controls it.
                graphView.addSeries(pSeries);
                // Prefills the window with the first and last timestamps, so pressing confirm
                // without edits keeps the whole set.
                editSetStart.setText(String.valueOf(sensorDataList.get(0).timestamp));
                editSetEnd.setText(String.valueOf(sensorDataList.get(sensorDataList.size() - 1).timestamp));
                // Points are filled after the series are attached. We are already on the UI thread
                // here, so initGraphView's posted runnable runs straight away.
                initGraphView();
            }
        });
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // X controls mSeries1, Y controls mSeries2 and Z controls mSeries3. Checking a box
            // adds its series and unchecking removes it.
            switch (compoundButton.getId()) {
                case R.id.int_cb_x: {
                    if (isChecked)
                        graphView.addSeries(mSeries1);
                    else
                        graphView.removeSeries(mSeries1);
                    break;
                }
                case R.id.int_cb_y: {
                    if (isChecked)
                        graphView.addSeries(mSeries2);
                    else
                        graphView.removeSeries(mSeries2);
                    break;
                }
                case R.id.int_cb_z: {
                    if (isChecked)
                        graphView.addSeries(mSeries3);
                    else
                        graphView.removeSeries(mSeries3);
                    break;
                }
                default:
                    break;
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.int_iv_start:
                    // Writes the tapped timestamp as double text, which the confirm branch parses
                    // back with parseDouble.
                    editSetStart.setText(String.valueOf(timestampSelect));
                    break;
                case R.id.int_iv_end:
                    editSetEnd.setText(String.valueOf(timestampSelect));
                    break;
                case R.id.int_btn_start:
                    double start, end;
                    try {
                        // Either field may hold text typed by hand; anything that does not parse
                        // shows an error and leaves the data set uncut.
                        start = Double.parseDouble(editSetStart.getText().toString());
                        end = Double.parseDouble(editSetEnd.getText().toString());
                    } catch (NumberFormatException e) {
                        showErrorDialog("请输入正确的起止时间");
                        break;
                    }
                    // Equal bounds are rejected as well. For example, start 12.0 and end 12.0
                    // would give an empty window, so the check stops here.
                    if (start >= end) {
                        showErrorDialog("起始时间不能大于或等于结束时间");
                    } else {
                        // The cut happens in the shared DataSetManager before AnalysisMethodActivity
                        // opens, so the next screen works on the trimmed set. The statistics read the
                        // frame interval from the first three frames, so a window needs three.
                        DataSetManager.getInstance().cutDataSet(start, end);
                        if (DataSetManager.getInstance().getDataSetContent(-1).size() < 3) {
                            showErrorDialog("所选时间段内数据不足");
                            break;
                        }
                        Intent intent = new Intent(InterceptActivity.this, AnalysisMethodActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    OnDataPointTapListener onDataPointTapListener = new OnDataPointTapListener() {
        @Override
        public void onTap(Series series, DataPointInterface dataPoint) {
            btnSetStart.setEnabled(true);
            btnSetEnd.setEnabled(true);
            // The point's x is the sample index from initGraphView, and the cast truncates it back
            // to an int. Tapping x = 5.0 therefore takes sensorDataList.get(5).timestamp.
            timestampSelect = sensorDataList.get((int) dataPoint.getX()).timestamp;
            // Moves the black marker onto the tapped point.
            pSeries.resetData(new DataPoint[]{new DataPoint(dataPoint.getX(), dataPoint.getY())});
        }
    };
}
