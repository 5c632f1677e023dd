/*
 * Binds a list of games of the same type: each row shows a rounded icon and name, opens the
 * introduction screen with a fixed source label on click, and carries a download button. The
 * button follows an OkDownload task keyed by the game's download URL. convert restores any
 * persisted task, registers a DesListener with the button as tag and sets the text via refreshUi,
 * then clicks start, pause, install or launch. Every row is treated as a download game with type
 * "1".
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.RightGameBean;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
 * 同类型游戏适配器
 */

public class SameStyleGamesAdapter extends BaseQuickAdapter<RightGameBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context from the caller, used for Glide loads and the APK check in refreshUi; intents use
     * the base adapter's mContext.
     */
    private Context context;

    public SameStyleGamesAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RightGameBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RightGameBean.DataBean.ListBean bean) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCorners(30))
                .placeholder(R.drawable.small_place_icon);
        Glide.with(context)
                .asDrawable().apply(requestOptions)
                .load("https://static.example/" + bean.getIcon())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.gameIcon));
        helper.setText(R.id.gameName, bean.getName());

        // Game type is always "1" and the source label is fixed here, so the detail screen treats
        // every entry as a downloadable game from this list.
        helper.getView(R.id.gameItem).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel model = new GameTransmitModel();
            model.setId(bean.getId());
            model.setIcon("https://static.example/" + bean.getIcon());
            model.setGameName(bean.getName());
            model.setLabel(bean.getLabel());
            model.setAndroidUrl(bean.getAndroidUrl());
            model.setGameType("1");
            model.setPackageName(bean.getPackageName());
            model.setFrom("同类型游戏");
            intent.putExtra("GAME_Model", model);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });

        // A one-element array lets the click lambda replace the task later, since captured locals
        // must be effectively final; it stays null until a persisted task is found or the first
        // click creates one.
        final DownloadTask[] task = {null};

        final DownloadProgressButton progressButton = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        progressButton.unRegisterListeners();

        progressButton.setCurrentText("下载");
        // Persisted progress is found by the download URL, the same tag the click handler uses
        // with OkDownload.request and save(), so an earlier download gets its listeners back on
        // rebind.
        Progress progress = DownloadManager.getInstance().get(bean.getAndroidUrl());
        if (progress != null) {
            task[0] = OkDownload.restore(progress).register(new DesListener(progressButton)).register(new LogDownloadListener());
        }
        // 刷新按钮状态
        if (AppUtils.isAppInstalled(bean.getPackageName())) {
            progressButton.setCurrentText("打开");
        } else {
            if (task[0] != null) {
                refreshUi(progressButton, task[0].progress);
            } else {
                progressButton.setCurrentText("下载");
            }
        }
        progressButton.setOnClickListener(view -> {
            // The click is reported with type "1" and the fixed source label before any action.
            BuryingPointUtils.buttonNotDetailClick(mContext, bean.getId(), bean.getName(), "1", "同类型游戏");
            if (AppUtils.isAppInstalled(bean.getPackageName())) {
                AppUtils.launchApp(bean.getPackageName());
            } else {
                // A first click with no persisted task builds one keyed by the URL, attaches the
                // model as extra1, persists it with save() and registers the same two listeners as
                // the restore path.
                if (task[0] == null) {
                    GameTransmitModel model = new GameTransmitModel();
                    model.setId(bean.getId());
                    model.setIcon("https://static.example/" + bean.getIcon());
                    model.setGameName(bean.getName());
                    model.setLabel(bean.getLabel());
                    model.setAndroidUrl(bean.getAndroidUrl());
                    model.setPackageName(bean.getPackageName());
                    model.setGameType("1");
                    GetRequest<File> request = OkGo.get(bean.getAndroidUrl());
                    task[0] = OkDownload.request(bean.getAndroidUrl(), request)
                            .extra1(model)
                            .save()
                            .register(new DesListener(progressButton))
                            .register(new LogDownloadListener());
                }
                // NONE, PAUSE or ERROR start or resume, LOADING pauses, FINISH launches or
                // installs; for example, a freshly created task is NONE, so the first click sets
                // the downloading state and starts it.
                switch (task[0].progress.status) {
                    case Progress.NONE:
                    case Progress.PAUSE:
                    case Progress.ERROR:
                        progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                        task[0].start();
                        break;
                    case Progress.LOADING:
                        progressButton.setState(DownloadProgressButton.STATE_PAUSE);
                        progressButton.setCurrentText("继续");
                        // Status is set to PAUSE at once so a quick second click takes the start
                        // branch instead of pausing again before the task reports back.
                        task[0].progress.status = Progress.PAUSE;
                        task[0].pause();
                        break;
                    case Progress.FINISH:
                        // The package name is read from the downloaded APK file, not the bean; it
                        // is launched if installed, otherwise the file goes to the installer.
                        if (AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))) {
                            AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                        } else {
                            AppUtils.installApp(task[0].progress.filePath);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*更新每个Item的状态*/
    private void refreshUi(DownloadProgressButton progressButton, Progress progress) {
        // Maps a restored task's status to the button. New or paused tasks show the saved
        // percentage, rounded from fraction, so 0.456 gives 46; LOADING only sets the state;
        // FINISH picks open or install by ApkUtils.isAvailable on the file; ERROR and WAITING only
        // change the text.
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                progressButton.setState(DownloadProgressButton.STATE_PAUSE);
                progressButton.setProgressText("下载中", Math.round(progress.fraction * 100));
                progressButton.setCurrentText("继续");
                break;
            case Progress.LOADING:
                progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.FINISH:
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                    progressButton.setCurrentText("打开");
                } else {
                    progressButton.setCurrentText("安装");
                }
                break;
            case Progress.ERROR:
                progressButton.setCurrentText("继续");
                break;
            case Progress.WAITING:
                progressButton.setCurrentText("连接中...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //行被回收，按钮不再接收之前游戏的下载进度
        ((DownloadProgressButton) holder.getView(R.id.gameBtn)).unRegisterListeners();
    }

    //定义下载监听器
    private class DesListener extends DownloadListener {
        /**
         * The button this listener draws on; it also serves as the OkServer listener tag.
         */
        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton downloadProgressButton) {
            super(downloadProgressButton);
            mDownloadProgressButton = downloadProgressButton;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Progress is drawn only in the downloading state, so callbacks arriving after a pause
            // click keep the continue text.
            if (mDownloadProgressButton.getState() != DownloadProgressButton.STATE_DOWNLOADING) {
                return;
            }
            mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
        }

        @Override
        public void onError(Progress progress) {
            // After printing any exception, refreshUi handles the ERROR status by showing the
            // continue text, and the next click restarts through start().
            Throwable throwable = progress.exception;
            if (throwable != null)
                throwable.printStackTrace();
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Marks the button finished, opens the installer for the saved file, then rebinds
            // every row so each re-reads persisted progress and installed state.
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);
            notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
