/*
 * Shared networking base: it lazily creates one OkHttp builder from HttpProvider, builds an
 * instrumented client from it, and hands that client to HttpProvider's Retrofit builder for
 * subclasses to use. Static helpers turn JSON strings or objects, serialized with Gson, into
 * request bodies.
 */
package com.dorrevik.englisharticle.net;

import com.google.gson.Gson;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * @Des 网络请求层入口
 */
public class HttpApi {

    private static Builder builder = null;
    private static Builder oAuthBuilder = null;

    private static OkHttpClient initOkHttpClient() {
        if(builder == null) {
            builder = HttpProvider.getOkHttpClientBuilder();
        }
        return builder instanceof Builder ? OkHttp3Instrumentation.build(builder) : builder.build();
    }

    /**
     * Marks the body as JSON in UTF-8, matching the Content-Type header declared on the service
     * interfaces.
     */
    static RequestBody json2RequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static RequestBody bean2RequestBody(Object bean) {
        return json2RequestBody(new Gson().toJson(bean));
    }

    static Retrofit.Builder getRetrofitBuilder() {
        return HttpProvider.getRetrofitBuilder(initOkHttpClient());
    }

}
