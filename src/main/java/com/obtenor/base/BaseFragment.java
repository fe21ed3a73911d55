/*
 * Inflates the subclass layout and, once the view exists, calls initView and then initData, so
 * both may look up child views. Its hint and error dialogs may be called from any thread. They do
 * nothing when the fragment is no longer attached to an activity.
 */
package com.obtenor.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 基类：加载 getContentView()，视图创建后依次 initView()、initData()
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void showErrorDialog(String message) {
        // a detached fragment (a late network answer) has no screen to show it on
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("错误")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show());
    }

    public void showHintDialog(String message) {
        // The activity is read once into a local, so the lambda keeps a non-null reference even if
        // the fragment detaches before it runs.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show());
    }
}
