/*
 * A compound view with an underlined title and three check boxes for x, y and z, filled from XML
 * attributes. The constructor inflates the layout and finds the child views first, then applies
 * the attributes; callers read each box's state through the getters.
 */
package com.obtenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.R;

/**
 * Registers no check listeners, so callers read each box's current state through the getters when
 * they need it.
 */
public class DataXyz extends RelativeLayout {

	private TextView data_xyz_tv_tit;
	private CheckBox data_xyz_cb_x;
	private CheckBox data_xyz_cb_y;
	private CheckBox data_xyz_cb_z;
	
	public void setTitle(String name) {
		data_xyz_tv_tit.setText(name);
	}
	
	public boolean x_isChecked() {
		return data_xyz_cb_x.isChecked();
	}
	
	public boolean y_isChecked() {
		return data_xyz_cb_y.isChecked();
	}
	
	public boolean z_isChecked() {
		return data_xyz_cb_z.isChecked();
	}

	public DataXyz(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// Must run after initView, because initAttrs writes the title and box labels into the
		// views initView looks up; reversed, those fields would still be null.
		initAttrs(context, attrs);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.data_xyz, this);
		data_xyz_tv_tit = findViewById(R.id.data_xyz_tv_tit);
		// ORing the flag into the existing paint flags adds the underline without clearing flags
		// such as anti-aliasing.
		data_xyz_tv_tit.getPaint().setFlags(data_xyz_tv_tit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
		data_xyz_cb_x = findViewById(R.id.data_xyz_cb_x);
		data_xyz_cb_y = findViewById(R.id.data_xyz_cb_y);
		data_xyz_cb_z = findViewById(R.id.data_xyz_cb_z);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.DataXyz);
		data_xyz_tv_tit.setText(typedArray.getString(R.styleable.DataXyz_xyz_tit));
		data_xyz_cb_x.setText(typedArray.getString(R.styleable.DataXyz_x_name));
		data_xyz_cb_y.setText(typedArray.getString(R.styleable.DataXyz_y_name));
		data_xyz_cb_z.setText(typedArray.getString(R.styleable.DataXyz_z_name));
		// The attribute values are read into the views first, so the typed array can be released
		// here.
		typedArray.recycle();
	}
}
