/*
 * Gives fragments a common lifecycle: onCreateView inflates the layout id returned by
 * getContentView, binds annotated views to the subclass with ButterKnife, then calls initView, and
 * onDestroyView releases those bindings. It also provides error and hint dialogs that can be
 * requested from any thread.
 */
package com.obtenor.view.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and used once in onDestroyView; unbinding twice throws.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs only after binding, so subclasses can use their bound fields there.
        initView();
        return view;
    }

    abstract int getContentView();

    abstract void initView();

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showErrorDialog(String message) {
        // Callers may run on a network thread, so the dialog is posted to the UI thread;
        // getActivity() is null once the fragment is detached, and then nothing is shown.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("错误")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Same detach check and posting to the UI thread as showErrorDialog, but with a hint title
     * instead of an error title.
     */
    public void showHintDialog(String message) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .create()
                        .show();
            }
        });
    }
}
