/*
 * Retrofit declaration of the site's REST endpoints. Paths are relative and resolve against the
 * base URL of whichever Retrofit instance creates the proxy. List endpoints take a page number
 * plus order and orderby query parameters. Every method returns a Call that does nothing until it
 * is executed or enqueued. Routes under wp-json/wp/v2 follow the standard WordPress REST API,
 * while the wp/word and wp/app routes are site-specific.
 */
package com.dorrevik.englisharticle.net;

import com.dorrevik.englisharticle.bean.ArticleBean;
import com.dorrevik.englisharticle.bean.ArticleMediaBean;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.response.AddCrossLinkBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpBaseService {

    /**
     * This GET, like the others here, sends a JSON Content-Type header even though it carries no
     * body.
     */
    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/encyclopedia")
    Call<List<ArticleBean>> getWords(@Query("page") int page, @Query("order") String order, @Query("orderby") String orderby);

    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/pages/{id}")
    Call<ArticleBean> getPage(@Path("id") int id);

    /**
     * The parent query keeps only pages whose parent page has the given id.
     */
    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/pages")
    Call<List<ArticleBean>> getPagesByParent(@Query("page") int page, @Query("parent") int id, @Query("order") String order, @Query("orderby") String orderby);

    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/posts")
    Call<List<ArticleBean>> getArticles(@Query("page") int page, @Query("categories") int categoryId, @Query("order") String order, @Query("orderby") String orderby);

    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/posts")
    Call<List<ArticleBean>> getArticlesByTag(@Query("page") int page, @Query("tags") int tagId, @Query("order") String order, @Query("orderby") String orderby);

    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/media/{id}")
    Call<ArticleMediaBean> getArticleFeatureMedia(@Path("id") int id);

    /**
     * Retrofit percent-encodes the word into the path, so spaces or slashes in it do not split the
     * route.
     */
    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/word/{word}")
    Call<ArticleBean> getWord(@Path("word") String word);

    @Headers("Content-Type: application/json")
    @GET("wp-json/wp/v2/categories")
    Call<List<CategoryBean>> getCategories(@Query("page") int page, @Query("order") String order, @Query("orderby") String orderby);

    /**
     * The caller's RequestBody is posted unchanged; its JSON media type matches the declared
     * header.
     */
    @Headers("Content-Type: application/json")
    @POST("wp-json/wp/app/addcrosslink")
    Call<AddCrossLinkBean> addCrossLink(@Body RequestBody requestBody);

}
