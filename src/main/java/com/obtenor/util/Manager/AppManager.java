/*
 * Process-wide list of activities kept in the order they were added, so the last entry is the
 * newest. Callers add and remove entries themselves, and the finish methods only request
 * finishing, matching on exact class.
 */
package com.obtenor.util.Manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 结束当前（栈顶）界面
    public void finishActivity() {
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that a removeActivity call during the loop cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class comparison, so instances of subclasses of cls do not match.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    // 结束除 cls 以外的所有界面
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
