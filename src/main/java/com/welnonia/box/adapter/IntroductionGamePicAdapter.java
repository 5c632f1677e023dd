/*
 * Loads each image URL of the game introduction gallery into a rounded image view, with a banner
 * placeholder shown while loading.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.azhon.appupdate.utils.DensityUtil;
import com.welnonia.box.R;
import com.welnonia.box.widgets.RoundedCornersTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntroductionGamePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public IntroductionGamePicAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The corner radius is 2 dp converted to pixels for the current screen, for example 4 px
        // at density 2, and the next line rounds all four corners; a new transform is built on
        // every bind.
        RoundedCornersTransform roundedCorners = new RoundedCornersTransform(mContext,DensityUtil.dip2px(mContext, 2));
        roundedCorners.setNeedCorner(true, true,true, true);

        RequestOptions options = new RequestOptions()
                .transform(roundedCorners)
                .placeholder(R.drawable.game_detail_banner);

        // The item string is loaded as given, so the list must already hold complete image URLs.
        Glide.with(context).asDrawable().apply(options)
                .load(item)
                .into((ImageView) helper.getView(R.id.image_game));
    }
}
