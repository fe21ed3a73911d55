/*
 * Displays one sensor's three-axis acceleration samples as line series on a GraphView and rates
 * floor vibration comfort against a chosen design standard and use scenario. Picking a sensor
 * reloads the samples and their extremes, refills the shared series, and re-checks the "all axes"
 * radio button. That button's listener sets curAbsMax and the acceleration text. Picking a
 * standard refills the scene list. A scene selection or the confirm button sets f_std or a_std
 * from curStandard and curScene and shows pass or fail. Export gathers the on-screen values and a
 * bitmap of the graph off the UI thread and hands them to PoiUtil.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields: the sensor spinner writes the extremes and curAbsMax, the standard
 * and scene spinners write curStandard and curScene, and showResult reads all of them.
 */
public class VsaActivity extends BaseActivity {
    private TitleLayout vsa_tit;

    private Button vsa_btn_export;

    private GraphView vsa_gv_data;
    private Spinner vsa_sp_sensor;
    private Spinner vsa_sp_std;
    private Spinner vsa_sp_scene;

    private RadioButton vsa_rb_all;
    private RadioButton vsa_rb_accx;
    private RadioButton vsa_rb_accy;
    private RadioButton vsa_rb_accz;

    private TextView vsa_tv_a;
    private EditText vsa_et_fre;
    private TextView vsa_tv_std;
    private TextView vsa_tv_res;
    private Button vsa_btn_confir;

    /**
     * Samples and per-axis extremes come from this shared DataSetManager instance, looked up by
     * sensor index.
     */
    private DataSetManager dataSetManager = DataSetManager.getInstance();
    /**
     * The three series hold X, Y and Z in that order. They are created once and refilled for each
     * sensor, so onAxisChange can add or remove them without rebuilding them.
     */
    private LineGraphSeries<DataPoint> mSeries1 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries2 = new LineGraphSeries<>();
    private LineGraphSeries<DataPoint> mSeries3 = new LineGraphSeries<>();

    private String sensorSelect = "";
    /**
     * Backs scenesAdapter and is changed in place by changeScenes, so the adapter sees the new
     * entries after notifyDataSetChanged.
     */
    private ArrayList<String> scenesList = new ArrayList<>();
    private List<? extends SensorData> dataList = new ArrayList<>();
    private ArrayAdapter<String> scenesAdapter;

    private double maxAccX, maxAccY, maxAccZ;
    private double minAccX, minAccY, minAccZ;
    /**
     * Each of these is the larger of the axis's stored minimum and maximum, set in drawGraph.
     */
    private double maxAbsAccX, maxAbsAccY, maxAbsAccZ;
    /**
     * Holds the value in g that the JGJ checks compare after scaling by 9.8. It is set only by the
     * axis radio listeners.
     */
    private double curAbsMax;

    /**
     * These strings must match the case labels in showResult and changeScenes exactly. A value
     * that matches no label makes both switches do nothing.
     */
    private String curStandard, curScene;


    /**
     * Frequency floor in Hz, used only for GB 50010. It keeps its last value when the scene
     * matches no case, and starts at 0.
     */
    private double f_std;
    /**
     * Acceleration limit in m/s², used by JGJ/T 441 and JGJ 3. It is not reset between
     * evaluations.
     */
    private double a_std;

