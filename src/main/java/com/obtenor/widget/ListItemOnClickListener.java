package com.obtenor.widget;

import android.view.View;

import com.obtenor.bean.LpmsB2SensorInfo;

/**
 * Callback for a control inside a list item, passing that row's sensor info.
 */
public interface ListItemOnClickListener {

	/**
	 * list 中item嵌套的控件的点击事件
	 * 
	 * @param v
	 * @param info
	 */
    void onClick(View v, LpmsB2SensorInfo info);
}
