package com.dorrevik.englisharticle;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dorrevik.englisharticle.bean.WordBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * The application: holds the app-wide WeChat API used for sharing and the word list that one
 * screen hands to the next (a word list screen to BeiWordActivity).
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * The words the word screen pages through; set by the list that starts it.
     */
    private List<WordBean> beans;

    private IWXAPI api;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // The app id is the one WeChat's open platform gave this app (string wechat_app_id).
        String appId = getString(R.string.wechat_app_id);
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
    }

    public List<WordBean> getBeans() {
        return beans;
    }

    public void setBeans(List<WordBean> beans) {
        this.beans = beans;
    }

    public IWXAPI getApi() {
        return api;
    }
}
