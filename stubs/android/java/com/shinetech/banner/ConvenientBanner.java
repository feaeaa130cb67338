// Stand-in of the ConvenientBanner library (com.shinetech.banner, not served by any registry
// here): a paged banner on a ViewPager. Its pages come from the data through a Holder, indicator
// dots sit in a container the caller hands over, it loops and turns pages on a timer, and tells
// taps by data position.
package com.shinetech.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shinetech.banner.holder.CBViewHolderCreator;
import com.shinetech.banner.holder.Holder;
import com.shinetech.banner.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    /** In loop mode the pager holds the data this many times over and starts in the middle. */
    private static final int LOOP_MULTIPLE = 300;

    private final ViewPager viewPager;
    private final BannerAdapter adapter = new BannerAdapter();
    private CBViewHolderCreator<?> holderCreator;
    private List<Object> mDatas = new ArrayList<>();
    private int shownCount = -1;
    private int[] indicatorIds;
    private ViewGroup loPageTurningPoint;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next, true);
                } else {
                    viewPager.setCurrentItem(startItem(), false);
                }
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas) {
        this.holderCreator = holderCreator;
        mDatas = (List<Object>) datas;
        notifyDataSetChanged();
        return this;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> datas) {
        mDatas = (List<Object>) datas;
        notifyDataSetChanged();
    }

    public List<Object> getmDatas() {
        return mDatas;
    }

    /**
     * Redraws every page from the data; a changed page count rebuilds the dots and starts over at
     * the first page.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (getRealCount() != shownCount) {
            shownCount = getRealCount();
            buildDots();
            viewPager.setCurrentItem(startItem(), false);
        }
        updateDots();
    }

    /**
     * The two dot drawables: [0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    /**
     * The container the dots go into.
     */
    public ConvenientBanner setLoPageTurningPoint(ViewGroup loPageTurningPoint) {
        this.loPageTurningPoint = loPageTurningPoint;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * With loop on, paging on from the last page comes to the first (and back from the first to
     * the last).
     */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        int real = getCurrentRealItem();
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(startItem() + real, false);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms, until stopTurning; a touch holds it
     * while the finger is down.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnTask);
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /**
     * Duration in ms of every page scroll animation.
     */
    public ConvenientBanner setScrollDuration(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            Log.w("ConvenientBanner", "scroll duration not set", e);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turningTime > 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private int startItem() {
        return canLoop && getRealCount() > 1 ? getRealCount() * (LOOP_MULTIPLE / 2) : 0;
    }

    private int getCurrentRealItem() {
        int count = getRealCount();
        return count == 0 ? 0 : viewPager.getCurrentItem() % count;
    }

    private void buildDots() {
        if (loPageTurningPoint == null || indicatorIds == null) {
            return;
        }
        loPageTurningPoint.removeAllViews();
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            loPageTurningPoint.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (loPageTurningPoint == null || indicatorIds == null) {
            return;
        }
        int current = getCurrentRealItem();
        for (int i = 0; i < loPageTurningPoint.getChildCount(); i++) {
            ((ImageView) loPageTurningPoint.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            return canLoop && count > 1 ? count * LOOP_MULTIPLE : count;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = position % getRealCount();
            Holder holder = (Holder) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mDatas.get(real));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /** Every page is rebuilt on notifyDataSetChanged, so new data shows at once. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
