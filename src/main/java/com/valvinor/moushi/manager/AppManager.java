package com.valvinor.moushi.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds itself on create and removes itself on destroy)
 * so that logout and exit can finish them all.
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
        // Adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy so the list may change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so later removeActivity calls from onDestroy find nothing to remove.
        activities.clear();
    }

    /**
     * Finishes every tracked activity and the given one; the process is left to the system.
     */
    public void exitApp(Activity activity) {
        finishAllActivity();
        // The given activity may be untracked or null; one already finishing is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
