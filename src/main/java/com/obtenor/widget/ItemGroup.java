/*
 * A settings row with an optional top and bottom divider, a title, an EditText for the value and a
 * trailing image that serves as an arrow or a round avatar. The constructor inflates the layout,
 * then reads the styled attributes into the title, the edit field, focusability and the visibility
 * of each part. Afterwards callers change the value with setItem_group_et_con or getContentEdit,
 * make the image clickable with setClick, or load a picture into it with setImg.
 */
package com.obtenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obtenor.R;

public class ItemGroup extends RelativeLayout {
	
	private View item_group_v_high;
	private TextView item_group_tv_tit;
	private EditText item_group_et_con;
	private ImageView item_group_iv_next;
	private View item_group_v_low;
	
	public EditText getContentEdit() {
		return item_group_et_con;
	}
	
	//设置点击事件
	private OnClickListener onClickListener;
	/**
	 * Only the trailing image gets the listener, not the whole row, and setClickable makes it take
	 * taps even if the layout left it unclickable.
	 */
	public void setClick(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		item_group_iv_next.setClickable(true);
		item_group_iv_next.setOnClickListener(onClickListener);
	}
	
	/**
	 * Glide loads the given path or URL with a circle crop into the same image view that shows the
	 * arrow, so the avatar replaces the arrow icon.
	 */
	public void setImg(Context context,String headImg) {
		//圆形头像
        Glide.with(context)
                .load(headImg)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(item_group_iv_next);
	}

	public ItemGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// initAttrs writes into the views that initView finds, so the two calls must stay in this
		// order.
		initAttrs(context, attrs);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_group, this);
		item_group_v_high = findViewById(R.id.item_group_v_high);
		item_group_tv_tit = findViewById(R.id.item_group_tv_tit);
		item_group_et_con = findViewById(R.id.item_group_et_con);
		item_group_iv_next = findViewById(R.id.item_group_iv_next);
		item_group_v_low = findViewById(R.id.item_group_v_low);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		int default_title_color = context.getResources().getColor(R.color.main_grey_0);
		int default_edit_color = context.getResources().getColor(R.color.main_grey_0);
		int default_hint_color = context.getResources().getColor(R.color.main_grey_0);
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ItemGroup);
		// 获取属性值
		String title = typedArray.getString(R.styleable.ItemGroup_title);
		// getDimension returns pixels, so the sizes are set as pixels; the default is 16sp in pixels.
		float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
		// Example: at a scaled density of 2.0 the 16sp default is 32px. Applying it with
		// COMPLEX_UNIT_PX keeps it at 32px. The one-argument setTextSize would read 32 as sp and
		// give 64px.
		float title_size = typedArray.getDimension(R.styleable.ItemGroup_title_size, sp16);
		int title_color = typedArray.getColor(R.styleable.ItemGroup_title_color, default_title_color);
		String edit_content = typedArray.getString(R.styleable.ItemGroup_edit_content);
		float edit_text_size = typedArray.getDimension(R.styleable.ItemGroup_edit_text_size, sp16);
		int edit_text_color = typedArray.getColor(R.styleable.ItemGroup_edit_text_color, default_edit_color);
		String edit_hint_content = typedArray.getString(R.styleable.ItemGroup_edit_hint_content);
		int edit_hint_text_color = typedArray.getColor(R.styleable.ItemGroup_edit_hint_text_color, default_hint_color);
		// When is_editable is false or missing, the field cannot take focus and so cannot be typed
		// into, but it still shows its text.
		boolean isEditable = typedArray.getBoolean(R.styleable.ItemGroup_is_editable, false);
		// The value field is hidden by default, while the arrow and both dividers are shown unless
		// their attributes turn them off.
		boolean edit_visible = typedArray.getBoolean(R.styleable.ItemGroup_edit_visible, false);
		boolean jt_visible = typedArray.getBoolean(R.styleable.ItemGroup_jt_visible, true);
		boolean line_high = typedArray.getBoolean(R.styleable.ItemGroup_line_high, true);
		boolean line_low = typedArray.getBoolean(R.styleable.ItemGroup_line_low, true);
		// All values were copied into locals above, so releasing the array before applying them is
		// fine.
		typedArray.recycle();// 释放资源
		// 设置属性值
		item_group_tv_tit.setText(title);
		item_group_tv_tit.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
		item_group_tv_tit.setTextColor(title_color);
		item_group_et_con.setText(edit_content);
		item_group_et_con.setTextSize(TypedValue.COMPLEX_UNIT_PX, edit_text_size);
		item_group_et_con.setTextColor(edit_text_color);
		item_group_et_con.setHint(edit_hint_content);
		item_group_et_con.setHintTextColor(edit_hint_text_color);
		item_group_et_con.setFocusable(isEditable);
		item_group_et_con.setFocusableInTouchMode(isEditable);
		// The field stays clickable even when it is not focusable, so taps still reach it.
		item_group_et_con.setClickable(true);
		// GONE rather than INVISIBLE, so hidden parts take no space and the row shrinks to fit.
		item_group_et_con.setVisibility(edit_visible ? View.VISIBLE : View.GONE);
		item_group_iv_next.setVisibility(jt_visible ? View.VISIBLE : View.GONE);
		item_group_v_high.setVisibility(line_high ? View.VISIBLE : View.GONE);
		item_group_v_low.setVisibility(line_low ? View.VISIBLE : View.GONE);
	}

	// 设置项目显示
	public void setItem_group_et_con(String item_group_et_con) {
		this.item_group_et_con.setText(item_group_et_con);
	}
}
