/*
 * Compares a simulated RMS response, swept over added mass, with a measured RMS response, and
 * exports the comparison as a .docx report. initView reads the loop count, mass step, measured RMS
 * and simulated RMS array from intent extras, then plots them at once through setResult. initData
 * rejects datasets with one sensor or fewer. The export task copies the two result text views and
 * a bitmap of the graph into the report's placeholders.
 */
package com.obtenor.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PoiUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.LoadingDialog;
import com.obtenor.widget.TitleLayout;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HumanActivity extends BaseActivity {

    private TitleLayout human_tit;
    private Button human_btn_export;
    private GraphView human_gv_data;
    private TextView human_tv_real;
    private TextView human_tv_choose;
    /**
     * Measured response, drawn as a flat red line, and simulated sweep, drawn in blue. oPoint
     * marks the origin.
     */
    private LineGraphSeries<DataPoint> responseSeries = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> simuSeries = new LineGraphSeries<>();
    private PointsGraphSeries<DataPoint> oPoint = new PointsGraphSeries<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_human;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @Override
    protected boolean initView() {
        human_tit = findViewById(R.id.human_tit);
        human_tit.setTitle(getIntent().getStringExtra("METHOD"));
        human_btn_export = findViewById(R.id.human_btn_export);
        human_btn_export.setOnClickListener(v -> {
            new FileReadWriteTask().execute();
        });
        human_gv_data = findViewById(R.id.human_gv_data);
        human_tv_real = findViewById(R.id.human_tv_real);
        human_tv_choose = findViewById(R.id.human_tv_choose);
        // Missing extras default to 0, apart from simuRMS, which has no default. simuRMS must hold
        // at least loopRange values.
        int loopRange = getIntent().getIntExtra("loopRange", 0);
        float deltaMass = getIntent().getFloatExtra("deltaMass", 0);
        double rmsResponse = getIntent().getDoubleExtra("rmsResponse", 0);
        double[] simuRMS = getIntent().getDoubleArrayExtra("simuRMS");
        // This overloads Activity.setResult instead of replacing it, because its parameter list
        // differs.
        setResult(loopRange, deltaMass, rmsResponse, simuRMS);
        return true;
    }

    @Override
    protected boolean initData() {
        // With one sensor or fewer, an error dialog is shown through showErrorDialogFinish. The
        // graph has already been drawn by initView at that point.
        if (DataSetManager.getInstance().getSensorList().size() <= 1) {
            showErrorDialogFinish("当前数据集只包含一个传感器的数据，不支持使用本功能！");
        }
        return true;
    }

    private void setResult(int loopRange, float deltaMass, double rmsResponse, double[] simuRMS) {
        runOnUiThread(() -> {
            // X values are deltaMass * step / 1000, the horizontal axis is labelled in tonnes, and
            // the zoom limit equals the full mass range. For example, deltaMass 50 and loopRange
            // 100 give a range of 0 to 5.0.
            human_gv_data.getViewport().setMaxXAxisSize(deltaMass * loopRange / 1000);
            human_gv_data.getViewport().setXAxisBoundsManual(true);
            human_gv_data.getViewport().setYAxisBoundsManual(true);
            final NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMinimumIntegerDigits(1);
            human_gv_data.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(null, numberFormat));
            human_gv_data.getGridLabelRenderer().setPadding(32);
            human_gv_data.getViewport().setMinX(0);
            human_gv_data.getViewport().setMaxX(loopRange * deltaMass / 1000);
            human_gv_data.getViewport().setMinY(0);
            // The Y axis spans five times the measured response, so the flat line sits at one
            // fifth of the height.
            human_gv_data.getViewport().setMaxY(rmsResponse * 5);
            human_gv_data.getViewport().setScalable(true);
            human_gv_data.getViewport().setScalableY(true);
            oPoint.setSize(3f);
            responseSeries.setThickness(3);
            simuSeries.setThickness(3);
            simuSeries.setColor(Color.BLUE);
            responseSeries.setColor(Color.RED);
            human_gv_data.setBackgroundColor(Color.WHITE);
            oPoint.setTitle("原点");
            responseSeries.setTitle("真实响应");
            simuSeries.setTitle("测试结果");
            human_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
            human_gv_data.getLegendRenderer().setVisible(true);
            human_gv_data.getLegendRenderer().setTextSize(18f);
            human_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(HumanActivity.this, R.color.main_grey_2));
            human_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            human_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("质量(t)");
            human_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值(g)");
            human_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24f);
            human_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24f);
            human_gv_data.addSeries(oPoint);
            human_gv_data.addSeries(responseSeries);
            human_gv_data.addSeries(simuSeries);
            human_tv_real.setText(rmsResponse + "");
            // Single point at the origin, so the axes visibly start from zero.
            oPoint.appendData(new DataPoint(0, 0), true, 1000);
            responseSeries.appendData(new DataPoint(0, rmsResponse), true, 1000);
            // Two points spanning the whole mass range draw the measured level as a horizontal
            // line.
            responseSeries.appendData(new DataPoint((deltaMass * loopRange / 1000), rmsResponse), true, 1000);
            // first point where the simulated curve falls to or below the real response
            boolean found = false;
            double crossX = 0, crossY = 0;
            for (int i = 0; i < loopRange; i++) {
                double xValue = (i + 1) * deltaMass / 1000;
                simuSeries.appendData(new DataPoint(xValue, simuRMS[i]), true, 1000);
                // Takes the first step where the previous value is at or above the measured level
                // and the current value is at or below it, and records the current sample without
                // interpolating. For example, with previous 0.12, current 0.09 and measured 0.10,
                // the crossing is the current point. A curve that only rises past the level is
                // never reported.
                if (i > 0 && !found && simuRMS[i - 1] >= rmsResponse && simuRMS[i] <= rmsResponse) {
                    crossX = xValue;
                    crossY = simuRMS[i];
                    found = true;
                }
            }
            if (found) {
                human_tv_choose.setText("(" + crossX + ", " + crossY + ")");
            } else {
                human_tv_choose.setText("没有交点");
            }
        });
    }

    /**
     * Same export pattern as the FFT screen: a loading dialog on the UI thread, then filling the
     * template in the background, then dismissing it and showing a toast.
     */
    private class FileReadWriteTask extends AsyncTask<Void, Void, Void> {
        private LoadingDialog loadingDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(HumanActivity.this);
            loadingDialog.showDialog(HumanActivity.this, "正在输出报告...", 5);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            // input
            Map<String, String> replace = new HashMap<>();
            replace.put("【时间】", simpleDateFormat.format(date));
            replace.put("【姓名】", UserManager.getInstance().getUsername());
            // Both values are read back from the text views, so the report holds exactly the
            // strings shown on screen, including the no-intersection message.
            replace.put("【响应】", human_tv_real.getText().toString().trim());
            replace.put("【交点】", human_tv_choose.getText().toString().trim());
            // image
            Bitmap bitmap = PoiUtil.loadBitmapFromView(human_gv_data);
            PoiUtil.replaceFieldsWithImage(bitmap, HumanActivity.this, "人工激振",
                    simpleDateFormat.format(date) + ".docx", replace);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.show("报告已保存");
        }
    }
}
