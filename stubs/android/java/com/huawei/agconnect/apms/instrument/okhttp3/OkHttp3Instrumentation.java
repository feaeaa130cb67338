// Stand-in of Huawei AGConnect APMS's OkHttp instrumentation (not served by any registry here):
// the app builds its OkHttp clients through it; this one adds no monitoring and only builds.
package com.huawei.agconnect.apms.instrument.okhttp3;

import okhttp3.OkHttpClient;

public class OkHttp3Instrumentation {

    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
