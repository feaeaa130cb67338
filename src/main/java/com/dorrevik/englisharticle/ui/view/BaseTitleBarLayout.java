package com.dorrevik.englisharticle.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dorrevik.englisharticle.R;

/**
 * The title bar of every screen (R.id.title_btbl, driven by BaseActivity): a back icon on the
 * left, the title in the middle, a text and a row of images on the right. The icon, the text and
 * the images stay hidden until they are set.
 */
public class BaseTitleBarLayout extends FrameLayout {

    /**
     * A tap on one of the right images; index is its place in the ids given to setIvRight.
     */
    public interface OnRightImgClickListener {
        void onRightImgClick(View view, int index);
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final LinearLayout layRightImgs;
    private View.OnClickListener onBack;
    private View.OnClickListener ivRightClickListener;
    private OnRightImgClickListener onRightImgClickListener;

    public BaseTitleBarLayout(Context context) {
        this(context, null);
    }

    public BaseTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_base_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.cl_ffffff));
        }
        ivLeft = findViewById(R.id.iv_bar_left);
        tvTitle = findViewById(R.id.tv_bar_title);
        tvRight = findViewById(R.id.tv_bar_right);
        layRightImgs = findViewById(R.id.lay_bar_right_imgs);
        // Without a back listener the icon closes the screen it sits in.
        ivLeft.setOnClickListener(v -> {
            if (onBack != null) {
                onBack.onClick(v);
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Shows the back icon with this drawable.
     */
    public void setTitleBarLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void hideTitleBarLeftIcon() {
        ivLeft.setVisibility(GONE);
    }

    public void setOnBack(View.OnClickListener onClickListener) {
        onBack = onClickListener;
    }

    public void setTvTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTvTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRightGone() {
        tvRight.setVisibility(GONE);
    }

    public void setTvRight(int resId) {
        tvRight.setText(resId);
        tvRight.setVisibility(VISIBLE);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * Text size of the right text in sp.
     */
    public void setTvRightSize(int size) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTvRightColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setTvRightStatus(boolean isShow) {
        tvRight.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setTvRightClickListener(View.OnClickListener onClickListener) {
        tvRight.setOnClickListener(onClickListener);
    }

    public void setIvRightGone() {
        layRightImgs.setVisibility(GONE);
    }

    /**
     * Shows one image per drawable id, left to right, in place of any shown before.
     */
    public void setIvRight(int... resIds) {
        layRightImgs.removeAllViews();
        int size = SizeUtils.dp2px(40);
        int padding = SizeUtils.dp2px(9);
        for (int i = 0; i < resIds.length; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setPadding(padding, padding, padding, padding);
            image.setImageResource(resIds[i]);
            image.setOnClickListener(v -> {
                if (onRightImgClickListener != null) {
                    onRightImgClickListener.onRightImgClick(v, index);
                } else if (ivRightClickListener != null) {
                    ivRightClickListener.onClick(v);
                }
            });
            layRightImgs.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        layRightImgs.setVisibility(resIds.length > 0 ? VISIBLE : GONE);
    }

    /**
     * Left and right padding, in pixels, of each right image.
     */
    public void setIvRightPadding(int l, int r) {
        for (int i = 0; i < layRightImgs.getChildCount(); i++) {
            View image = layRightImgs.getChildAt(i);
            image.setPadding(l, image.getPaddingTop(), r, image.getPaddingBottom());
        }
    }

    public void setIvRightStatus(boolean isShow) {
        layRightImgs.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * One listener for every right image; a listener set by index (OnRightImgClickListener) goes
     * first.
     */
    public void setIvRightClickListener(View.OnClickListener onClickListener) {
        ivRightClickListener = onClickListener;
    }

    public void setIvRightClickListener(OnRightImgClickListener onRightImgClickListener) {
        this.onRightImgClickListener = onRightImgClickListener;
    }
}
