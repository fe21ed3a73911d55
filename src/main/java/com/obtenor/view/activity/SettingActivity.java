/*
 * Settings screen with a frequency item group and two switches. Each switch tap shows a toast with
 * its current checked state, initData fills the item group with a fixed value, and genPresenter
 * returns null, so this screen has no presenter. A touch that lands outside a focused text field
 * goes from dispatchTouchEvent to isShouldHideKeyboard to hideKeyboard, which clears focus and
 * hides the soft keyboard.
 */
package com.obtenor.view.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.ToastUtil;
import com.obtenor.widget.ItemGroup;

public class SettingActivity extends BaseActivity {
    private ItemGroup setting_ig_hz;
    private SwitchButton setting_sb_bluetooth;
    private SwitchButton setting_sb_battery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean initView() {
        setting_ig_hz = findViewById(R.id.setting_ig_hz);
        setting_sb_battery = findViewById(R.id.setting_sb_battery);
        setting_sb_battery.setOnClickListener(v -> {
            ToastUtil.show("当前" + setting_sb_battery.isChecked());
        });
        setting_sb_bluetooth = findViewById(R.id.setting_sb_bluetooth);
        setting_sb_bluetooth.setOnClickListener(v -> {
            ToastUtil.show("当前" + setting_sb_bluetooth.isChecked());
        });
        return true;
    }

    @Override
    protected boolean initData() {
        setting_ig_hz.setItem_group_et_con("123456");
        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read only on ACTION_DOWN, so each gesture is checked once, and
            // super.dispatchTouchEvent still runs so the touch reaches its target.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev))
                hideKeyboard(v.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns false when focus is not on an EditText, so other views never close the keyboard.
        // The edges are compared strictly, so a touch exactly on a border counts as outside. For
        // example, with left 100 and width 200, right is 300, and a touch at x 350 returns true.
        if (!(v instanceof EditText)) return false;
        int[] location = {0, 0};
        //获取输入框当前的location位置
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        return !(event.getX() > left) || !(event.getX() < right)
                || !(event.getY() > top) || !(event.getY() < bottom);
    }

    private void hideKeyboard(IBinder token) {
        // 清空焦点
        setting_ig_hz.clearFocus();
        // This toast appears on every outside touch while a field has focus, before the keyboard
        // is hidden. The null checks skip only the hiding step, not the toast.
        ToastUtil.show("用户名修改成功");
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
