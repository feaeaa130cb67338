// Stand-in of Huawei AGConnect APMS's FragmentInstrumentation (not served by any registry here):
// fragments mark the begin and end of their lifecycle calls; this one logs them.
package com.huawei.agconnect.apms.instrument;

import android.util.Log;

public class FragmentInstrumentation {

    private static void mark(String what, String fragmentName) {
        Log.d("APMS", fragmentName + " " + what);
    }

    public static void onCreateViewFragmentBegin(String className, String fragmentName) {
        mark("onCreateView begin", fragmentName);
    }

    public static void onCreateViewFragmentEnd(String className, String fragmentName) {
        mark("onCreateView end", fragmentName);
    }

    public static void onResumeFragmentBegin(String className, String fragmentName) {
        mark("onResume begin", fragmentName);
    }

    public static void onResumeFragmentEnd(String className, String fragmentName) {
        mark("onResume end", fragmentName);
    }

    public static void onStartFragmentBegin(String className, String fragmentName) {
        mark("onStart begin", fragmentName);
    }

    public static void onStartFragmentEnd(String className, String fragmentName) {
        mark("onStart end", fragmentName);
    }
}
