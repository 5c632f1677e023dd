/*
 * Full-screen image pager that opens on a chosen page. initView reads the address list and start
 * index from the intent and attaches GalleryAdapter. The adapter creates one ImageView per page,
 * loaded by Glide. A tap on any image, like Back, calls finish, which adds a fade.
 */
package com.welnonia.box.ui;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.welnonia.box.R;
import com.welnonia.box.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 游戏截图大图浏览：全屏左右滑动，打开时停在点击的那一张，点击图片关闭
 */
public class GalleryActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    //图片完整地址
    private List<String> urlList;

    @Override
    public void initContentLayout() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    public void initView() {
        // The launching intent must carry a String ArrayList under "urlList"; getCount reads its
        // size.
        urlList = getIntent().getStringArrayListExtra("urlList");
        viewPager.setAdapter(new GalleryAdapter());
        // The default is page 0; false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0), false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so both a tap and Back close the screen with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is made for each page that is created; destroyItem removes pages
            // ViewPager no longer keeps, so only nearby pages hold images.
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            Glide.with(GalleryActivity.this)
                    .load(urlList.get(position))
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
