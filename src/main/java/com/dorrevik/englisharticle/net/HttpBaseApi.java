/*
 * Facade over the site's REST service. Callers obtain the shared instance from getInstance, and
 * each method then returns an unexecuted Retrofit Call with fixed sort parameters filled in. The
 * instance itself persists, but every getInstance call builds a new Retrofit and service proxy and
 * swaps it into the shared field. As a result, all holders of the instance use the latest proxy.
 */
package com.dorrevik.englisharticle.net;

import com.google.gson.Gson;
import com.dorrevik.englisharticle.bean.AddCrossLinkRequest;
import com.dorrevik.englisharticle.bean.ArticleBean;
import com.dorrevik.englisharticle.bean.ArticleMediaBean;
import com.dorrevik.englisharticle.bean.CategoryBean;
import com.dorrevik.englisharticle.bean.response.AddCrossLinkBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HttpBaseApi extends HttpApi {

    private HttpBaseApi() {
    }

    private static HttpBaseApi httpBaseApi;

    public static HttpBaseApi getInstance() {
        if (httpBaseApi == null) {
            httpBaseApi = new HttpBaseApi();
        }
        Retrofit retrofit = getRetrofitBuilder().build();

        httpBaseApi.service = retrofit.create(HttpBaseService.class);
        return httpBaseApi;
    }

    /**
     * Set only by getInstance; until then every request method would fail on the null service.
     */
    private HttpBaseService service;

    public Call<ArticleBean> getPage(int id) {
        return service.getPage(id);
    }

    // Lists the child pages of parent page 670
    public Call<List<ArticleBean>> getPagesByParent(int page) {
        return service.getPagesByParent(page, 670, "asc", "id");
    }

    /**
     * Results are sorted ascending by id, so successive page numbers walk the category in a stable
     * order.
     */
    public Call<List<ArticleBean>> getArticles(int page, int categoryId) {
        return service.getArticles(page, categoryId, "asc", "id");
    }

    public Call<List<ArticleBean>> getArticlesByTag(int page, int tagId) {
        return service.getArticlesByTag(page, tagId, "asc", "id");
    }

    public Call<ArticleMediaBean> getArticleFeatureMedia(int id) {
        return service.getArticleFeatureMedia(id);
    }

    public Call<ArticleBean> getWord(String word) {
        return service.getWord(word);
    }

    public Call<List<CategoryBean>> getCategories(int page) {
        return service.getCategories(page, "asc", "id");
    }


    /**
     * Wraps the list in an AddCrossLinkRequest and posts it as a JSON body; an empty list is not
     * filtered out and still produces a request.
     */
    public Call<AddCrossLinkBean> addCrossLink(List<String> content) {
        AddCrossLinkRequest request = new AddCrossLinkRequest();
        request.setContent(content);
        RequestBody requestBody = json2RequestBody
                (new Gson().toJson(request));
        return service.addCrossLink(requestBody);
    }

}
