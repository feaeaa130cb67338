/*
 * Base screen class that other activities extend to share setup and loading-dialog handling.
 * onCreate registers the instance on the default EventBus and onDestroy unregisters it. Subclasses
 * call initView after setting their layout; it optionally tints the status bar, looks up the title
 * bar, then runs five overridable init hooks in a fixed order. The many title-bar setters all
 * forward to that looked-up view and do nothing if it was not found. One lazily built loading
 * dialog is cached and shared by the get, show and dismiss methods.
 */
package com.dorrevik.englisharticle.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.dorrevik.englisharticle.R;
import com.dorrevik.englisharticle.evenbus.EventBusWrap;
import com.dorrevik.englisharticle.ui.view.BaseTitleBarLayout;
import com.dorrevik.englisharticle.ui.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created with the no-argument constructor during field initialization, so it binds to the
     * Looper of the thread constructing the activity, normally the main thread, and posted work
     * runs there.
     */
    protected Handler handler = new Handler();
    /**
     * describe：标题栏
     */
    BaseTitleBarLayout btblTitle;
    /**
     * describe：加载框
     */
    public LoadingDialog mLoadingDialog;

    /**
     * describe：页面生命周期，onCreate时注册EventBus，在onDestroy时注销
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared tag for all lifecycle logs; getSimpleName reports the concrete subclass, not
        // BaseActivity.
        Log.d("LifeCycle", "onCreate-" + getClass().getSimpleName());
        // EventBus registration needs at least one @Subscribe method in the class hierarchy. The
        // empty onMessageEvent at the bottom supplies it, so subclasses that subscribe to nothing
        // still register without error. Subclasses override onMessageEvent to receive events on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * describe：初始化4大方法
     */
    protected void initView(boolean isTintStatusBar) {
        // When true, paints the status bar with the white color resource and switches its icons to
        // dark so they stay visible against it.
        if (isTintStatusBar) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.cl_ffffff)     //状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                    .init();
        }
        // Must run after setContentView. If the layout has no view with this id, the field stays
        // null and every title-bar setter below silently does nothing.
        btblTitle = findViewById(R.id.title_btbl);
        // Hooks run in this order: action bar, fields, widgets, listeners, then widget state, so a
        // later hook can rely on what an earlier one set up. All are empty here and meant to be
        // overridden.
        BaseActivity.this.initActionBar();
        BaseActivity.this.initParam();
        BaseActivity.this.initWidget();
        BaseActivity.this.initListener();
        BaseActivity.this.initWidgetStatus();
    }

    /**
     * describe：设置标题栏背景色
     */
    public void setBaseTitleBarLayoutBackgroundColor(int color) {
        // This null check, repeated in every title-bar setter, guards against calls made before
        // initView or with a layout lacking the title bar.
        if (btblTitle != null) {
            btblTitle.setTitleBarBackgroundColor(color);
        }
    }

    /**
     * describe：设置标题栏返回标志
     */
    protected void setBaseTitleBarLayoutLeftIcon(int resId) {
        if (btblTitle != null) {
            btblTitle.setTitleBarLeftIcon(resId);
        }
    }

    /**
     * describe：隐藏标题栏返回标志
     */
    public void hideTitleBarLeftIcon() {
        if (btblTitle != null) {
            btblTitle.hideTitleBarLeftIcon();
        }
    }

    /**
     * describe：设置标题返回事件
     */
    protected void setBaseTitleBarLayoutBack(View.OnClickListener onClickListener) {
        if (btblTitle != null) {
            btblTitle.setOnBack(onClickListener);
        }
    }

    /**
     * describe：设置标题栏名称颜色
     */
    protected void setBaseTitleBarLayoutTitleTextColor(int color) {
        if (btblTitle != null) {
            btblTitle.setTvTitleTextColor(color);
        }
    }

    /**
     * describe：设置标题栏名称
     */
    protected void setBaseTitleBarLayoutTitle(int resId) {
        if (btblTitle != null) {
            btblTitle.setTvTitle(resId);
        }
    }

    /**
     * describe：设置标题栏名称
     */
    public void setBaseTitleBarLayoutTitle(String title) {
        if (btblTitle != null) {
            btblTitle.setTvTitle(title);
        }
    }

    /**
     * describe：设置标题栏右边文字消失
     */
    protected void setBaseTitleBarLayoutRightTextGone() {
        if (btblTitle != null) {
            btblTitle.setTvRightGone();
        }
    }

    /**
     * describe：设置标题栏右边文字
     */
    protected void setBaseTitleBarLayoutRightText(int resId) {
        if (btblTitle != null) {
            btblTitle.setTvRight(resId);
        }
    }

    /**
     * describe：设置标题栏右边文字大小
     */
    protected void setBaseTitleBarLayoutRightTextSize(int size) {
        if (btblTitle != null) {
            btblTitle.setTvRightSize(size);
        }
    }

    /**
     * describe：设置标题栏右边文字
     */
    public void setBaseTitleBarLayoutRightText(String string) {
        if (btblTitle != null) {
            btblTitle.setTvRight(string);
        }
    }

    /**
     * describe：设置标题栏右边文字颜色
     */
    public void setBaseTitleBarLayoutRightTextColor(int color) {
        if (btblTitle != null) {
            btblTitle.setTvRightColor(color);
        }
    }

    /**
     * describe：设置标题栏右边文字显示隐藏
     */
    protected void setBaseTitleBarLayoutRightTextStatus(boolean isShow) {
        if (btblTitle != null) {
            btblTitle.setTvRightStatus(isShow);
        }
    }

    /**
     * describe：设置标题栏右边文字点击事件
     */
    protected void setBaseTitleBarLayoutRightTextClickListener(View.OnClickListener onClickListener) {
        if (btblTitle != null) {
            btblTitle.setTvRightClickListener(onClickListener);
        }
    }

    /**
     * describe：设置标题栏右边图片消失
     */
    protected void setBaseTitleBarLayoutRightImageGone() {
        if (btblTitle != null) {
            btblTitle.setIvRightGone();
        }
    }

    /**
     * describe：设置标题栏右边图片
     */
    protected void setBaseTitleBarLayoutRightImage(int... resId) {
        // The varargs are forwarded as one array; a call with no arguments passes an empty array.
        if (btblTitle != null) {
            btblTitle.setIvRight(resId);
        }
    }


    /**
     * describe：设置标题栏右边图片内边距
     */
    protected void setBaseTitleBarLayoutRightImagePadding(int l, int r) {
        if (btblTitle != null) {
            btblTitle.setIvRightPadding(l, r);
        }
    }

    /**
     * describe：设置标题栏右边图片显示隐藏
     */
    protected void setBaseTitleBarLayoutRightImageStatus(boolean isShow) {
        if (btblTitle != null) {
            btblTitle.setIvRightStatus(isShow);
        }
    }

    /**
     * describe：设置标题栏右边图片点击事件
     */
    protected void setBaseTitleBarLayoutRightImageClickListener(View.OnClickListener onClickListener) {
        if (btblTitle != null) {
            btblTitle.setIvRightClickListener(onClickListener);
        }
    }

    /**
     * describe：设置标题栏右边图片点击事件
     */
    protected void setBaseTitleBarLayoutRightImageClickListeners(BaseTitleBarLayout.OnRightImgClickListener onRightImgClickListener) {
        // This overload takes the title bar's own listener type rather than a plain
        // View.OnClickListener.
        if (btblTitle != null) {
            btblTitle.setIvRightClickListener(onRightImgClickListener);
        }
    }

    /**
     * describe：初始化ActionBar这个View
     */
    public void initActionBar() {

    }

    /**
     * describe：初始化变量
     */
    public void initParam() {

    }

    /**
     * describe：初始化控件参数
     */
    public void initWidget() {

    }

    /**
     * describe：初始化监听事件
     */
    public void initListener() {

    }

    /**
     * describe：初始化控件状态
     */
    public void initWidgetStatus() {

    }

    /**
     * describe：获取加载框
     *
     * @return LoadingDialog
     */
    public LoadingDialog getLoadingDialog() {
        // Built on first request and reused afterwards. Every get, show and dismiss method works
        // on this single cached instance until showLoadingDialog(LoadingDialog) replaces it.
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(this);
        return mLoadingDialog;
    }

    /**
     * describe：获取加载框
     *
     * @param content 加载内容
     * @return LoadingDialog
     */
    public LoadingDialog getLoadingDialog(String content) {
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(this);
        // Returns whatever setLoadingText returns, after making sure the cached dialog exists.
        return mLoadingDialog.setLoadingText(content);
    }

    /**
     * describe：获取加载框
     *
     * @return LoadingDialog
     */
    public LoadingDialog getLoadingDialog(int content) {
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(this);
        return mLoadingDialog.setLoadingText(content);
    }

    /**
     * describe：显示加载框
     *
     * @param createNew 是否不检查当前显示状态直接显示
     */
    public void showLoadingDialog(boolean createNew) {
        // With createNew true, show() is called even if the dialog is already visible. With false,
        // a missing dialog is created and shown, a hidden one is shown, and an already showing one
        // is left alone.
        if (createNew) {
            getLoadingDialog().show();
        } else {
            if (mLoadingDialog == null)
                getLoadingDialog().show();
            else if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * describe：显示加载框
     */
    public void showLoadingDialog() {
        // Defaults to the unchecked path, with createNew true.
        showLoadingDialog(true);
    }

    /**
     * describe：显示加载框
     */
    public void showLoadingDialog(LoadingDialog loadingDialog) {
        // The cache is overwritten even with null; a previous dialog still showing is dismissed
        // first. After a null, the next getter builds a fresh dialog.
        if (mLoadingDialog != null && mLoadingDialog != loadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        this.mLoadingDialog = loadingDialog;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * describe：销毁加载框
     */
    public void dismissLoadingDialog() {
        // Only hides the dialog; the cached instance is kept, so the next show reuses it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * describe：页面生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("LifeCycle", "onStart-" + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause so the analytics library can
        // measure each visible period of this page.
        MobclickAgent.onResume(this);
        Log.d("LifeCycle", "super.onResume();-" + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d("LifeCycle", "onPause-" + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("LifeCycle", "onStop-" + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the default EventBus stops holding this
        // destroyed activity and delivering events to it.
        EventBus.getDefault().unregister(this);
        Log.d("LifeCycle", "onDestroy-" + getClass().getSimpleName());
    }

    /**
     * describe：Eventbus接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusWrap eventBusWrap) {

    }
}
