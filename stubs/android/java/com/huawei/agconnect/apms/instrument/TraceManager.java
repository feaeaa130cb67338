// Stand-in of Huawei AGConnect APMS's TraceManager (not served by any registry here): an activity
// starts its creation trace here, and AppInstrumentation.onActivityCreateEnd closes it.
package com.huawei.agconnect.apms.instrument;

public class TraceManager {

    public static void startActivityTrace(String activityName) {
        AppInstrumentation.begin(activityName, "create");
    }
}
