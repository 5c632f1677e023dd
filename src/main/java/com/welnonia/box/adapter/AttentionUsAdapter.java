/*
 * Binds one row per group entry. Each row shows the app icon with rounded corners, the group name,
 * and the group number after a label. Its button builds a deep-link intent from the entry's group
 * key and tries to start it. A launch failure shows a toast, and a success records a click
 * statistic with the group's name and number.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.welnonia.box.model.AttentionUsBean;
import com.welnonia.box.utils.BuryingPointUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AttentionUsAdapter extends BaseQuickAdapter<AttentionUsBean, BaseViewHolder> {
    private Context context;

    public AttentionUsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<AttentionUsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionUsBean item) {
        RequestOptions options = new RequestOptions();
        // RoundedCorners takes a radius in pixels, so the corner size does not scale with screen
        // density. Every row loads the same bundled icon, whatever the item holds.
        options = options.transform(new RoundedCorners(30));
        Glide.with(context)
                .asDrawable().apply(options)
                .load(R.mipmap.app_icon)
                .into((ImageView) helper.getView(R.id.groupIconUrl));

        // The listener captures this row's item. The statistic is recorded only after joinQQGroup
        // reports that the launch started.
        helper.getView(R.id.attentionUsBtn).setOnClickListener(v -> {
            if (!joinQQGroup(item.getGroupKey())) {
                ToastUtils.showShort("呼起手Q失败");
            } else {
                BuryingPointUtils.attentionUsClick(mContext, item.getGroupName(), item.getGroupNum());
            }
        });

        helper.setText(R.id.groupName, item.getGroupName());
        helper.setText(R.id.groupNum, "群号：" + item.getGroupNum());
    }

    /**
     * 加入QQ群
     *
     * @param key 群key
     */
    private boolean joinQQGroup(String key) {
        // The intent has no action or component, so Android resolves it only through the scheme of
        // the data URI. The group key is appended unencoded to the end of a fixed, already-encoded
        // query.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // ActivityUtils.startActivity answers false (and a start may throw) when no installed app
        // handles this scheme, so false here means QQ is missing or too old.
        try {
            return ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            LogUtils.e(e.getMessage());
            return false;
        }
    }
}
