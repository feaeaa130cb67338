package com.dorrevik.englisharticle.net;

import android.os.Handler;
import android.os.Looper;

import com.dorrevik.englisharticle.bean.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the OkHttp and Retrofit builders that HttpApi uses for the article site.
 */
public class HttpProvider {

    /**
     * System property that points the app at another site (e.g. http://127.0.0.1:PORT).
     */
    public static final String HOME_PROPERTY = "englisharticle.home";

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * The site's address with a trailing slash, so the services' relative paths resolve under it.
     */
    public static String getBaseUrl() {
        String home = System.getProperty(HOME_PROPERTY);
        if (home == null || home.trim().isEmpty()) {
            home = Constant.HOME;
        }
        home = home.trim();
        return home.endsWith("/") ? home : home + "/";
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Callbacks run on the main thread, where the view models set their LiveData, as Retrofit does
     * by default on a Dalvik/ART runtime (and not on another JVM that hosts the app).
     */
    public static Retrofit.Builder getRetrofitBuilder(OkHttpClient client) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create());
    }
}
