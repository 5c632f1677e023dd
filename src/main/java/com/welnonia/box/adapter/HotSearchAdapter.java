/*
 * Binds the hot-search list: each row shows its rank and game name, and tapping the name opens the
 * game introduction screen with a model built from the item, tagged as coming from "热门搜索".
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.HotSearchBean;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public HotSearchAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<HotSearchBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean.DataBean.ListBean item) {

        // The rank is the adapter position plus one. The two ints add first and + "" then makes
        // text, so position 4 shows "5", not "41".
        helper.setText(R.id.rankNum, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.rankName , item.getGameName());
        // Only the name view is clickable, not the whole row; the listener is set on each bind, so
        // it captures the current item.
        helper.getView(R.id.rankName).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel gameTransmitModel = new GameTransmitModel();

            gameTransmitModel.setId(item.getGameId());
            // The detail model receives the full icon URL, not the bare path stored on the item.
            gameTransmitModel.setIcon("https://img.cdn.example/" + item.getIcon());
            gameTransmitModel.setGameName(item.getGameName());
            gameTransmitModel.setLabel(item.getLabel());
            gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
            gameTransmitModel.setGameType(item.getGameType());
            gameTransmitModel.setPackageName(item.getPackageName());

            gameTransmitModel.setFrom("热门搜索");

            intent.putExtra("GAME_Model", gameTransmitModel);
            intent.putExtra("STATISTIC_TYPE", "game");

            mContext.startActivity(intent);
        });


    }
}
