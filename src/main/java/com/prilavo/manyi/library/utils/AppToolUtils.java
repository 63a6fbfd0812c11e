package com.prilavo.manyi.library.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppToolUtils {

    public static boolean isAppRunning(Context context, String packageName) {

        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        if (manager == null) return false;

        // At most 100 tasks are inspected, so a package whose base activity is not among them
        // reports false.
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);

        if (list.size() <= 0) {
            return false;
        }

        for (ActivityManager.RunningTaskInfo info : list) {
            String name = info.baseActivity.getPackageName();
            if (name.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
