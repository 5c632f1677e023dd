/*
 * Binds avatar file names into square image cells. It sizes each cell from the screen width, the
 * column count and the gap, then loads the image by prefixing the name with the image host. Taps
 * are reported through the base adapter's child-click mechanism.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseAvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private int spanCount;
    private int gutter;
    private LayoutInflater mInflater;

    public ChooseAvatarAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data, int spanCount, int gutter) {
        super(layoutResId, data);
        this.context = context;
        this.spanCount = spanCount;
        this.gutter = gutter;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        /**按列数和间距计算头像宽高**/
        final int screenWidth = ScreenUtils.getScreenWidth();

        // Takes one gutter before each column plus one at the far edge, then divides the rest
        // evenly. For example, 1080 px with 4 columns and a 20 px gutter gives (1080 - 100) / 4 =
        // 245 px. spanCount must be positive.
        final int width = (screenWidth - gutter * (spanCount + 1)) / spanCount;

        ViewGroup.LayoutParams lp = helper.getView(R.id.userAvatar).getLayoutParams();
        lp.width = width;
        lp.height = width;
        helper.getView(R.id.userAvatar).setLayoutParams(lp);
        // The hosting screen receives the tap through setOnItemChildClickListener with this cell's
        // position.
        helper.addOnClickListener(R.id.userAvatar);
        Glide.with(context)
                .asBitmap()
                .load("https://img.app.example/" + item)
                .into((ImageView) helper.getView(R.id.userAvatar));
    }

}
