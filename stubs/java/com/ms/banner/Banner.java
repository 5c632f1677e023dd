// Stand-in for com.ms.banner 2.3.x (Banner): a FrameLayout holding a support ViewPager that shows one
// page per data item (made by a BannerViewHolder), loops endlessly (a copy of the last page before
// the first and of the first after the last), turns to the next page every delayTime ms while
// auto-play runs (held while the user touches it), and reports page taps with the data position.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private List datas = new ArrayList();
    private BannerViewHolder creator;
    private OnBannerClickListener listener;
    private boolean isStart;
    private boolean isPrepare;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!isStart || datas.size() < 2) return;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE || datas.size() < 2) return;
                int item = viewPager.getCurrentItem();
                if (item == 0) viewPager.setCurrentItem(datas.size(), false);          // the copy of the last page
                else if (item == datas.size() + 1) viewPager.setCurrentItem(1, false); // the copy of the first page
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no public no-arg constructor: " + transformer, e);
        }
        return this;
    }

    public Banner setPages(List<?> datas, BannerViewHolder creator) {
        this.datas = datas == null ? new ArrayList() : datas;
        this.creator = creator;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the pages set with setPages, from the first, and starts auto-play if it is on. */
    public Banner start() {
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(datas.size() > 1 ? 1 : 0, false);
        isPrepare = true;
        if (autoPlay) startAutoPlay();
        return this;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void startAutoPlay() {
        isStart = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayTime);
    }

    public void stopAutoPlay() {
        isStart = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isStart) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart) startAutoPlay();
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size() > 1 ? datas.size() + 2 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int item) {
            int n = datas.size();
            final int position = n > 1 ? (item - 1 + n) % n : item;
            View page = creator.createView(container.getContext(), position, datas.get(position));
            page.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(datas, position);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int item, Object object) {
            container.removeView((View) object);
        }
    }
}
