/*
 * Base fragment that other fragments extend for a shared init sequence and loading-dialog
 * handling. Subclasses must call initView themselves; it runs four empty overridable hooks in
 * order. Unlike the activity base, there is no status-bar, title-bar or EventBus handling. One
 * lazily created loading dialog is cached in a private field and used by the get, show and dismiss
 * methods.
 */
package com.dorrevik.englisharticle.ui;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.dorrevik.englisharticle.ui.view.LoadingDialog;

public class BaseFragment extends Fragment {
    /**
     * Bound to the Looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    /**
     * describe：加载框
     */
    private LoadingDialog httpLoadingDialog;

    /**
     * describe：初始化4大方法
     */
    protected void initView() {
        // The order is fields, widgets, listeners, then widget state, so each hook can use what
        // earlier ones prepared.
        BaseFragment.this.initParam();
        BaseFragment.this.initWidget();
        BaseFragment.this.initListener();
        BaseFragment.this.initWidgetStatus();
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
    public LoadingDialog getHttpLoadingDialog() {
        // Uses getActivity(), which is null while the fragment is not attached, so call this and
        // the show methods only while attached. The cached dialog keeps the activity it was first
        // built with.
        if (httpLoadingDialog == null)
            httpLoadingDialog = new LoadingDialog(getActivity());
        return httpLoadingDialog;
    }

    /**
     * describe：获取加载框
     *
     * @param content 加载内容
     * @return LoadingDialog
     */
    public LoadingDialog getHttpLoadingDialog(String content) {
        if (httpLoadingDialog == null)
            httpLoadingDialog = new LoadingDialog(getActivity());
        return httpLoadingDialog.setLoadingText(content);
    }

    /**
     * describe：获取加载框
     *
     * @return LoadingDialog
     */
    public LoadingDialog getHttpLoadingDialog(int content) {
        if (httpLoadingDialog == null)
            httpLoadingDialog = new LoadingDialog(getActivity());
        return httpLoadingDialog.setLoadingText(content);
    }

    /**
     * describe：显示加载框
     *
     * @param createNew 是否不检查当前显示状态直接显示
     */
    public void showLoadingDialog(boolean createNew) {
        // true calls show() regardless of visibility; false shows the dialog only when it is
        // missing or hidden.
        if (createNew) {
            getHttpLoadingDialog().show();
        } else {
            if (httpLoadingDialog == null)
                getHttpLoadingDialog().show();
            else if (!httpLoadingDialog.isShowing()) {
                httpLoadingDialog.show();
            }
        }
    }

    /**
     * describe：显示加载框
     */
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    /**
     * describe：显示加载框
     */
    public void showLoadingDialog(LoadingDialog loadingDialog) {
        // Replaces the cache, even with null; a previous dialog still showing is dismissed first.
        if (httpLoadingDialog != null && httpLoadingDialog != loadingDialog && httpLoadingDialog.isShowing()) {
            httpLoadingDialog.dismiss();
        }
        httpLoadingDialog = loadingDialog;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * describe：销毁加载框
     */
    public void dismissLoadingDialog() {
        // Hides the dialog without clearing the cache, so later calls reuse the same instance.
        if (httpLoadingDialog != null && httpLoadingDialog.isShowing()) {
            httpLoadingDialog.dismiss();
        }
    }
}
