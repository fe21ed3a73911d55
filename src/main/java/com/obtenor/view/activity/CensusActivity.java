/*
 * Shows time-domain statistics and an acceleration plot for the sensors of the current data set,
 * and exports both to a report. initData fills the spinner from DataSetManager and shows the first
 * table. Each spinner selection resets the axis choice to all axes, rebuilds the table through
 * showCensus when the sensor index changes, and reloads three shared line series through drawGraph
 * and initGraphView. The radio buttons only choose which of those series are attached to the
 * graph. FileReadWriteTask reads currIndex, the spinner text and the drawn graph to fill the
 * report.
 */
package com.obtenor.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PoiUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.LoadingDialog;
import com.obtenor.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CensusActivity extends BaseActivity {

    private TitleLayout cen_tit;
    private Spinner cen_sp_sensor;

    /**
     * Singleton source of the sensor list, the per-axis statistics and the raw samples used by the
     * table, graph and export.
     */
    private DataSetManager dataSetManager = DataSetManager.getInstance();
    private List<String> sensorList = new ArrayList<>();
    /**
     * Records which sensor the table currently shows; the export button and the spinner callback
     * both compare against it.
     */
    private int currIndex = -2; // -1本地，-2无数据
    /**
     * Spinner entry as text, either "local" or a decimal sensor index that drawGraph parses.
     */
    private String sensorSelect = "";

    private TextView cen_tv_hint;
    private SmartTable cen_st_data;
    private Button cen_btn_export;
    private GraphView cen_gv_data;

    private RadioButton cen_rb_all, cen_rb_accx, cen_rb_accy, cen_rb_accz;
    /**
     * Samples of the selected sensor, replaced by drawGraph and read by initGraphView on the UI
     * thread.
     */
    List<? extends SensorData> sensorDataList = new ArrayList<>();

    /**
     * Series for X, Y and Z are created once and refilled on every selection, so whichever of them
     * onAxisChange has attached shows the new data without being re-added.
     */
    LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_census;
    }

    @Override
    protected boolean initView() {
        // 获取上级标题菜单
        cen_tit = findViewById(R.id.cen_tit);
        // The title comes from the "METHOD" intent extra.
        cen_tit.setTitle(getIntent().getStringExtra("METHOD"));

        cen_sp_sensor = findViewById(R.id.cen_sp_sensor);
        cen_st_data = findViewById(R.id.cen_st_data);
        cen_tv_hint = findViewById(R.id.cen_tv_hint);


        cen_btn_export = findViewById(R.id.cen_btn_export);
        cen_btn_export.setOnClickListener(view -> {
            // Export is allowed for a real sensor and for the local set (-1); only the no-data
            // state -2 is refused.
            if (currIndex != -2) {
                new FileReadWriteTask().execute();
            } else {
                ToastUtil.show("导出失败，表格不应为空");
            }
        });

        cen_gv_data = findViewById(R.id.cen_gv_data);
        cen_rb_all = findViewById(R.id.cen_rb_all);
        cen_rb_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Acting only on the checked event means the button that gets unchecked does not
            // trigger a second onAxisChange.
            if (isChecked) {
                onAxisChange(Constants.PARAM_ALL);
            }
        });
        cen_rb_accx = findViewById(R.id.cen_rb_accx);
        cen_rb_accx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCX);
            }
        });
        cen_rb_accy = findViewById(R.id.cen_rb_accy);
        cen_rb_accy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCY);
            }
        });
        cen_rb_accz = findViewById(R.id.cen_rb_accz);
        cen_rb_accz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCZ);
            }
        });
        return true;
    }

    @Override
    protected boolean initData() {
        ToastUtil.show("左右拖动表格查看完整分析结果");
        // 获取当前数据集下的传感器
        sensorList = dataSetManager.getSensorList();

        // 设置下拉框
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner_dropdown, sensorList);
        cen_sp_sensor.setAdapter(adapter);
        cen_sp_sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 切换传感器重置rb
                cen_rb_all.setChecked(true);
                // position indexes sensorList, the same list handed to the adapter.
                sensorSelect = sensorList.get(position);
                // "local" never rebuilds the table here, because initData already showed it with
                // -1. A sensor equal to currIndex is skipped too: after initData shows sensor "3",
                // a callback reporting "3" does not recompute. Non-local entries must parse as
                // integers.
                if (!sensorSelect.equals("local") && Integer.parseInt(sensorSelect) != currIndex) {
                    showCensus(Integer.parseInt(sensorSelect));
                }
                // The graph is reloaded on every selection, even when the table was not rebuilt.
                drawGraph();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The local data set uses sensor index -1. Otherwise the table starts with the first
        // listed sensor and follows the spinner.
        if (dataSetManager.getDataSetInfo().getType().equals("local")) {
            showCensus(-1);
        } else {
            // With no sensors the state stays at -2, the hint is shown and export is refused.
            if (!sensorList.isEmpty()) {
                showCensus(Integer.parseInt(sensorList.get(0)));
            } else {
                currIndex = -2;
                cen_tv_hint.setVisibility(View.VISIBLE);
            }
        }

        // Row numbers, column letters and the table title are hidden, so only the CensusItem
        // columns appear.
        TableConfig tableConfig = cen_st_data.getConfig();
        tableConfig.setShowXSequence(false);
        tableConfig.setShowYSequence(false);
        tableConfig.setShowTableTitle(false);
        return true;
    }

    /** Fills the table with the statistics of the sensor (-1 for the local data set). */
    private void showCensus(int sensor_index) {
        // One row per axis index 0, 1, 2: the peak from getAccMax, runningRMS with windows 1.0 and
        // 10.0 for the two windowed columns, and the window-less overload for the overall RMS
        // column. Each value becomes a string by concatenation.
        List<CensusItem> censusList = Arrays.asList(
                new CensusItem("AccX", dataSetManager.getAccMax(sensor_index, 0, 4) + "", dataSetManager.runningRMS(sensor_index, 0, 1.0, 4) + "", dataSetManager.runningRMS(sensor_index, 0, 10.0, 4) + "", dataSetManager.runningRMS(sensor_index, 0, 4) + ""),
                new CensusItem("AccY", dataSetManager.getAccMax(sensor_index, 1, 4) + "", dataSetManager.runningRMS(sensor_index, 1, 1.0, 4) + "", dataSetManager.runningRMS(sensor_index, 1, 10.0, 4) + "", dataSetManager.runningRMS(sensor_index, 1, 4) + ""),
                new CensusItem("AccZ", dataSetManager.getAccMax(sensor_index, 2, 4) + "", dataSetManager.runningRMS(sensor_index, 2, 1.0, 4) + "", dataSetManager.runningRMS(sensor_index, 2, 10.0, 4) + "", dataSetManager.runningRMS(sensor_index, 2, 4) + "")
        );
        // Arrays.asList gives a fixed-size list; copying it hands setData an ArrayList.
        ArrayList<CensusItem> arrayList = new ArrayList<>(censusList);
        // Updated here so the spinner check and the export both refer to the sensor whose table is
        // on screen.
        currIndex = sensor_index;
        cen_st_data.setData(arrayList);
        // Hides the no-data hint that initData may have shown.
        cen_tv_hint.setVisibility(View.INVISIBLE);
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    /**
     * Loads the samples using the same -1 convention for the local set, then fills the series
     * before styling them. Both steps go through runOnUiThread; called from the spinner callback
     * on the UI thread, they run at once and in this order.
     */
    private void drawGraph() {
        if (sensorSelect.equals("local")) {
            sensorDataList = dataSetManager.getDataSetContent(-1);
        } else {
            sensorDataList = dataSetManager.getDataSetContent(Integer.parseInt(sensorSelect));
        }
        initGraphView();
        runOnUiThread(() -> {
            // Styling is reapplied on every selection; setting the same values again has no
            // further effect.
            mSeries1.setThickness(3);
            mSeries2.setThickness(3);
            mSeries3.setThickness(3);

            mSeries1.setColor(Color.BLUE);
            mSeries2.setColor(Color.GREEN);
            mSeries3.setColor(Color.RED);

            cen_gv_data.setBackgroundColor(Color.WHITE);
            mSeries1.setTitle("X");
            mSeries2.setTitle("Y");
            mSeries3.setTitle("Z");
            cen_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
            cen_gv_data.getLegendRenderer().setVisible(true);
            cen_gv_data.getLegendRenderer().setTextSize(18);
            cen_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(this, R.color.main_grey_2));
            cen_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            cen_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("时间(s)");
            cen_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值(g)");

            cen_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24);
            cen_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24);

        });
    }

    /**
     * Clears the three series and appends every sample. Minimum and maximum are tracked across all
     * three axes so that one Y range fits every series: samples (0.1, -0.2, 0.9) and (0.3, 0.0,
     * 1.1) give minY -0.2 and maxY 1.1.
     */
    public void initGraphView() {
        runOnUiThread(() -> {

            mSeries1.resetData(new DataPoint[0]);
            mSeries2.resetData(new DataPoint[0]);
            mSeries3.resetData(new DataPoint[0]);

            // Starting from the opposite extremes lets the first sample set both bounds.
            double maxY = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            for (int k = 0; k < sensorDataList.size(); k++) {
                SensorData sensorData = sensorDataList.get(k);
                float accX = sensorData.acc[0];
                float accY = sensorData.acc[1];
                float accZ = sensorData.acc[2];
                float[] accList = new float[]{accX, accY, accZ};

                for (float acc : accList) {
                    maxY = Math.max(acc, maxY);
                    minY = Math.min(acc, minY);
                }

                // A maxDataPoints of Integer.MAX_VALUE keeps every sample. GraphView's appendData
                // expects rising x values, so timestamps must arrive in ascending order.
                mSeries1.appendData(new DataPoint(sensorData.timestamp, accList[0]), true, Integer.MAX_VALUE);
                mSeries2.appendData(new DataPoint(sensorData.timestamp, accList[1]), true, Integer.MAX_VALUE);
                mSeries3.appendData(new DataPoint(sensorData.timestamp, accList[2]), true, Integer.MAX_VALUE);
            }
            cen_gv_data.getViewport().setScrollable(true);
            cen_gv_data.getViewport().setScalable(true);

            // With no samples the viewport keeps its previous bounds, and get(size - 1) is never
            // reached.
            if (sensorDataList.size() != 0) {
                cen_gv_data.getViewport().setMinX(0);
                // The X range runs from 0 to the last timestamp, which is the largest one when
                // samples are in ascending order.
                cen_gv_data.getViewport().setMaxX(sensorDataList.get(sensorDataList.size() - 1).timestamp);
                cen_gv_data.getViewport().setMaxY(maxY);
                cen_gv_data.getViewport().setMinY(minY);
            }

        });
    }

    /**
     * Detaches every series and then attaches the chosen ones; an index matching no case leaves
     * the graph empty.
     */
    private void onAxisChange(int index) {
        cen_gv_data.removeAllSeries();
        switch (index) {
            case Constants.PARAM_ACCX:
                cen_gv_data.addSeries(mSeries1);
                break;
            case Constants.PARAM_ACCY:
                cen_gv_data.addSeries(mSeries2);
                break;
            case Constants.PARAM_ACCZ:
                cen_gv_data.addSeries(mSeries3);
                break;
            case Constants.PARAM_ALL:
                cen_gv_data.addSeries(mSeries1);
                cen_gv_data.addSeries(mSeries2);
                cen_gv_data.addSeries(mSeries3);
                break;
        }
    }

    /**
     * SmartTable builds one column per annotated field, ordered by id; values are kept as strings,
     * so formatting is settled before construction.
     */
    @com.bin.david.form.annotation.SmartTable(name = "时域指标统计")
    public static class CensusItem {
        @SmartColumn(id = 0, name = "指标")
        private String name;

        @SmartColumn(id = 1, name = "峰值(g)")
        private String maxValue;
        @SmartColumn(id = 2, name = "最大1s-rms值(g)")
        private String maxRms1;
        @SmartColumn(id = 3, name = "最大10s-rms值(g)")
        private String maxRms10;
        @SmartColumn(id = 4, name = "RMS值")
        private String rmsValue;

        public CensusItem(String name, String maxValue, String maxRms1, String maxRms10, String rmsValue) {
            this.name = name;
            this.maxValue = maxValue;
            this.maxRms1 = maxRms1;
            this.maxRms10 = maxRms10;
            this.rmsValue = rmsValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getMaxRms1() {
            return maxRms1;
        }

        public void setMaxRms1(String maxRms1) {
            this.maxRms1 = maxRms1;
        }

        public String getMaxRms10() {
            return maxRms10;
        }

        public void setMaxRms10(String maxRms10) {
            this.maxRms10 = maxRms10;
        }

        public String getRmsValue() {
            return rmsValue;
        }

        public void setRmsValue(String rmsValue) {
            this.rmsValue = rmsValue;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread between them.
     */
    private class FileReadWriteTask extends AsyncTask<Void, Void, Void> {

        private LoadingDialog loadingDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog = new LoadingDialog(CensusActivity.this);
            loadingDialog.showDialog(CensusActivity.this, "正在输出报告...",5);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UserManager userManager = UserManager.getInstance();

            // 格式化now为字符串
            SimpleDateFormat sdformat = new SimpleDateFormat();// 格式化时间
            // The single Date formatted here serves both as the report's time field and as the
            // output file name, so the two always match.
            sdformat.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();// 获取当前时间

            // Keys are the bracketed markers whose values are passed to PoiUtil along with the
            // graph image.
            Map<String, String> fillMap = new HashMap<>();
            fillMap.put("【时间】", sdformat.format(date));
            fillMap.put("【姓名】", userManager.getUsername());
            // The sensor label is the visible spinner text, trimmed.
            fillMap.put("【传感器】", cen_sp_sensor.getSelectedItem().toString().trim());

            // 峰值
            fillMap.put("【峰值AccX】", "" + dataSetManager.getAccMax(currIndex, 0, 4));
            // The statistics are recomputed from currIndex with the same arguments showCensus
            // uses, so the report repeats the table's figures.
            fillMap.put("【峰值AccY】", "" + dataSetManager.getAccMax(currIndex, 1, 4));
            fillMap.put("【峰值AccZ】", "" + dataSetManager.getAccMax(currIndex, 2, 4));
            // 最大1s-rms值
            fillMap.put("【最大1rmsAccX】", "" + dataSetManager.runningRMS(currIndex, 0, 1.0, 4));
            fillMap.put("【最大1rmsAccY】", "" + dataSetManager.runningRMS(currIndex, 1, 1.0, 4));
            fillMap.put("【最大1rmsAccZ】", "" + dataSetManager.runningRMS(currIndex, 2, 1.0, 4));
            // 最大10s-rms值
            fillMap.put("【最大10rmsAccX】", "" + dataSetManager.runningRMS(currIndex, 0, 10.0, 4));
            fillMap.put("【最大10rmsAccY】", "" + dataSetManager.runningRMS(currIndex, 1, 10.0, 4));
            fillMap.put("【最大10rmsAccZ】", "" + dataSetManager.runningRMS(currIndex, 2, 10.0, 4));
            // rms值
            fillMap.put("【RMSAccX】", "" + dataSetManager.runningRMS(currIndex, 0, 4));
            fillMap.put("【RMSAccY】", "" + dataSetManager.runningRMS(currIndex, 1, 4));
            fillMap.put("【RMSAccZ】", "" + dataSetManager.runningRMS(currIndex, 2, 4));

            // 将图表转为bitmap传入
            Bitmap bitmap = PoiUtil.loadBitmapFromView(cen_gv_data);
            // The bitmap is taken from the graph as currently drawn, so it contains only the axes
            // the radio buttons selected.
            PoiUtil.replaceFieldsInTablesWithImage(bitmap, CensusActivity.this, "时域指标统计", sdformat.format(date) + ".docx", fillMap);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //隐藏进度条
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            // This toast follows every run of the task.
            ToastUtil.show("报告已保存");
        }
    }
}
