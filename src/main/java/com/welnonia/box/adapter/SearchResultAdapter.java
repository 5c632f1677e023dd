/*
 * Binds each search hit to a row showing its rounded icon, name and labels, and drives the row's
 * action button. Tapping the row opens the game introduction screen with a GameTransmitModel built
 * from the hit. Tapping the button opens a web game for type "0"; for other types it launches the
 * installed app, or starts, pauses or installs an OkDownload task keyed by the Android URL. The
 * task is restored during binding so the button reflects saved progress. DesListener pushes
 * progress, errors and completion back onto that button, and refreshUi maps a Progress status to
 * button text and state.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.SearchBean;
import com.welnonia.box.ui.GameWebViewActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.utils.ShanDianWanUtils;
import com.welnonia.box.widgets.SearchDownloadProgressButton;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * 为搜索结果填充数据的适配器
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {
    /**
     * Kept for refreshUi's APK check; the binding code itself uses mContext from the base adapter.
     */
    private Context context;

    /**
     * The given context is only stored here; the layout and list go to BaseQuickAdapter, which
     * inflates layoutResId for the rows.
     */
    public SearchResultAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SearchBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Rows are reused, so every text, listener and button state on the row is set again here
     * rather than carried over from a previous bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean itemData) {
        //设置图片圆角角度
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(30)).placeholder(R.drawable.small_place_icon);
        // The icon field is joined to the image host prefix, the same prefix later stored in the
        // model passed to the introduction screen.
        Glide.with(mContext)
                .asDrawable().apply(options)
                .load("https://img.app.example/" + itemData.getIcon())
                .into((ImageView) helper.getView(R.id.gameIcon));

        //设置游戏名称  标签
        helper.setText(R.id.gameName, itemData.getName());
        helper.setText(R.id.gameLabels, itemData.getLabel());
        //设置item的点击事件
        helper.getView(R.id.rootView).setOnClickListener(view -> {
            //跳转到游戏介绍页面
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            // Copies the row's fields into a transmit model, records 搜索结果 as the source, and
            // passes it under the GAME_Model extra.
            GameTransmitModel model = new GameTransmitModel();
            model.setId(itemData.getId());
            model.setIcon("https://img.app.example/" + itemData.getIcon());
            model.setGameName(itemData.getName());
            model.setLabel(itemData.getLabel());
            model.setAndroidUrl(itemData.getAndroidUrl());
            model.setPackageName(itemData.getPackageName());
            model.setFrom("搜索结果");
            model.setGameType(itemData.getType());
            intent.putExtra("GAME_Model", model);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });

        SearchDownloadProgressButton mDownloadProgressButton = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        mDownloadProgressButton.unRegisterListeners();

        // One-element array so the click lambda below can see and replace the task created on the
        // first tap; it is fresh per bind, so a rebind starts again from the store lookup.
        final DownloadTask[] task = {null};

        //根据游戏类型判断显示的字符
        if (itemData.getType().equals("0")) {
            // Type "0" rows are web games with no download, so the button only shows a start
            // label.
            mDownloadProgressButton.setCurrentText("开始");
        } else {
            mDownloadProgressButton.setCurrentText("下载");
            //恢复已有的下载任务
            Progress mProgress = DownloadManager.getInstance().get(itemData.getAndroidUrl());
            // DownloadManager keeps saved progress under the URL used as the task tag, so an
            // existing download is found again; restoring it registers this row's button listener
            // plus the log listener.
            if (mProgress != null) {
                task[0] = OkDownload.restore(mProgress)
                        .register(new DesListener(mDownloadProgressButton))
                        .register(new LogDownloadListener());
            }

            // Installed state takes priority over saved progress, so an installed game shows 打开
            // even if its task still exists.
            if (AppUtils.isAppInstalled(itemData.getPackageName())) {//判断是否安装了
                mDownloadProgressButton.setCurrentText("打开");
            } else if (task[0] != null) {
                // Otherwise the label comes from the restored status; for example, a task paused
                // at fraction 0.456 shows 继续 with 46 percent.
                refreshUi(mDownloadProgressButton, task[0].progress);
            } else {
                mDownloadProgressButton.setCurrentText("下载");
            }
        }

        //设置按钮的点击事件
        mDownloadProgressButton.setOnClickListener(v -> {
            //游戏搜索结果非游戏详情点击
            BuryingPointUtils.buttonNotDetailClick(mContext, itemData.getId(), itemData.getName(), itemData.getType(), "搜索结果");
            //打开网页游戏
            if (itemData.getType().equals("0")) {
                // Resolves a playable URL from the Android URL; an empty result opens nothing.
                String mWebUrl = ShanDianWanUtils.loadWebUrl(mContext, itemData.getAndroidUrl());
                if (!mWebUrl.equals("")) {
                    Intent mIntent = new Intent(mContext, GameWebViewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("GAME_WEB_VIEW_URL", mWebUrl);
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            } else {
                // Checked again at tap time because the app may have been installed after binding;
                // launching returns before any task is created.
                if (AppUtils.isAppInstalled(itemData.getPackageName())) {//判断是否安装了
                    AppUtils.launchApp(itemData.getPackageName());//已安装则直接打开
                    return;
                }
                // On the first tap with no saved task, a model is attached as extra1 and the task
                // is saved, so its progress is stored where the binding-time lookup reads it.
                if (task[0] == null) {
                    GameTransmitModel model = new GameTransmitModel();
                    model.setId(itemData.getId());
                    model.setIcon("https://img.app.example/" + itemData.getIcon());
                    model.setGameName(itemData.getName());
                    model.setLabel(itemData.getLabel());
                    model.setAndroidUrl(itemData.getAndroidUrl());
                    model.setPackageName(itemData.getPackageName());
                    model.setGameType(itemData.getType());

                    GetRequest<File> request = OkGo.get(itemData.getAndroidUrl());
                    task[0] = OkDownload.request(itemData.getAndroidUrl(), request)
                            .extra1(model)//设置额外参数
                            .save()
                            .register(new DesListener(mDownloadProgressButton))
                            .register(new LogDownloadListener());
                }
                // The current status picks the action: not started, paused or failed resumes;
                // loading pauses; finished opens or installs. Other statuses, such as WAITING,
                // match no case and do nothing.
                switch (task[0].progress.status) {
                    //继续下载
                    case Progress.NONE://未下载
                    case Progress.PAUSE://暂停
                    case Progress.ERROR://出错
                        // The button switches to downloading before start, because onProgress only
                        // draws while the button is in that state.
                        mDownloadProgressButton.setState(SearchDownloadProgressButton.STATE_DOWNLOADING);
                        task[0].start();
                        break;
                    case Progress.LOADING://下载中
                        mDownloadProgressButton.setState(SearchDownloadProgressButton.STATE_PAUSE);
                        mDownloadProgressButton.setCurrentText("继续");
                        // Status is set to PAUSE right away, so the next tap reads PAUSE and
                        // resumes regardless of when pause() updates it.
                        task[0].progress.status = Progress.PAUSE;
                        task[0].pause();
                        break;
                    case Progress.FINISH://下载完成
                        // The package name is read from the downloaded APK file rather than from
                        // the row, so the check matches what that file installs.
                        if (AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))) {//判断是否安装了
                            AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                        } else {
                            AppUtils.installApp(task[0].progress.filePath);//没有安装时打开下载的APK
                        }
                        break;
                }
            }
        });
    }

    /**
     * 为item中的按钮设置相关的属性
     *
     * @param progressButton 需要设置属性的自定义按钮
     * @param progress       设置的属性所依赖的数据
     */
    private void refreshUi(SearchDownloadProgressButton progressButton, Progress progress) {
        // Maps a restored or failed task's status to the button. NONE and PAUSE both show the
        // paused look with the fraction as a rounded percent; for example, 0.3 gives 30.
        switch (progress.status) {
            case Progress.NONE: // 未下载
            case Progress.PAUSE: // 下载暂停
                progressButton.setState(SearchDownloadProgressButton.STATE_PAUSE);
                progressButton.setProgressText("下载中", Math.round(progress.fraction * 100));
                progressButton.setCurrentText("继续");
                break;
            case Progress.LOADING: // 下载中
                progressButton.setState(SearchDownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.ERROR:
                progressButton.setCurrentText("继续");
                break;
            case Progress.WAITING:
                progressButton.setCurrentText("连接中...");
                break;
            case Progress.FINISH: // 下载完成
                // A finished file shows 打开 when ApkUtils.isAvailable accepts it, otherwise 安装; a
                // tap on a FINISH task then launches or installs.
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                    progressButton.setCurrentText("打开");
                } else {
                    progressButton.setCurrentText("安装");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pairs with the unregister in convert, which covers rows that are rebound without being
     * recycled first.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //行被回收，按钮不再接收之前游戏的下载进度
        ((SearchDownloadProgressButton) holder.getView(R.id.gameBtn)).unRegisterListeners();
    }

    /**
     * 下载的监听
     */
    private class DesListener extends DownloadListener {
        /**
         * Each listener serves one button, which is also handed to the base listener as its tag so
         * that unRegisterListeners can find it.
         */
        SearchDownloadProgressButton mDownloadProgressButton;

        DesListener(SearchDownloadProgressButton progressButton) {
            super(progressButton);
            mDownloadProgressButton = progressButton;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // A paused button keeps its 继续 label even if late progress arrives.
            if (mDownloadProgressButton.getState() == SearchDownloadProgressButton.STATE_DOWNLOADING) {//加载进度
                mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
            }
        }

        @Override
        public void onError(Progress progress) {

            // Prints the failure cause if there is one, then lets refreshUi show 继续 for the ERROR
            // status so the next tap resumes.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // On completion the installer opens at once, and the whole list is rebound so every
            // row recomputes its label from installed state and saved progress.
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(SearchDownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);//没有安装时打开下载的APK
            notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