    /////////////////////////////////////////////////////////////////////////////////
    // override methods
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_vsa;
    }

    @Override
    protected boolean initView() {
        vsa_tit = findViewById(R.id.vsa_tit);
        vsa_tit.setTitle(getIntent().getStringExtra("METHOD"));

        vsa_btn_export = findViewById(R.id.vsa_btn_export);
        // Each click starts a new export task, so repeated clicks can run several exports at once.
        vsa_btn_export.setOnClickListener(v -> {
            new FileReadWriteTask().execute();
        });

        vsa_gv_data = findViewById(R.id.vsa_gv_data);
        vsa_sp_sensor = findViewById(R.id.vsa_sp_sensor);
        vsa_sp_std = findViewById(R.id.vsa_sp_std);
        vsa_sp_scene = findViewById(R.id.vsa_sp_scene);
        vsa_rb_all = findViewById(R.id.vsa_rb_all);
        vsa_rb_accx = findViewById(R.id.vsa_rb_accx);
        vsa_rb_accy = findViewById(R.id.vsa_rb_accy);
        vsa_rb_accz = findViewById(R.id.vsa_rb_accz);

        // The "all" button shows every series and reports the axis with the strictly largest
        // value. Example: X=0.02, Y=0.05, Z=0.01 picks Y and shows AccY=0.49 (about, after float
        // scaling). If two axes tie for the largest, no branch matches and curAbsMax and the text
        // keep their previous values.
        vsa_rb_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ALL);
                if (maxAbsAccX > maxAbsAccY && maxAbsAccX > maxAbsAccZ) {
                    curAbsMax = maxAbsAccX;
                    vsa_tv_a.setText("AccX=" + curAbsMax * 9.8f);
                } else if (maxAbsAccY > maxAbsAccX && maxAbsAccY > maxAbsAccZ) {
                    curAbsMax = maxAbsAccY;
                    vsa_tv_a.setText("AccY=" + curAbsMax * 9.8f);
                } else if (maxAbsAccZ > maxAbsAccX && maxAbsAccZ > maxAbsAccY) {
                    curAbsMax = maxAbsAccZ;
                    vsa_tv_a.setText("AccZ=" + curAbsMax * 9.8f);
                }
            }
        });
        // Each single-axis button shows only its series and reports that axis's value scaled by
        // 9.8, as a bare number with no axis label.
        vsa_rb_accx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCX);
                curAbsMax = maxAbsAccX;
                vsa_tv_a.setText(curAbsMax * 9.8f + "");
            }
        });
        vsa_rb_accy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCY);
                curAbsMax = maxAbsAccY;
                vsa_tv_a.setText(curAbsMax * 9.8f + "");
            }
        });
        vsa_rb_accz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                onAxisChange(Constants.PARAM_ACCZ);
                curAbsMax = maxAbsAccZ;
                vsa_tv_a.setText(curAbsMax * 9.8f + "");
            }
        });

        // The listeners above read this field only when they fire, so it just has to be assigned
        // before any radio button is checked.
        vsa_tv_a = findViewById(R.id.vsa_tv_a);
        vsa_et_fre = findViewById(R.id.vsa_et_fre);

        vsa_tv_std = findViewById(R.id.vsa_tv_std);
        vsa_tv_res = findViewById(R.id.vsa_tv_res);

        vsa_btn_confir = findViewById(R.id.vsa_btn_confir);
        // Confirm reruns the same evaluation as a scene selection, for example after the frequency
        // text has been edited.
        vsa_btn_confir.setOnClickListener(v -> showResult());
        return true;
    }

    @Override
    protected boolean initData() {
        List<String> sensorList = dataSetManager.getSensorList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_spinner_dropdown, sensorList);
        vsa_sp_sensor.setAdapter(adapter);
        vsa_sp_sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The sensor name is used both as the key in drawGraph and as the text written to
                // the export report.
                sensorSelect = sensorList.get(position);
                drawGraph();
                // Checked after drawGraph has computed the maxima, so the axis listener picks
                // curAbsMax from this sensor's values; cleared first so that it fires when "all"
                // is already checked.
                ((RadioGroup) vsa_rb_all.getParent()).clearCheck();
                vsa_rb_all.setChecked(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The standards spinner drives the scene list: every selection calls changeScenes, which
        // also resets curScene to that standard's first scene.
        ArrayList<String> standards = getStandards();
        ArrayAdapter<String> standardsAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_dropdown, standards);
        vsa_sp_std.setAdapter(standardsAdapter);
        vsa_sp_std.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                curStandard = standards.get(position);
                changeScenes(curStandard);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the first standard is used, so curStandard does not stay
                // null.
                curStandard = standards.get(0);
                changeScenes(curStandard);
            }
        });

        // The adapter wraps scenesList itself, which starts empty until the first standard is
        // selected.
        scenesAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_dropdown, scenesList);
        vsa_sp_scene.setAdapter(scenesAdapter);
        vsa_sp_scene.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a scene re-evaluates immediately using the current frequency text and
                // curAbsMax.
                curScene = scenesList.get(position);
                showResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                curScene = scenesList.get(0);
                showResult();

            }
        });
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        // No presenter is supplied; all actions are handled inside this activity.
        return null;
    }


    /**
     * Loads the selected sensor's samples and per-axis extremes (axis index 0, 1, 2 for X, Y, Z),
     * then refills the series and styles the graph. The caller relies on the maxima being set
     * before it checks the "all" button.
     */
    private void drawGraph() {
        // "local" maps to index -1. Any other entry must be an integer string, because
        // Integer.parseInt throws NumberFormatException otherwise.
        if (sensorSelect.equals("local")) {
            int index = -1;
            dataList = dataSetManager.getDataSetContent(index);
            this.maxAccX = dataSetManager.getAccMax(index, 0);
            this.maxAccY = dataSetManager.getAccMax(index, 1);
            this.maxAccZ = dataSetManager.getAccMax(index, 2);
            this.minAccX = dataSetManager.getAccMin(index, 0);
            this.minAccY = dataSetManager.getAccMin(index, 1);
            this.minAccZ = dataSetManager.getAccMin(index, 2);
        } else {
            dataList = dataSetManager.getDataSetContent(Integer.parseInt(sensorSelect));
            this.maxAccX = dataSetManager.getAccMax(Integer.parseInt(sensorSelect), 0);
            this.maxAccY = dataSetManager.getAccMax(Integer.parseInt(sensorSelect), 1);
            this.maxAccZ = dataSetManager.getAccMax(Integer.parseInt(sensorSelect), 2);
            this.minAccX = dataSetManager.getAccMin(Integer.parseInt(sensorSelect), 0);
            this.minAccY = dataSetManager.getAccMin(Integer.parseInt(sensorSelect), 1);
            this.minAccZ = dataSetManager.getAccMin(Integer.parseInt(sensorSelect), 2);
        }
        // Example: minAccX=-0.3 and maxAccX=0.2 give 0.2, because Math.max keeps the larger signed
        // value.
        maxAbsAccX = Math.max(minAccX, maxAccX);
        maxAbsAccY = Math.max(minAccY, maxAccY);
        maxAbsAccZ = Math.max(minAccZ, maxAccZ);

        // Called from the spinner callback on the UI thread, so runOnUiThread runs its block at
        // once and the series are filled before this method returns.
        initGraphView();
        // The styling is applied again on every sensor change; it only sets fixed colors, titles
        // and sizes, so repeating it has no side effects.
        this.runOnUiThread(() -> {

            mSeries1.setThickness(3);
            mSeries2.setThickness(3);
            mSeries3.setThickness(3);

            mSeries1.setColor(Color.BLUE);
            mSeries2.setColor(Color.GREEN);
            mSeries3.setColor(Color.RED);
            vsa_gv_data.setBackgroundColor(Color.WHITE);
            mSeries1.setTitle("AccX");
            mSeries2.setTitle("AccY");
            mSeries3.setTitle("AccZ");

            vsa_gv_data.getLegendRenderer().setBackgroundColor(Color.TRANSPARENT);
            vsa_gv_data.getLegendRenderer().setVisible(true);
            vsa_gv_data.getLegendRenderer().setTextSize(18);
            vsa_gv_data.getLegendRenderer().setTextColor(ContextCompat.getColor(VsaActivity.this, R.color.main_grey_2));
            vsa_gv_data.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);

            vsa_gv_data.getGridLabelRenderer().setHorizontalAxisTitle("时间(s)");
            vsa_gv_data.getGridLabelRenderer().setVerticalAxisTitle("幅值(g)");

            vsa_gv_data.getGridLabelRenderer().setHorizontalAxisTitleTextSize(24);
            vsa_gv_data.getGridLabelRenderer().setVerticalAxisTitleTextSize(24);
        });
    }

    /**
     * Clears the three series, then appends one point per sample on each axis, using the sample's
     * timestamp as x. It also tracks one y-range across all three axes so any mix of visible
     * series fits.
     */
    private void initGraphView() {
        runOnUiThread(() -> {
            mSeries1.resetData(new DataPoint[]{});
            mSeries2.resetData(new DataPoint[]{});
            mSeries3.resetData(new DataPoint[]{});

            // Start values are chosen so the first sample replaces both. Example: samples
            // (0.1,-0.2,0.05) and (0.3,0,0) give max 0.3 and min -0.2.
            double max = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;

            for (int i = 0; i < dataList.size(); i++) {
                SensorData data = dataList.get(i);
                float[] acc = new float[3];
                for (int j = 0; j < 3; j++) {
                    acc[j] = data.acc[j];
                    max = Math.max(acc[j], max);
                    min = Math.min(acc[j], min);
                }
                // With scrollToEnd true and a limit of Integer.MAX_VALUE, no point is dropped.
                // Points are appended in list order.
                mSeries1.appendData(new DataPoint(data.timestamp, acc[0]), true, Integer.MAX_VALUE);
                mSeries2.appendData(new DataPoint(data.timestamp, acc[1]), true, Integer.MAX_VALUE);
                mSeries3.appendData(new DataPoint(data.timestamp, acc[2]), true, Integer.MAX_VALUE);
            }
            vsa_gv_data.getViewport().setScrollable(true);
            vsa_gv_data.getViewport().setScalable(true);
            // With no samples, the viewport bounds are left as they were, so the ±MAX_VALUE
            // starting values are never applied.
            if (dataList.size() != 0) {
                vsa_gv_data.getViewport().setMinX(0);
                // The x-range runs from 0 to the last sample's timestamp, which assumes samples
                // are ordered by time.
                vsa_gv_data.getViewport().setMaxX(dataList.get(dataList.size() - 1).timestamp);
                vsa_gv_data.getViewport().setMaxY(max);
                vsa_gv_data.getViewport().setMinY(min);
            }
        });
    }

    /**
     * Returns a fresh list of the three supported standards, each time in the same order. The
     * first entry is what the standard spinner falls back to.
     */
    public ArrayList<String> getStandards() {
        ArrayList<String> standards = new ArrayList<>();
        standards.add("JGJ 3-2010 高层混凝土结构技术规程");
        standards.add("GB 50010-2010 混凝土结构设计规范");
        standards.add("JGJ/T 441-2019 混凝土结构设计规范");
        return standards;
    }

    /**
     * Removes every series, then adds back only those for the chosen axis. An axis value matching
     * no case leaves the graph empty.
     */
    private void onAxisChange(int axis) {
        vsa_gv_data.removeAllSeries();
        switch (axis) {
            case Constants.PARAM_ACCX:
                vsa_gv_data.addSeries(mSeries1);
                break;
            case Constants.PARAM_ACCY:
                vsa_gv_data.addSeries(mSeries2);
                break;
            case Constants.PARAM_ACCZ:
                vsa_gv_data.addSeries(mSeries3);
                break;
            case Constants.PARAM_ALL:
                vsa_gv_data.addSeries(mSeries1);
                vsa_gv_data.addSeries(mSeries2);
                vsa_gv_data.addSeries(mSeries3);
                break;
        }
    }

    private void showResult() {
        // An empty or non-numeric frequency field stops evaluation with a prompt.
        if (vsa_et_fre.getText().toString().trim().isEmpty()) {
            ToastUtil.show("请输入自振频率");
            return;
        }
        double fre;
        try {
            fre = Double.parseDouble(vsa_et_fre.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入自振频率");
            return;
        }

        // Before this switch runs, curStandard and curScene must be non-null, because a Java
        // switch on a null String throws NullPointerException.
        switch (curStandard) {
            case "GB 50010-2010 混凝土结构设计规范":
                // GB 50010 sets a frequency floor by scene and compares only the entered
                // frequency; acceleration is not used.
                switch (curScene) {
                    case "住宅和公寓":
                        f_std = 5;
                        break;
                    case "办公楼和旅馆":
                        f_std = 4;
                        break;
                    case "大跨公共建筑":
                        f_std = 3;
                        break;
                    default:
                        break;
                }
                // Example: scene "办公楼和旅馆" sets f_std=4, so an entered 3.5 Hz shows the fail text
                // and 4.0 Hz shows the pass text.
                showGB50010Result(fre);
                break;
            case "JGJ/T 441-2019 混凝土结构设计规范":
                // Each JGJ/T 441 scene has a minimum frequency. Below it, a toast is shown and the
                // method returns without updating the limit or result texts, so any earlier result
                // stays on screen. The break inside each else leaves this inner switch.
                switch (curScene) {
                    case "手术室":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.025;
                            break;
                        }
                    case "住宅、病房、办公室、教室、宿舍、旅馆、幼儿园":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.05;
                            break;
                        }
                    case "商场、餐厅、公共交通等候大厅、剧场、礼堂":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.15;
                            break;
                        }
                    case "舞厅、演出舞台、看台、室内运动场地":
                        // Example: this scene with 3.5 Hz triggers the 4 Hz toast and returns.
                        // With 5 Hz it sets a_std=0.5 and goes on to the comparison.
                        if (fre < 4) {
                            ToastUtil.show("自振频率f不应小于4Hz");
                            return;
                        } else {
                            a_std = 0.5;
                            break;
                        }
                    case "同时进行有氧健身操和器械健身的健身房":
                        if (fre < 4) {
                            ToastUtil.show("自振频率f不应小于4Hz");
                            return;
                        } else {
                            a_std = 0.2;
                            break;
                        }
                    case "车间办公室":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.2;
                            break;
                        }
                    case "安装娱乐振动设备":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.35;
                            break;
                        }
                    case "生产操作区":
                        if (fre < 3) {
                            ToastUtil.show("自振频率f不应小于3Hz");
                            return;
                        } else {
                            a_std = 0.4;
                            break;
                        }
                    case "封闭连廊和室内天桥":
                        if (fre < 1.2) {
                            ToastUtil.show("自振频率f不应小于1.2Hz");
                            return;
                        } else {
                            a_std = 0.15;
                            break;
                        }
                    case "不封闭连廊":
                        if (fre < 1.2) {
                            ToastUtil.show("自振频率f不应小于1.2Hz");
                            return;
                        } else {
                            a_std = 0.5;
                            break;
                        }
                    default:
                        break;

                }
                // A scene matching no case leaves a_std at its previous value when the comparison
                // runs.
                showJGJTResult();
                break;
            case "JGJ 3-2010 高层混凝土结构技术规程":
                // JGJ 3 interpolates the limit linearly between 2 Hz and 4 Hz and clamps outside
                // that range. Both branches meet their end values at 2 and 4 Hz.
                switch (curScene) {
                    case "住宅、办公":
                        if (fre <= 2) {
                            a_std = 0.07;
                        } else if (fre >= 4) {
                            a_std = 0.05;
                        } else {
                            // Example: 3 Hz gives 0.05 + 1/100 = 0.06. At 2 Hz this formula would
                            // give 0.07, matching the branch above.
                            a_std = 0.05 + ((4 - fre) / 100);
                        }
                        break;
                    case "商场、室内连廊":
                        if (fre <= 2) {
                            a_std = 0.22;
                        } else if (fre >= 4) {
                            a_std = 0.15;
                        } else {
                            // Example: 3 Hz gives 0.15 + 0.035 = 0.185. At 2 Hz this formula would
                            // give 0.22, matching the branch above.
                            a_std = 0.15 + ((4 - fre) * 0.035);
                        }
                        break;
                }
                showJGJ3Result();
                break;
            default:
                break;
        }
    }

    /**
     * Refills the scene list for the given standard and selects its first entry. A standard
     * matching no case leaves the list and curScene unchanged.
     */
    public void changeScenes(String selectedStandard) {
        switch (selectedStandard) {
            case "JGJ/T 441-2019 混凝土结构设计规范":
                scenesList.clear();
                scenesList.add("手术室");
                scenesList.add("住宅、病房、办公室、教室、宿舍、旅馆、幼儿园");
                scenesList.add("商场、餐厅、公共交通等候大厅、剧场、礼堂");
                scenesList.add("舞厅、演出舞台、看台、室内运动场地");
                scenesList.add("同时进行有氧健身操和器械健身的健身房");
                scenesList.add("车间办公室");
                scenesList.add("安装娱乐振动设备");
                scenesList.add("生产操作区");
                scenesList.add("封闭连廊和室内天桥");
                scenesList.add("不封闭连廊");
                // The adapter must be notified after the in-place change, or the spinner keeps
                // showing the old entries.
                scenesAdapter.notifyDataSetChanged();
                vsa_sp_scene.setSelection(0);
                // curScene is set directly here so showResult sees a scene from the new list
                // without waiting for the scene spinner's callback.
                curScene = scenesList.get(0);
                break;
            case "GB 50010-2010 混凝土结构设计规范":
                scenesList.clear();
                scenesList.add("住宅和公寓");
                scenesList.add("办公楼和旅馆");
                scenesList.add("大跨公共建筑");
                scenesAdapter.notifyDataSetChanged();
                vsa_sp_scene.setSelection(0);
                curScene = scenesList.get(0);
                break;
            case "JGJ 3-2010 高层混凝土结构技术规程":
                scenesList.clear();
                scenesList.add("住宅、办公");
                scenesList.add("商场、室内连廊");
                scenesAdapter.notifyDataSetChanged();
                vsa_sp_scene.setSelection(0);
                curScene = scenesList.get(0);
                break;
        }
    }

    /**
     * Shows the limit to six decimals and passes when curAbsMax in g, scaled by 9.8 to m/s², is at
     * or below it. Example: 0.004 g becomes about 0.0392, which passes a 0.05 limit.
     */
    public void showJGJ3Result() {
        vsa_tv_std.setText("a <= " + String.format("%.6f m/s²", a_std));
        if (curAbsMax * 9.8f <= a_std) {
            vsa_tv_res.setText("结果达标");
        } else {
            vsa_tv_res.setText("结果不达标");
        }
    }

    /**
     * Passes when the entered frequency is at or above f_std. The boundary value itself passes.
     */
    private void showGB50010Result(double frequency) {
        vsa_tv_std.setText("f >= " + String.format("%.6f Hz", f_std));
        if (frequency >= f_std) {
            vsa_tv_res.setText("结果达标");
        } else {
            vsa_tv_res.setText("结果不达标");
        }
    }

    /**
     * Uses the same comparison as showJGJ3Result, against the a_std chosen for JGJ/T 441.
     */
    private void showJGJTResult() {
        vsa_tv_std.setText("a <= " + String.format("%.6f m/s²", a_std));
        if (curAbsMax * 9.8f <= a_std) {
            vsa_tv_res.setText("结果达标");
        } else {
            vsa_tv_res.setText("结果不达标");
        }
    }

    /**
     * Writes the report off the UI thread, with a loading dialog shown from before the work starts
     * until it ends. The values in the report are read from the views when doInBackground runs,
     * not when the button was clicked.
     */
    private class FileReadWriteTask extends AsyncTask<Void, Void, Void> {
        private LoadingDialog loadingDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(VsaActivity.this);
            // The dialog is created and shown on the UI thread in onPreExecute; onPostExecute
            // dismisses it.
            loadingDialog.showDialog(VsaActivity.this, "正在输出报告...", 5);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // One Date value is formatted twice, so the report's time field and its file name
            // always carry the same timestamp.
            SimpleDateFormat formatter = new SimpleDateFormat();
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            Map<String, String> fields = new HashMap<>();
            // Each bracketed key is paired with the current text of a spinner, field or view.
            // Whatever is on screen is exported, including a result left over from an earlier
            // evaluation.
            fields.put("【时间】", formatter.format(date));
            fields.put("【姓名】", UserManager.getInstance().getUsername());
            fields.put("【传感器】", vsa_sp_sensor.getSelectedItem().toString().trim());
            fields.put("【标准选择】", vsa_sp_std.getSelectedItem().toString().trim());
            fields.put("【场景选择】", vsa_sp_scene.getSelectedItem().toString().trim());
            fields.put("【加速度】", vsa_tv_a.getText().toString().trim());
            fields.put("【自振频率】", vsa_et_fre.getText().toString().trim());
            fields.put("【规范】", vsa_tv_std.getText().toString().trim());
            fields.put("【结果】", vsa_tv_res.getText().toString().trim());

            // The graph is captured as a bitmap as currently displayed, so only the series shown
            // by the selected axis appear in it.
            Bitmap bitmap = PoiUtil.loadBitmapFromView(vsa_gv_data);
            PoiUtil.replaceFieldsWithImage(bitmap, VsaActivity.this, "舒适度评估", formatter.format(date) + ".docx", fields);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The success toast is shown whenever the task finishes, because doInBackground
            // returns null in every case and passes no outcome back.
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastUtil.show("报告已保存");
        }
    }
}
