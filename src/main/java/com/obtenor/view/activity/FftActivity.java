/*
 * Shows the one-sided FFT amplitude spectrum of the three acceleration axes for a chosen sensor,
 * and exports the graph to a .docx report. Picking a sensor in the spinner runs drawGraph, which
 * styles the graph and adds the series, and then initGraphViewForFFT, which computes the spectrum
 * into dataPointsX/Y/Z. The spinner handler then checks the "all" radio button again, so
 * onAxisChange reloads the series from those arrays. Tapping a point fills the frequency and
 * amplitude text views and moves the marker, and the export task reads those views plus a bitmap
 * of the graph to fill the report's placeholders.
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
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.jjoe64.graphview.series.Series;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.math.Complex;
import com.obtenor.math.FFT;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.sensor.SensorData;
import com.obtenor.util.Manager.DataSetManager;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PoiUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.dialog.LoadingDialog;
import com.obtenor.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FftActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares the last axis choice; the tap listener
     * switches on it to decide whether to show one amplitude or all three.
     */
    private static int curSelectedParm = Constants.PARAM_ALL;
    private Spinner fft_sp_sensor;
    /**
     * "local" selects dataset -1; any other value is passed through Integer.parseInt as a sensor
     * id in initGraphViewForFFT.
     */
    private String sensorSelect = "";
    private TitleLayout fft_tit;
    private Button fft_btn_export;
    private RadioButton fft_rb_all;
    private RadioButton fft_rb_accx;
    private RadioButton fft_rb_accy;
    private RadioButton fft_rb_accz;
    private TextView fft_tv_x;
    private TextView fft_tv_y;
    private GraphView fft_gv_data;
    /**
     * The AccX, AccY and AccZ series, drawn in blue, green and red. The same objects are reset and
     * reused for every sensor choice rather than recreated.
     */
    private LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();
    /**
     * Single-point marker for the last tapped point. It starts on the 0 Hz bin after each
     * recompute.
     */
    private PointsGraphSeries<DataPoint> pSeries = new PointsGraphSeries<>();
    /**
     * Spectrum points from bin 0 to endIndex for each axis. They are kept so onAxisChange can
     * refill the series and the tap listener can look up all three amplitudes at one frequency.
     */
    private DataPoint[] dataPointsX;
    private DataPoint[] dataPointsY;
    private DataPoint[] dataPointsZ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_fft;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @Override
    protected boolean initView() {
        fft_gv_data = findViewById(R.id.fft_gv_data);
        fft_sp_sensor = findViewById(R.id.fft_sp_sensor);
        fft_tit = findViewById(R.id.fft_tit);
        fft_tit.setTitle(getIntent().getStringExtra("METHOD"));
        fft_btn_export = findViewById(R.id.fft_btn_export);
        fft_btn_export.setOnClickListener(v -> {
            new FileReadWriteTask().execute();
        });
        fft_rb_all = findViewById(R.id.fft_rb_all);
        fft_rb_accx = findViewById(R.id.fft_rb_accx);
        fft_rb_accy = findViewById(R.id.fft_rb_accy);
        fft_rb_accz = findViewById(R.id.fft_rb_accz);
        // Each listener acts only when its button becomes checked, because the button being
        // unchecked in the group also fires a change.
        fft_rb_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) onAxisChange(Constants.PARAM_ALL);
        });
        fft_rb_accx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) onAxisChange(Constants.PARAM_ACCX);
        });
        fft_rb_accy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) onAxisChange(Constants.PARAM_ACCY);
        });
        fft_rb_accz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) onAxisChange(Constants.PARAM_ACCZ);
        });
        fft_tv_x = findViewById(R.id.fft_tv_x);
        fft_tv_y = findViewById(R.id.fft_tv_y);
        return true;
    }

    @Override
    protected boolean initData() {
        // The same list backs the spinner and the selection lookup, so position indexes map
        // straight to sensor strings.
        List<String> sensorList = DataSetManager.getInstance().getSensorList();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(FftActivity.this, R.layout.item_spinner_dropdown,
                sensorList);
        fft_sp_sensor.setAdapter(arrayAdapter);
        fft_sp_sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sensorSelect = sensorList.get(position);
                drawGraph();
                // Checking "all" after drawing makes every series get rebuilt from the fresh
                // arrays; cleared first so that it fires when "all" is already checked.
                ((RadioGroup) fft_rb_all.getParent()).clearCheck();
                fft_rb_all.setChecked(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return true;
    }

    private void drawGraph() {
        // Activity.runOnUiThread runs the block at once when called on the UI thread, as it is
        // from the spinner callback. So the spectrum arrays are filled before the radio check that
        // follows reads them.
        runOnUiThread(() -> {
            pSeries.setShape(PointsGraphSeries.Shape.POINT);
            fft_gv_data.getViewport().setMinX(0);
            fft_gv_data.getViewport().setScrollable(true);
            fft_gv_data.getViewport().setScalable(true);
            mSeries1.setThickness(3);
            mSeries2.setThickness(3);
            mSeries3.setThickness(3);
            pSeries.setSize(10f);
            pSeries.setColor(Color.BLACK);
            mSeries1.setColor(Color.BLUE);
            mSeries2.setColor(Color.GREEN);
            mSeries3.setColor(Color.RED);
            fft_gv_data.setBackgroundColor(Color.WHITE);
            mSeries1.setTitle("AccX");
            mSeries2.setTitle("AccY");
            mSeries3.setTitle("AccZ");
            pSeries.setTitle("Clicked");
            // Only the three line series get the tap listener, so the marker series itself does
            // not react to taps.
            mSeries1.setOnDataPointTapListener(onDataPointTapListenerForFFT);
            mSeries2.setOnDataPointTapListener(onDataPointTapListenerForFFT);
            mSeries3.setOnDataPointTapListener(onDataPointTapListenerForFFT);
            fft_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
            fft_gv_data.getLegendRenderer().setVisible(true);
            fft_gv_data.getLegendRenderer().setTextSize(18f);
            fft_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(FftActivity.this, R.color.main_grey_2));
            fft_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            // Axis titles are frequency in Hz and amplitude in g.
            fft_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("频率(Hz)");
            fft_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值(g)");
            fft_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24f);
            fft_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24f);
            // onAxisChange, triggered right after by the radio check, removes every series and
            // adds back only those for the chosen axis.
            fft_gv_data.addSeries(mSeries1);
            fft_gv_data.addSeries(mSeries2);
            fft_gv_data.addSeries(mSeries3);
            fft_gv_data.addSeries(pSeries);
            initGraphViewForFFT();
        });
    }

    private void initGraphViewForFFT() {
        runOnUiThread(() -> {
            // Emptied first so that points from the previously selected sensor do not stay in the
            // series.
            mSeries1.resetData(new DataPoint[]{});
            mSeries2.resetData(new DataPoint[]{});
            mSeries3.resetData(new DataPoint[]{});
            pSeries.resetData(new DataPoint[]{});
            List<? extends SensorData> dataSet;
            if (sensorSelect.equals("local")) {
                dataSet = DataSetManager.getInstance().getDataSetContent(-1);
            } else {
                dataSet = DataSetManager.getInstance().getDataSetContent(Integer.parseInt(sensorSelect));
            }
            // shrink the sample count to a power of two for the FFT
            int total = dataSet.size();
            while ((total & (total - 1)) != 0) total--;
            // The sample count is rounded down to the largest power of two, so 1000 samples become
            // 512 and the tail is dropped. A power-of-two count of one or zero makes the span
            // meaningless.
            double firstTimeStamp = dataSet.get(0).timestamp;
            // The span runs only over the kept samples, from index 0 to total - 1.
            double lastTimeStamp = dataSet.get(total - 1).timestamp;
            double timeIntervalTotal = lastTimeStamp - firstTimeStamp;
            // Average spacing between samples, over the total - 1 gaps of the span.
            double timeinterval = timeIntervalTotal / (total - 1);
            // Each acceleration sample becomes a purely real input, with the imaginary part set to
            // zero.
            Complex[] complexX = new Complex[total];
            Complex[] complexY = new Complex[total];
            Complex[] complexZ = new Complex[total];
            for (int i = 0; i < total; i++) {
                complexX[i] = new Complex(dataSet.get(i).acc[0], 0);
                complexY[i] = new Complex(dataSet.get(i).acc[1], 0);
                complexZ[i] = new Complex(dataSet.get(i).acc[2], 0);
            }
            // Frequency step between bins is 1 / (N * dt). For example, 512 samples spaced 0.01
            // apart give 1 / 5.12 ≈ 0.195 per bin.
            double resolution = 1 / (total * timeinterval);
            // Upper X bound is endIndex * resolution. With 512 samples, ceil(511 / 2) = 256 and
            // 256 * 0.195 = 50, which is half the sampling rate (Nyquist).
            double frequencyNum = (int) Math.ceil((total - 1) / 2.0) * resolution;
            fft_gv_data.getViewport().setMaxX(frequencyNum);
            Complex[] acResultsComplexX = FFT.fft(complexX);
            Complex[] acResultsComplexY = FFT.fft(complexY);
            Complex[] acResultsComplexZ = FFT.fft(complexZ);
            // For real input, the upper half of a DFT mirrors the lower half, so only bins
            // 0..endIndex are plotted. For 512 samples that is 257 points.
            int endIndex = (int) Math.ceil((total - 1) / 2.0);
            int pointCount = endIndex + 1;
            dataPointsX = new DataPoint[pointCount];
            dataPointsY = new DataPoint[pointCount];
            dataPointsZ = new DataPoint[pointCount];
            for (int i = 0; i <= endIndex; i++) {
                // Raw magnitude of the complex bin, not divided by the sample count.
                double amplitudeX = Math.sqrt(acResultsComplexX[i].re() * acResultsComplexX[i].re() + acResultsComplexX[i].im() * acResultsComplexX[i].im());
                dataPointsX[i] = new DataPoint(i * resolution, amplitudeX);
                double amplitudeY = Math.sqrt(acResultsComplexY[i].re() * acResultsComplexY[i].re() + acResultsComplexY[i].im() * acResultsComplexY[i].im());
                dataPointsY[i] = new DataPoint(i * resolution, amplitudeY);
                double amplitudeZ = Math.sqrt(acResultsComplexZ[i].re() * acResultsComplexZ[i].re() + acResultsComplexZ[i].im() * acResultsComplexZ[i].im());
                dataPointsZ[i] = new DataPoint(i * resolution, amplitudeZ);
                // appendData keeps at most 1000 points per series. At 2048 samples (1025 bins) the
                // lowest bins fall out of the series, but the arrays still hold them, and
                // resetData in onAxisChange restores them.
                mSeries1.appendData(dataPointsX[i], true, 1000);
                mSeries2.appendData(dataPointsY[i], true, 1000);
                mSeries3.appendData(dataPointsZ[i], true, 1000);
            }
            // Marker starts on the 0 Hz bin of the X spectrum.
            pSeries.resetData(new DataPoint[]{new DataPoint(dataPointsX[0].getX(), dataPointsX[0].getY())});
        });
    }

    private OnDataPointTapListener onDataPointTapListenerForFFT = new OnDataPointTapListener() {
        @Override
        public void onTap(Series series, DataPointInterface dataPoint) {
            int i;
            // With a single axis shown, the tapped point's own Y is the amplitude. With all axes
            // shown, the other two are looked up by frequency.
            switch (curSelectedParm) {
                case Constants.PARAM_ACCX:
                    fft_tv_y.setText("AccX=" + dataPoint.getY());
                    break;
                case Constants.PARAM_ACCY:
                    fft_tv_y.setText("AccY=" + dataPoint.getY());
                    break;
                case Constants.PARAM_ACCZ:
                    fft_tv_y.setText("AccZ=" + dataPoint.getY());
                    break;
                case Constants.PARAM_ALL:
                    double dpX = 0;
                    // All three arrays use the same X values, i * resolution, computed the same
                    // way, so exact double equality finds the matching bin. An axis with no match
                    // stays at 0.
                    for (i = 0; i < dataPointsX.length; i++) {
                        if (dataPointsX[i].getX() == dataPoint.getX()) {
                            dpX = dataPointsX[i].getY();
                            break;
                        }
                    }
                    double dpY = 0;
                    for (i = 0; i < dataPointsY.length; i++) {
                        if (dataPointsY[i].getX() == dataPoint.getX()) {
                            dpY = dataPointsY[i].getY();
                            break;
                        }
                    }
                    double dpZ = 0;
                    for (i = 0; i < dataPointsZ.length; i++) {
                        if (dataPointsZ[i].getX() == dataPoint.getX()) {
                            dpZ = dataPointsZ[i].getY();
                            break;
                        }
                    }
                    fft_tv_y.setText("AccX=" + dpX + "\n" + "AccY=" + dpY + "\n" + "AccZ=" + dpZ);
                    break;
            }
            fft_tv_x.setText(dataPoint.getX() + "");
            // Moves the marker to the tapped point, which gives the exported graph a visible
            // selection.
            pSeries.resetData(new DataPoint[]{new DataPoint(dataPoint.getX(), dataPoint.getY())});
        }
    };

    /**
     * Records the axis for the tap listener, then rebuilds the graph with the marker plus the
     * chosen series, each refilled in full from the stored arrays.
     */
    private void onAxisChange(int axis) {
        FftActivity.curSelectedParm = axis;
        fft_gv_data.removeAllSeries();
        fft_gv_data.addSeries(pSeries);
        switch (axis) {
            case Constants.PARAM_ACCX:
                fft_gv_data.addSeries(mSeries1);
                mSeries1.resetData(dataPointsX);
                break;
            case Constants.PARAM_ACCY:
                fft_gv_data.addSeries(mSeries2);
                mSeries2.resetData(dataPointsY);
                break;
            case Constants.PARAM_ACCZ:
                fft_gv_data.addSeries(mSeries3);
                mSeries3.resetData(dataPointsZ);
                break;
            case Constants.PARAM_ALL:
                fft_gv_data.addSeries(mSeries1);
                mSeries1.resetData(dataPointsX);
                fft_gv_data.addSeries(mSeries2);
                mSeries2.resetData(dataPointsY);
                fft_gv_data.addSeries(mSeries3);
                mSeries3.resetData(dataPointsZ);
                break;
        }
    }

    /**
     * Runs the report export off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread around it, to show and dismiss the loading dialog.
     */
    private class FileReadWriteTask extends AsyncTask<Void, Void, Void> {
        private LoadingDialog loadingDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(FftActivity.this);
            loadingDialog.showDialog(FftActivity.this, "正在输出报告...", 5);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            // Keys are the bracketed placeholders in the report template, and each is replaced by
            // the value mapped to it. Frequency and amplitude come from whatever the text views
            // show from the last tap.
            Map<String, String> replace = new HashMap<>();
            replace.put("【时间】", simpleDateFormat.format(date));
            replace.put("【姓名】", UserManager.getInstance().getUsername());
            replace.put("【传感器】", fft_sp_sensor.getSelectedItem().toString().trim());
            replace.put("【频率】", fft_tv_x.getText().toString().trim());
            replace.put("【幅值】", fft_tv_y.getText().toString().trim());
            Bitmap bitmap = PoiUtil.loadBitmapFromView(fft_gv_data);
            // The file name is the same formatted timestamp plus ".docx", so two exports within
            // the same second produce the same name.
            PoiUtil.replaceFieldsWithImage(bitmap, FftActivity.this, "快速傅立叶变换",
                    simpleDateFormat.format(date) + ".docx", replace);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Shown whenever the background step returns, since doInBackground reports no status.
            ToastUtil.show("报告已保存");
        }
    }
}
