// Stand-in of Huawei AGConnect APMS's AppInstrumentation (not served by any registry here): the
// activities mark the begin and end of their lifecycle calls for performance monitoring; this one
// logs each call's duration.
package com.huawei.agconnect.apms.instrument;

import android.os.SystemClock;
import android.util.Log;

public class AppInstrumentation {

    private static final String TAG = "APMS";
    private static String name;
    private static String step;
    private static long begin;

    static void begin(String activityName, String stepName) {
        name = activityName;
        step = stepName;
        begin = SystemClock.elapsedRealtime();
    }

    private static void end(String stepName) {
        if (stepName.equals(step)) {
            Log.d(TAG, name + " " + stepName + " " + (SystemClock.elapsedRealtime() - begin) + " ms");
            step = null;
        }
    }

    public static void onActivityCreateEnd() {
        end("create");
    }

    public static void onActivityRestartBegin(String activityName) {
        begin(activityName, "restart");
    }

    public static void onActivityRestartEnd() {
        end("restart");
    }

    public static void onActivityResumeBegin(String activityName) {
        begin(activityName, "resume");
    }

    public static void onActivityResumeEnd() {
        end("resume");
    }

    public static void onActivityStartBegin(String activityName) {
        begin(activityName, "start");
    }

    public static void onActivityStartEnd() {
        end("start");
    }
}
