/*
 * Binds one moment-list row. The row shows the title, hashtag-style tags made by splitting the
 * game field on the fullwidth comma, and an optional three-column image grid. The image field is a
 * JSON array string of relative paths, and each path is prefixed with the image host and fed to a
 * nested adapter. Tapping an image opens the detail screen with the moment's id and title.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.welnonia.box.model.GameCircleBean;
import com.welnonia.box.ui.GameCircleDetailActivity;
import com.welnonia.box.widgets.FlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GameCircleAdapter extends BaseQuickAdapter<GameCircleBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public GameCircleAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GameCircleBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCircleBean.DataBean.ListBean item) {
        helper.setText(R.id.title, item.getTitle());

        // The field is split on the fullwidth comma only. "A，B" gives the tags "#A#" and "#B#",
        // and a value with no such comma gives one tag.
        String[] split = item.getGame().split("\uFF0C");
        List<String> tags = new ArrayList<>();
        for (String str : split) {
            tags.add("#" + str + "#");
        }
        FlowLayout flowLayout = helper.getView(R.id.flowLayout);
        // The tap callback is empty, so the tags are for display only.
        flowLayout.setViews(tags, s -> {
        });

        String imgArry = item.getImg();

        RecyclerView imageRecycleView = helper.getView(R.id.imageRecycleView);
        // An empty or missing image field hides the grid and returns before any row click is
        // registered.
        if (imgArry != null && !imgArry.equals("")) {
            imageRecycleView.setVisibility(View.VISIBLE);
            List<GameCirclePicBean> pics = new ArrayList<>();
            try {

                // Parses the field as a JSON array. A malformed value is logged and does not fail
                // the bind.
                JSONArray jsonArray = new JSONArray(imgArry);
                for (int i = 0; i < jsonArray.length(); i++) {
                    GameCirclePicBean bean = new GameCirclePicBean();
                    // Each array element is turned into text and appended to the image host
                    // prefix.
                    bean.setPic("https://img.app.example/" + jsonArray.get(i));
                    pics.add(bean);

                    LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    imageRecycleView.setLayoutManager(layoutManager);
                    GameCirclePicAdapter adapter = new GameCirclePicAdapter(mContext, R.layout.game_circle_pic_item, pics);
                    imageRecycleView.setAdapter(adapter);
                    // Any image tap opens the detail screen for the whole moment, whichever image
                    // was tapped. The extras are read by the key names LINK_ID and LINK_NAME.
                    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                        Intent intent = new Intent(mContext, GameCircleDetailActivity.class);
                        intent.putExtra("LINK_ID", item.getId());
                        intent.putExtra("LINK_NAME", item.getTitle());
                        mContext.startActivity(intent);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Registers the row root as a child-click target, so the screen hosting this adapter
            // gets row taps through its OnItemChildClickListener.
            helper.addOnClickListener(R.id.rootView);
        } else {
            imageRecycleView.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Holds the full image address for one grid cell.
     */
    private class GameCirclePicBean {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Inner, non-static adapter that draws one rounded, cross-faded thumbnail per cell, with a
     * placeholder shown while it loads.
     */
    class GameCirclePicAdapter extends BaseQuickAdapter<GameCirclePicBean, BaseViewHolder> {
        private Context context;

        GameCirclePicAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GameCirclePicBean> data) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, GameCirclePicBean item) {
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCorners(14))
                    .placeholder(R.drawable.game_circle_item_place_img);
            Glide.with(context)
                    .asDrawable().apply(options)
                    .load(item.getPic())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) helper.getView(R.id.circlePic));
            // The outer adapter's child-click listener on this nested adapter receives the cell's
            // rootView taps.
            helper.addOnClickListener(R.id.rootView);
        }

    }
}
