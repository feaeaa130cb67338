/*
 * Shows a full-width loading dialog with optional text and a progress bar that is revealed only
 * when show() runs. Back presses and outside touches are turned off, so the dialog closes only
 * through dismiss().
 */
package com.dorrevik.englisharticle.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrevik.englisharticle.R;

public class LoadingDialog extends Dialog {

    Context mContext;

    TextView tvLoading;
    ProgressBar pbLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.StyleDialog);

        this.mContext = context;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);

        tvLoading = findViewById(R.id.loading_tv);
        pbLoading = findViewById(R.id.loading_pb);

        // Hidden until show() reveals it, so the bar never appears before the window does.
        pbLoading.setVisibility(View.GONE);

        /* 设置窗体大小, 默认是wrap_content */
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 设置加载文字
     *
     * @param resId 加载文字资源Id
     */
    public LoadingDialog setLoadingText(int resId) {
        tvLoading.setText(resId);
        // The setters always make the text visible, whether or not the layout shows it at first.
        tvLoading.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置加载文字
     *
     * @param text 加载文字
     */
    public LoadingDialog setLoadingText(String text) {
        tvLoading.setText(text);
        tvLoading.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public final void show() {
        super.show();

        // setRotation sets an absolute angle, so showing the dialog again repeats the same
        // 180-degree turn instead of adding to it.
        pbLoading.setRotation(180);
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

}
