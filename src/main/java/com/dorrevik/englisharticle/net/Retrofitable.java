/*
 * Retrofit declarations for raw transfers. One is a GET of any absolute URL that returns the
 * unparsed body. The other is a PUT upload whose AWS Signature Version 4 headers are all computed
 * and passed in by the caller.
 */
package com.dorrevik.englisharticle.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface Retrofitable {

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 更新，按照 AWS API 规范
     */
    @PUT
    Call<ResponseBody> putUploadAmazon(@Url String url,
                                       @Header("Authorization") String authorization,
                                       @Header("Content-Length") long bodyLength,
                                       @Header("Content-Type") String contentType,
                                       @Header("X-Amz-Content-SHA256") String bodySHA256,
                                       @Header("x-amz-date") String date,
                                       @Body RequestBody body);

}
