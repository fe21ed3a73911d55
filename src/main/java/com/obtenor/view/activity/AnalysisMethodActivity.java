/*
 * Shows five analysis methods as a vertical list of icon-and-name rows. Tapping a row picks the
 * target screen from the row's name and starts it with that name in the "METHOD" extra. The list
 * and the switch below must therefore use the same Constants values.
 */
package com.obtenor.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.adapter.AnalysisMethodAdapter;
import com.obtenor.base.BaseActivity;
import com.obtenor.bean.AnalysisMethodBean;
import com.obtenor.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析方法选择：截取后的数据集（DataSetManager）交给所选的分析界面，extra "METHOD" 为方法名（界面标题）
 */
public class AnalysisMethodActivity extends BaseActivity {

    private RecyclerView ana_rv;

    @Override
    protected int initLayout() {
        return R.layout.activity_analysis_method;
    }

    @Override
    protected BasePresenter genPresenter() {
        // There is no presenter: this screen only builds its list and starts other activities.
        return null;
    }

    @Override
    protected boolean initView() {
        ana_rv = findViewById(R.id.ana_rv);
        ana_rv.setLayoutManager(new LinearLayoutManager(this));
        return true;
    }

    @Override
    protected boolean initData() {
        // The adapter shows this list in this order, so a tapped position indexes straight back
        // into it.
        List<AnalysisMethodBean> methods = new ArrayList<>();
        methods.add(new AnalysisMethodBean(R.mipmap.flybh, Constants.METHOD_FFT));
        methods.add(new AnalysisMethodBean(R.mipmap.gsznb, Constants.METHOD_DAMPING));
        methods.add(new AnalysisMethodBean(R.mipmap.syzbtj, Constants.METHOD_CENSUS));
        methods.add(new AnalysisMethodBean(R.mipmap.ssdpg, Constants.METHOD_VSA));
        methods.add(new AnalysisMethodBean(R.mipmap.rgjz, Constants.METHOD_HUMAN));
        AnalysisMethodAdapter adapter = new AnalysisMethodAdapter(R.layout.item_analsis_method, methods, this);
        adapter.setOnItemClickListener((itemAdapter, view, position) -> {
            String method = methods.get(position).getName();
            Class<?> cls;
            switch (method) {
                case Constants.METHOD_FFT:
                    cls = FftActivity.class;
                    break;
                case Constants.METHOD_DAMPING:
                    cls = DampingActivity.class;
                    break;
                case Constants.METHOD_CENSUS:
                    cls = CensusActivity.class;
                    break;
                case Constants.METHOD_VSA:
                    cls = VsaActivity.class;
                    break;
                // Of the five rows, only METHOD_HUMAN falls through to this branch, and so does
                // any name not matched above.
                default:
                    // 人工激振先输入参数
                    cls = ParamActivity.class;
                    break;
            }
            Intent intent = new Intent(this, cls);
            intent.putExtra("METHOD", method);
            startActivity(intent);
        });
        ana_rv.setAdapter(adapter);
        return true;
    }
}
