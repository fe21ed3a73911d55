/*
 * Shows the frequency spectrum of one sensor's three acceleration axes and estimates a damping
 * ratio by the half-power bandwidth method from a peak the user taps. Choosing a sensor calls
 * drawGraph, which builds fresh series and then initGraphViewForDamping, which reads that sensor's
 * data set, runs an FFT per axis and keeps the spectra in dataPointsX/Y/Z. The axis radio buttons
 * and the tap listener read those arrays. A tap records peakDataPoint and, for a single axis,
 * findHalfPoint turns the two half-level crossings into the ratio shown in damp_tv_zn. Export
 * copies the text views and a bitmap of the graph into a report through FileReadWriteTask.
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

public class DampingActivity extends BaseActivity {

    // 顶部
    private TitleLayout damp_tit;

    // 左侧
    private GraphView damp_gv_data;

    // 传感器选择
    private Spinner damp_sp_sensor;

    // 单轴选择
    private RadioButton damp_rb_all, damp_rb_accx, damp_rb_accy, damp_rb_accz;

    /**
     * Static, so the value outlives one activity instance. onAxisChange writes it and the tap
     * listener branches on it, so a tap uses whichever axis was chosen last.
     */
    private static int curSelectedParm = Constants.PARAM_ALL;  // 1,2,3分别对应X,Y,Z轴，4对应全部轴

    /**
     * Spectra of the three axes, one point per FFT bin from 0 to halfFFTNumber. Here x is i*fftFre
     * in Hz and y is 2*|F|^2*fftTime. They stay null until initGraphViewForDamping has run, and
     * the tap listener and onAxisChange read them directly.
     */
    private DataPoint[] dataPointsX, dataPointsY, dataPointsZ;

    // 固有频率为横坐标，对应的幅值为纵坐标
    private TextView damp_tv_x, damp_tv_y;

    // 点击的波峰对应固有频率
    private TextView damp_tv_choose;

    // 右侧
    // 实际阻尼比进行展示
    private TextView damp_tv_zn;

    // 数据导出
    private Button damp_btn_export;

    /**
     * "local" maps to data set -1. Any other value is parsed as an integer data-set id, so a
     * non-numeric entry throws NumberFormatException.
     */
    private String sensorSelect = "";

    /**
     * These three initial objects are replaced in drawGraph on every sensor change, so only the
     * objects made there ever reach the graph.
     */
    private LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();

    /**
     * halfSeries is the cyan half-level line and pSeries is the single black marker on the tapped
     * point. Both are reset on every tap and rebuilt on every sensor change.
     */
    private LineGraphSeries<DataPoint> halfSeries = new LineGraphSeries<>();
    private PointsGraphSeries<DataPoint> pSeries = new PointsGraphSeries<>();

    /**
     * Written by the tap listener just before findHalfPoint, which takes both the half level and
     * the natural frequency from it.
     */
    private DataPoint peakDataPoint;

    /**
     * Attached only to the three axis lines, so taps on the marker or the half line are ignored.
     */
    private OnDataPointTapListener onDataPointTapListenerForDamping = new OnDataPointTapListener() {
        @Override
        public void onTap(Series series, DataPointInterface dataPoint) {

            pSeries.resetData(new DataPoint[]{new DataPoint(dataPoint.getX(), dataPoint.getY())});

            // The cyan line is drawn at half the tapped value (the half-power level of this power
            // spectrum). With y=10 it sits at 5. It spans x 0..50 whatever the axis range is.
            double halfLevel = dataPoint.getY() / 2;
            DataPoint startPointX = new DataPoint(0, halfLevel);
            DataPoint endPointX = new DataPoint(50, halfLevel);

            // 将这两个点添加到线上系列中
            halfSeries.resetData(new DataPoint[]{startPointX, endPointX});

            // findHalfPoint reads peakDataPoint, so it is set before the switch.
            peakDataPoint = new DataPoint(dataPoint.getX(), dataPoint.getY());
            // A tap updates the damping ratio only when a single axis is shown. In the all-axes
            // case damp_tv_zn keeps whatever value it held before.
            switch (curSelectedParm) {
                case Constants.PARAM_ACCX:
                    damp_tv_y.setText("AccX=" + dataPoint.getY());
                    findHalfPoint(Constants.PARAM_ACCX);
                    break;
                case Constants.PARAM_ACCY:
                    damp_tv_y.setText("AccY=" + dataPoint.getY());
                    findHalfPoint(Constants.PARAM_ACCY);
                    break;
                case Constants.PARAM_ACCZ:
                    damp_tv_y.setText("AccZ=" + dataPoint.getY());
                    findHalfPoint(Constants.PARAM_ACCZ);
                    break;
                case Constants.PARAM_ALL:
                    double valueX = 0.0;
                    // The lookup uses exact double equality. It matches because all three arrays
                    // use the same i*fftFre x values. An axis without a match is reported as 0.0.
                    for (int i = 0; i < dataPointsX.length; i++) {
                        if (dataPointsX[i].getX() == dataPoint.getX()) {
                            valueX = dataPointsX[i].getY();
                            break;
                        }
                    }
                    double valueY = 0.0;
                    for (int i = 0; i < dataPointsY.length; i++) {
                        if (dataPointsY[i].getX() == dataPoint.getX()) {
                            valueY = dataPointsY[i].getY();
                            break;
                        }
                    }
                    double valueZ = 0.0;
                    for (int i = 0; i < dataPointsZ.length; i++) {
                        if (dataPointsZ[i].getX() == dataPoint.getX()) {
                            valueZ = dataPointsZ[i].getY();
                            break;
                        }
                    }
                    damp_tv_y.setText("AccX=" + valueX +
                            "\nAccY=" + valueY +
                            "\nAccZ=" + valueZ);
                    break;
            }

            // Both views show the tapped frequency. damp_tv_choose adds the Hz unit and is the
            // value exported as the natural frequency.
            damp_tv_x.setText("" + dataPoint.getX());
            damp_tv_choose.setText(dataPoint.getX() + "Hz");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {

        return R.layout.activity_damping;

    }

    @Override
    protected boolean initView() {

        // 顶部
        damp_tit = findViewById(R.id.damp_tit);
        damp_tit.setTitle(getIntent().getStringExtra("METHOD"));

        // 数据导出
        damp_btn_export = findViewById(R.id.damp_btn_export);
        damp_btn_export.setOnClickListener(v -> {
            // A fresh task is created per click because an AsyncTask instance can be executed only
            // once.
            new FileReadWriteTask().execute();
        });

        // 左侧
        damp_gv_data = findViewById(R.id.damp_gv_data);

        // 传感器选择
        damp_sp_sensor = findViewById(R.id.damp_sp_sensor);

        // 单轴选择
        damp_rb_all = findViewById(R.id.damp_rb_all);
        damp_rb_accx = findViewById(R.id.damp_rb_accx);
        damp_rb_accy = findViewById(R.id.damp_rb_accy);
        damp_rb_accz = findViewById(R.id.damp_rb_accz);
        // Each listener acts only when its button becomes checked, so the uncheck of the previous
        // button in the group does not trigger a second redraw.
        damp_rb_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ALL);
            }
        });
        damp_rb_accx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCX);
            }
        });
        damp_rb_accy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCY);
            }
        });
        damp_rb_accz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCZ);
            }
        });

        // 频率
        damp_tv_x = findViewById(R.id.damp_tv_x);

        // 幅值
        damp_tv_y = findViewById(R.id.damp_tv_y);

        // 固有频率
        damp_tv_choose = findViewById(R.id.damp_tv_choose);

        damp_tv_zn = findViewById(R.id.damp_tv_zn);
        // 右侧
        return true;
    }

    @Override
    protected boolean initData() {
        // The spinner position indexes this same list, so the list must hold entries that
        // initGraphViewForDamping can resolve, either "local" or a numeric id.
        List<String> sensorList = DataSetManager.getInstance().getSensorList();
        ArrayAdapter<String> adapterType = new ArrayAdapter<>(this, R.layout.item_spinner_dropdown, sensorList);
        damp_sp_sensor.setAdapter(adapterType);
        damp_sp_sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sensorSelect = sensorList.get(position);
                drawGraph();
                // drawGraph only posts its work, so this checked-change handler may run
                // onAxisChange before dataPointsX/Y/Z are rebuilt for the new sensor. Cleared
                // first so that it fires when "all" is already checked.
                ((RadioGroup) damp_rb_all.getParent()).clearCheck();
                // Checking "all" fires its listener, which calls onAxisChange(PARAM_ALL) and shows
                // all three spectra of the sensor just chosen.
                damp_rb_all.setChecked(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return true;
    }

    /**
     * Builds a fresh set of five series, styles them, replaces everything on the graph with them,
     * and then fills the axis data through initGraphViewForDamping. Any earlier tap marker and
     * half line are discarded with the old objects.
     */
    private void drawGraph() {

        runOnUiThread(() -> {
            // New series objects are created on every sensor change. The tap listener and
            // onAxisChange use these fields; the old series are taken off the graph below.
            mSeries1 = new LineGraphSeries<DataPoint>();
            mSeries2 = new LineGraphSeries<DataPoint>();
            mSeries3 = new LineGraphSeries<DataPoint>();
            pSeries = new PointsGraphSeries<DataPoint>();
            halfSeries = new LineGraphSeries<DataPoint>();

            // 设置点的形状
            pSeries.setShape(PointsGraphSeries.Shape.POINT);

            // Only the lower bound is set here. The upper bound is set from the highest FFT
            // frequency in initGraphViewForDamping.
            damp_gv_data.getViewport().setMinX(0);

            // 打开水平滚动和缩放
            damp_gv_data.getViewport().setScalable(true);

            // 允许水平方向滚动
            damp_gv_data.getViewport().setScrollable(true);

            // 设置线的粗细
            mSeries1.setThickness(3);
            mSeries2.setThickness(3);
            mSeries3.setThickness(3);
            halfSeries.setThickness(3);
            pSeries.setSize(10f);

            // 设置三条线的不同颜色
            pSeries.setColor(Color.BLACK); // 选中点为黑色
            mSeries1.setColor(Color.BLUE); // 第一条线为蓝色
            mSeries2.setColor(Color.GREEN); // 第二条线为绿色
            mSeries3.setColor(Color.RED); // 第三条线为红色
            damp_gv_data.setBackgroundColor(Color.WHITE);
            halfSeries.setColor(Color.CYAN);

            // 配置图例
            mSeries1.setTitle("AccX");
            mSeries2.setTitle("AccY");
            mSeries3.setTitle("AccZ");
            halfSeries.setTitle("Clicked/2");
            pSeries.setTitle("Clicked");

            mSeries1.setOnDataPointTapListener(onDataPointTapListenerForDamping);
            mSeries2.setOnDataPointTapListener(onDataPointTapListenerForDamping);
            mSeries3.setOnDataPointTapListener(onDataPointTapListenerForDamping);

            damp_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);

            damp_gv_data.getLegendRenderer().setVisible(true);
            damp_gv_data.getLegendRenderer().setTextSize(18);
            damp_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(DampingActivity.this, R.color.main_grey_2));
            damp_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            damp_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("频率(Hz)");
            damp_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值(g)");

            damp_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24);
            damp_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24);

            // Clears the previous sensor's series. Without this step the old objects would stay
            // drawn next to the new ones.
            damp_gv_data.removeAllSeries();
            damp_gv_data.addSeries(mSeries1);
            damp_gv_data.addSeries(mSeries2);
            damp_gv_data.addSeries(mSeries3);
            damp_gv_data.addSeries(pSeries);
            damp_gv_data.addSeries(halfSeries);

            // 将这两个点添加到线上系列中
            halfSeries.resetData(new DataPoint[]{new DataPoint(0, 0), new DataPoint(50, 0)});

            initGraphViewForDamping();
        });
    }

    /**
     * Clears the axis series, loads the chosen sensor's samples and derives the sample rate from
     * their timestamps. It then runs one FFT per axis and stores the one-sided spectra, both in
     * dataPointsX/Y/Z and in the drawn series.
     */
    private void initGraphViewForDamping() {
        runOnUiThread(() -> {
            // 重置数据点
            mSeries1.resetData(new DataPoint[0]);
            mSeries2.resetData(new DataPoint[0]);
            mSeries3.resetData(new DataPoint[0]);
            pSeries.resetData(new DataPoint[0]);

            List<? extends SensorData> sensorDataList;

            if (sensorSelect.equals("local")) {
                sensorDataList = DataSetManager.getInstance().getDataSetContent(-1);
            } else {
                sensorDataList = DataSetManager.getInstance().getDataSetContent(Integer.parseInt(sensorSelect));
            }

            // 取不超过数据量的最大 2 的幂作为 FFT 点数
            int validSamples = sensorDataList.size();
            // Round the sample count down to a power of two, so FFT.fft gets a power-of-two
            // length. A count of 1000 becomes 512; the trailing samples are dropped. A count of 0
            // leaves the loop at once, since 0 & -1 is 0, and then get(0) fails.
            while ((validSamples & (validSamples - 1)) != 0) {
                validSamples--;
            }
            // The interval is the mean spacing between the first and last kept samples. For
            // example, 512 samples stamped 0 to 5.11 give an interval of 5.11/511 = 0.01 and a
            // rate of 100. With a single sample both stamps are equal, so the interval is 0/0 =
            // NaN.
            double startTime = sensorDataList.get(0).timestamp;
            double endTime = sensorDataList.get(validSamples - 1).timestamp;
            double sampleInterval = (endTime - startTime) / (validSamples - 1);
            double sampleRate = 1 / sampleInterval;

            // Only the real part carries the acceleration, and the imaginary part is zero.
            Complex[] dataX = new Complex[validSamples];
            Complex[] dataY = new Complex[validSamples];
            Complex[] dataZ = new Complex[validSamples];
            for (int i = 0; i < validSamples; i++) {
                dataX[i] = new Complex(sensorDataList.get(i).acc[0], 0);
                dataY[i] = new Complex(sensorDataList.get(i).acc[1], 0);
                dataZ[i] = new Complex(sensorDataList.get(i).acc[2], 0);
            }

            // fftTime is the span n/rate, and fftFre is the bin spacing 1/(interval*n). With n=512
            // and interval 0.01, fftTime is 5.12, fftFre is about 0.1953 Hz, halfFFTNumber is
            // ceil(511/2)=256, and highestFrequency is 256*0.1953 = 50 Hz.
            double fftTime = dataX.length / sampleRate;
            double fftFre = 1 / (sampleInterval * dataX.length);
            double halfFFTNumber = Math.ceil(((double) dataX.length - 1) / 2);
            double highestFrequency = fftFre * halfFFTNumber;
            damp_gv_data.getViewport().setMaxX(highestFrequency);

            Complex[] fftResultX = FFT.fft(dataX);
            Complex[] fftResultY = FFT.fft(dataY);
            Complex[] fftResultZ = FFT.fft(dataZ);
            // Holds bins 0 through halfFFTNumber inclusive, so n=512 gives 257 points per axis.
            // Bins above that mirror these for real input.
            dataPointsX = new DataPoint[(int) halfFFTNumber + 1];
            dataPointsY = new DataPoint[(int) halfFFTNumber + 1];
            dataPointsZ = new DataPoint[(int) halfFFTNumber + 1];
            for (int i = 0; i <= halfFFTNumber; i++) {
                double absX = Math.sqrt(fftResultX[i].re() * fftResultX[i].re() + fftResultX[i].im() * fftResultX[i].im());
                // Power-style amplitude 2*|F|^2*fftTime. For example, |F|=3 with fftTime=5.12
                // gives 2*9*5.12 = 92.16.
                dataPointsX[i] = new DataPoint(i * fftFre, absX * 2 * absX * fftTime);
                double absY = Math.sqrt(fftResultY[i].re() * fftResultY[i].re() + fftResultY[i].im() * fftResultY[i].im());
                dataPointsY[i] = new DataPoint(i * fftFre, absY * 2 * absY * fftTime);
                double absZ = Math.sqrt(fftResultZ[i].re() * fftResultZ[i].re() + fftResultZ[i].im() * fftResultZ[i].im());
                dataPointsZ[i] = new DataPoint(i * fftFre, absZ * 2 * absZ * fftTime);
                // appendData keeps at most 1000 points per series. From n=2048 (1025 bins) upward
                // the lowest bins fall off the drawn line, though dataPointsX/Y/Z still hold every
                // bin.
                mSeries1.appendData(dataPointsX[i], true, 1000);
                mSeries2.appendData(dataPointsY[i], true, 1000);
                mSeries3.appendData(dataPointsZ[i], true, 1000);
            }

            // Before any tap the marker sits on bin 0 of the X spectrum, which is the
            // zero-frequency term.
            pSeries.resetData(new DataPoint[]{new DataPoint(dataPointsX[0].getX(), dataPointsX[0].getY())});
        });
    }

    // 从峰值点分别向右、向左查找幅值降到峰值一半（半功率点）的位置，用相邻两点线性插值求出两侧频率
    private void findHalfPoint(int axis) {
        double rightFreq = 0;
        double leftFreq = 0;
        double half = peakDataPoint.getY() / 2;

        switch (axis) {
            case Constants.PARAM_ACCX:
                // Finds the index of the tapped peak by walking x upward. The tapped x comes from
                // this same array, so the walk lands exactly on that bin.
                int x = 0;
                while (dataPointsX[x].getX() < peakDataPoint.getX()) {
                    x++;
                }
                int m = x;
                // m stops at the first bin to the right whose y is at or below half, so the
                // crossing lies between m-1 and m. For example, bins at 9.8 Hz (y=6) and 10.0 Hz
                // (y=4) with half=5 give (5-6)*0.2/(4-6)+9.8 = 9.9 Hz.
                while (m < dataPointsX.length && dataPointsX[m].getY() > half) {
                    m++;
                }
                // If no bin to the right falls to half, the search is clamped to the last bin, so
                // the interpolation extrapolates from the last two bins.
                if (m == dataPointsX.length) {
                    m -= 1;
                }
                // This is linear interpolation for the frequency where y crosses half between bins
                // m-1 and m. If both y values are equal, it divides by zero and gives Infinity or
                // NaN.
                rightFreq = (half - dataPointsX[m - 1].getY()) * (dataPointsX[m].getX() - dataPointsX[m - 1].getX())
                        / (dataPointsX[m].getY() - dataPointsX[m - 1].getY()) + dataPointsX[m - 1].getX();
                m = x;
                // The leftward search stops at bin 0, so leftFreq is interpolated between bins 0
                // and 1 if nothing reaches the half level.
                while (m > 0 && dataPointsX[m].getY() > half) {
                    m--;
                }
                // Mirrors the right side: m is the first bin at or below half going left, and the
                // crossing is interpolated between m and m+1.
                leftFreq = (half - dataPointsX[m].getY()) * (dataPointsX[m + 1].getX() - dataPointsX[m].getX())
                        / (dataPointsX[m + 1].getY() - dataPointsX[m].getY()) + dataPointsX[m].getX();
                break;
            // Same search as the X branch, run on the Y spectrum. m is reused because all cases of
            // a switch share one scope.
            case Constants.PARAM_ACCY:
                int y = 0;
                while (dataPointsY[y].getX() < peakDataPoint.getX()) {
                    y++;
                }
                m = y;
                while (m < dataPointsY.length && dataPointsY[m].getY() > half) {
                    m++;
                }
                if (m == dataPointsY.length) {
                    m -= 1;
                }
                rightFreq = (half - dataPointsY[m - 1].getY()) * (dataPointsY[m].getX() - dataPointsY[m - 1].getX())
                        / (dataPointsY[m].getY() - dataPointsY[m - 1].getY()) + dataPointsY[m - 1].getX();
                m = y;
                while (m > 0 && dataPointsY[m].getY() > half) {
                    m--;
                }
                leftFreq = (half - dataPointsY[m].getY()) * (dataPointsY[m + 1].getX() - dataPointsY[m].getX())
                        / (dataPointsY[m + 1].getY() - dataPointsY[m].getY()) + dataPointsY[m].getX();
                break;
            // Same search as the X branch, run on the Z spectrum.
            case Constants.PARAM_ACCZ:
                int z = 0;
                while (dataPointsZ[z].getX() < peakDataPoint.getX()) {
                    z++;
                }
                m = z;
                while (m < dataPointsZ.length && dataPointsZ[m].getY() > half) {
                    m++;
                }
                if (m == dataPointsZ.length) {
                    m -= 1;
                }
                rightFreq = (half - dataPointsZ[m - 1].getY()) * (dataPointsZ[m].getX() - dataPointsZ[m - 1].getX())
                        / (dataPointsZ[m].getY() - dataPointsZ[m - 1].getY()) + dataPointsZ[m - 1].getX();
                m = z;
                while (m > 0 && dataPointsZ[m].getY() > half) {
                    m--;
                }
                leftFreq = (half - dataPointsZ[m].getY()) * (dataPointsZ[m + 1].getX() - dataPointsZ[m].getX())
                        / (dataPointsZ[m + 1].getY() - dataPointsZ[m].getY()) + dataPointsZ[m].getX();
                break;
        }

        // Half-power damping ratio (f2 - f1) / (2 * fn). For example, crossings at 9.6 and 10.4 Hz
        // around a 10 Hz peak give 0.8/20 = 0.04.
        damp_tv_zn.setText("" + (rightFreq - leftFreq) / (2 * peakDataPoint.getX()));
    }

    /**
     * Rebuilds the graph with the marker, the half line and the chosen axis lines. resetData loads
     * the full stored spectra, which restores any bins that the 1000-point cap in appendData had
     * dropped. The marker and the half line keep their last tapped values.
     */
    private void onAxisChange(int axis) {

        curSelectedParm = axis;

        damp_gv_data.removeAllSeries();

        damp_gv_data.addSeries(pSeries);
        damp_gv_data.addSeries(halfSeries);

        switch (axis) {
            case Constants.PARAM_ACCX:
                damp_gv_data.addSeries(mSeries1);
                mSeries1.resetData(dataPointsX);
                break;
            case Constants.PARAM_ACCY:
                damp_gv_data.addSeries(mSeries2);
                mSeries2.resetData(dataPointsY);
                break;
            case Constants.PARAM_ACCZ:
                damp_gv_data.addSeries(mSeries3);
                mSeries3.resetData(dataPointsZ);
                break;
            case Constants.PARAM_ALL:
                damp_gv_data.addSeries(mSeries1);
                mSeries1.resetData(dataPointsX);
                damp_gv_data.addSeries(mSeries2);
                mSeries2.resetData(dataPointsY);
                damp_gv_data.addSeries(mSeries3);
                mSeries3.resetData(dataPointsZ);
                break;
        }


    }

    /**
     * Writes a report. The dialog is shown before the work starts, the field map and the graph
     * bitmap are built in doInBackground and passed to PoiUtil, and the dialog is closed
     * afterwards.
     */
    private class FileReadWriteTask extends AsyncTask<Void, Void, Void> {

        private LoadingDialog loadingDialog = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            loadingDialog = new LoadingDialog(DampingActivity.this);
            loadingDialog.showDialog(DampingActivity.this, "正在输出报告...", 5);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // One timestamp string serves both as the report's time field and as the base of the
            // output file name.
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date();

            Map<String, String> map = new HashMap<>();

            // The keys are the bracketed markers passed to PoiUtil together with the bitmap. Their
            // values are the trimmed texts currently shown in the views.
            map.put("【时间】", formatter.format(curDate));
            map.put("【姓名】", UserManager.getInstance().getUsername());
            map.put("【传感器】", damp_sp_sensor.getSelectedItem().toString().trim());
            map.put("【频率】", damp_tv_x.getText().toString().trim());
            map.put("【幅值】", damp_tv_y.getText().toString().trim());
            map.put("【固有频率】", damp_tv_choose.getText().toString().trim());
            map.put("【阻尼比】", damp_tv_zn.getText().toString().trim());

            // The bitmap captures whatever the graph view shows at this moment, including the tap
            // marker and the half line.
            Bitmap bitmap = PoiUtil.loadBitmapFromView(damp_gv_data);
            PoiUtil.replaceFieldsWithImage(bitmap, DampingActivity.this, "估算阻尼比", formatter.format(curDate) + ".docx", map);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // doInBackground returns no status, so this toast appears after every run of the task.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.show("报告已保存");

        }

    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter genPresenter() {

        return null;

    }

}
