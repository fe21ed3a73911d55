/*
 * A title bar with a back image and a title text that is set from an XML attribute or from
 * setTitle. The constructor inflates the layout, wires the back image, then applies the attribute.
 * Tapping back asks AppManager to finish the current activity, so each screen gets back navigation
 * without its own handler.
 */
package com.obtenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenor.R;
import com.obtenor.util.Manager.AppManager;
import com.obtenor.util.PressUtil;

public class TitleLayout extends RelativeLayout {

	private ImageView tit_iv_back;
	private TextView tit_tv_tit;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// initAttrs sets text on the title view that initView finds, so initView must run first.
		initAttrs(context,attrs);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_title, this);
		tit_iv_back = findViewById(R.id.tit_iv_back);
		tit_tv_tit = findViewById(R.id.tit_tv_tit);

		// 动画
		PressUtil.setPressChange(context, tit_iv_back);

		tit_iv_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AppManager.getInstance().finishActivity();
			}
		});
	}
	
	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.TitleLayout);
		//获取属性值
		String title = typedArray.getString(R.styleable.TitleLayout_tit_title);
		// If tit_title is not set, getString returns null, which is passed straight to the title
		// view.
		tit_tv_tit.setText(title);
		typedArray.recycle();//释放资源
	}

	//设置title
	public void setTitle(String name) {
		// Replaces the title taken from the XML attribute at construction.
		tit_tv_tit.setText(name);
	}
	
}
