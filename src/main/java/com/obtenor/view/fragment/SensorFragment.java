/*
 * Lists the sensor choices in a vertical RecyclerView. initData builds two fixed SensorBean
 * entries, hands them to SensorAdapter with the item_sensor layout, and attaches a snap helper.
 * initView must run first because initData uses the RecyclerView it looks up.
 */
package com.obtenor.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenor.R;
import com.obtenor.adapter.SensorAdapter;
import com.obtenor.base.BaseFragment;
import com.obtenor.bean.SensorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应R.layout.fragment_sensor
 */
public class SensorFragment extends BaseFragment {
    private RecyclerView frag_sen_rv;
    /**
     * Replaced with a new list in initData, so running initData again does not stack duplicate
     * entries.
     */
    private List<SensorBean> sensorBeanList = new ArrayList<>();
    private SensorAdapter sensorAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_sensor;
    }

    @Override
    protected void initView() {
        frag_sen_rv = getView().findViewById(R.id.frag_sen_rv);
    }

    @Override
    protected void initData() {
        sensorBeanList = new ArrayList<>();
        SensorBean phoneSensorBean = new SensorBean();
        phoneSensorBean.setCon("直接使用您的Android手机上配备的传感器");
        phoneSensorBean.setName("手机自带传感器");
        // The built-in phone sensor has is_buy set to false and the LPMS-B2 entry has it set to
        // true; how that flag is shown is up to SensorAdapter.
        phoneSensorBean.setIs_buy(false);
        phoneSensorBean.setPic_url("https://pic.baike.soso.com/p/20130618/20130618122420-1032473124.jpg");
        SensorBean lpmsB2SensorBean = new SensorBean();
        lpmsB2SensorBean.setCon("蓝牙连接更专业的LPMS-B2传感器");
        lpmsB2SensorBean.setName("LPMS-B2传感器");
        lpmsB2SensorBean.setIs_buy(true);
        lpmsB2SensorBean.setPic_url("https://ts1.cn.mm.bing.net/th/id/R-C.dfbaf400df2b10560371f1658a79113f?rik=BJM4LZsAGqF%2bzg&riu=http%3a%2f%2fwww.ukelai.com%2fuploadfile%2f2016%2f0616%2f20160616101243802.jpg&ehk=Y3ag5C1KHXbH1smtPSuvk3dCxA52poG2PoRIpS7aQCw%3d&risl=&pid=ImgRaw&r=0&sres=1&sresct=1");
        // Insertion order is display order: the phone sensor first, then the LPMS-B2.
        sensorBeanList.add(phoneSensorBean);
        sensorBeanList.add(lpmsB2SensorBean);
        sensorAdapter = new SensorAdapter(R.layout.item_sensor, sensorBeanList, getView().getContext());
        frag_sen_rv.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        // After a fling, LinearSnapHelper settles the list so that the item nearest the centre is
        // centred.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper(); //含有滑动自动定位功能
        linearSnapHelper.attachToRecyclerView(frag_sen_rv);
        frag_sen_rv.setAdapter(sensorAdapter);
    }
}
