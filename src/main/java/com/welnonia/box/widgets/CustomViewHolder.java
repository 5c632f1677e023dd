/*
 * Banner page holder that makes each page an image view filled from an address.
 */
package com.welnonia.box.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;

/**
 * 首页轮播图的页面：一张按地址加载的图片
 */
public class CustomViewHolder implements BannerViewHolder<String> {

    @Override
    public View createView(Context context, int position, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the image off the main thread and crops it to fill the view, and it ties the
        // request to the context's lifecycle.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
        return imageView;
    }
}
