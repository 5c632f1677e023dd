/*
 * Binds a list of recommended games to rows that show a rounded icon, a name and a download
 * button, and drives each button through a download, pause, install and open cycle. convert builds
 * each row. Tapping the row opens the game's introduction screen, and the button's state is
 * rebuilt from any download record stored under the game's Android URL. A button tap creates or
 * reuses an OkDownload task keyed by that URL. A DesListener registered with the button as its tag
 * then pushes progress and completion back onto the button. refreshUi maps a stored Progress
 * status to the button's look, and onViewRecycled detaches listeners so a reused button stops
 * following an old task.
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

public class GuessLikeGamesAdapter extends BaseQuickAdapter<RightGameBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used for Glide loads and for the APK check in refreshUi; the click handlers use the base
     * adapter's mContext instead.
     */
    private Context context;


    public GuessLikeGamesAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RightGameBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RightGameBean.DataBean.ListBean item) {
        // Icons are clipped with a 30-pixel corner radius and show a local placeholder until
        // loaded; the stored icon value is a path appended to a fixed image host.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(30))
                .placeholder(R.drawable.small_place_icon);
        Glide.with(context).asDrawable().apply(options)
                .load("https://img.example/" + item.getIcon())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((ImageView) helper.getView(R.id.gameIcon)));
        helper.setText(R.id.gameName, item.getName());
        // The whole row opens the introduction screen, passing the game as a model extra with game
        // type "1" and a fixed source label, plus a statistics type of "game".
        helper.getView(R.id.gameItem).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel gameTransmitModel = new GameTransmitModel();
            gameTransmitModel.setId(item.getId());
            gameTransmitModel.setIcon("https://img.example/" + item.getIcon());
            gameTransmitModel.setGameName(item.getName());
            gameTransmitModel.setLabel(item.getLabel());
            gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
            gameTransmitModel.setGameType("1");
            gameTransmitModel.setPackageName(item.getPackageName());
            gameTransmitModel.setFrom("猜你喜欢");
            intent.putExtra("GAME_Model", gameTransmitModel);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });

        // A one-element array lets the click lambda below create the task on a later tap and keep
        // it for the taps after that, since a lambda cannot reassign a captured local.
        final DownloadTask[] task = {null};
        final DownloadProgressButton progressButton = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        progressButton.unRegisterListeners();
        // Default label: refreshUi leaves the text unchanged for a LOADING task, so without this a
        // reused button could keep the previous game's text.
        progressButton.setCurrentText("下载");
        // Records are looked up by the Android URL, the same tag a task gets when created on
        // click, so a task saved by an earlier tap is found again when the row is bound.
        Progress progress = DownloadManager.getInstance().get(item.getAndroidUrl());
        if (progress != null) {
            // The restored task gets a fresh DesListener tied to this button, so progress reaches
            // the button that currently shows this game.
            task[0] = OkDownload.restore(progress)
                    .register(new DesListener(progressButton))
                    .register(new LogDownloadListener());
        }
        // An installed package takes priority over any download record, so a finished or partial
        // download still shows the open label once the app is present.
        if (AppUtils.isAppInstalled(item.getPackageName())) {
            progressButton.setCurrentText("打开");
        } else {
            if (task[0] != null) {
                refreshUi(progressButton, task[0].progress);
            } else {
                progressButton.setCurrentText("下载");
            }
        }
        progressButton.setOnClickListener(view -> {
            // Every tap first goes to BuryingPointUtils.buttonNotDetailClick with the game id,
            // name, type "1" and source label, before the install check.
            BuryingPointUtils.buttonNotDetailClick(mContext, item.getId(), item.getName(), "1", "猜你喜欢");
            //当app安装 --> 打开按钮处理逻辑
            if (AppUtils.isAppInstalled(item.getPackageName())) {
                AppUtils.launchApp(item.getPackageName());
                return;
            }
            // The first tap with no stored record builds the task. The game model rides along as
            // extra1, and save() writes the record that the lookup in convert finds on the next
            // bind. A fresh task reports NONE, so the switch below starts it at once.
            if (task[0] == null) {
                GameTransmitModel gameTransmitModel = new GameTransmitModel();
                gameTransmitModel.setId(item.getId());
                gameTransmitModel.setIcon("https://img.example/" + item.getIcon());
                gameTransmitModel.setGameName(item.getName());
                gameTransmitModel.setLabel(item.getLabel());
                gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
                gameTransmitModel.setPackageName(item.getPackageName());
                gameTransmitModel.setGameType("1");
                GetRequest<File> request = OkGo.get(item.getAndroidUrl());
                task[0] = OkDownload.request(item.getAndroidUrl(), request)
                        .extra1(gameTransmitModel)
                        .save()
                        .register(new DesListener(progressButton))
                        .register(new LogDownloadListener());
            }
            // A tap toggles by status: PAUSE, NONE and ERROR start or resume, LOADING pauses, and
            // FINISH opens or installs. A WAITING task matches no case, so that tap only does the
            // call above.
            switch (task[0].progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    task[0].start();
                    break;
                case Progress.LOADING:
                    progressButton.setState(DownloadProgressButton.STATE_PAUSE);
                    progressButton.setCurrentText("继续");
                    // The status is flipped to PAUSE right away so the next tap takes the start
                    // branch even before the library reports the pause itself.
                    task[0].progress.status = Progress.PAUSE;
                    task[0].pause();
                    break;
                case Progress.FINISH:
                    //根据包名判断是否安装app，如果安装，提示打开app，否则提示安装app
                    if (AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))) {
                        AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                    } else {
                        AppUtils.installApp(task[0].progress.filePath);
                    }

                    break;
            }
        });
    }

    /**
     * Maps a stored status onto the button when a row is bound or a download fails. NONE is
     * treated like PAUSE: for example, a fraction of 0.456 becomes 45.6, rounds to 46, and is
     * shown with the same label the click handler sets on pause.
     */
    private void refreshUi(DownloadProgressButton progressButton, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                progressButton.setState(DownloadProgressButton.STATE_PAUSE);
                progressButton.setProgressText("下载中", Math.round(progress.fraction * 100));
                progressButton.setCurrentText("继续");
                break;
            case Progress.FINISH:
                // FINISH checks the file at filePath: ApkUtils.isAvailable chooses between the
                // open and install labels.
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                    progressButton.setCurrentText("打开");
                } else {
                    progressButton.setCurrentText("安装");
                }
                break;
            case Progress.ERROR:
                progressButton.setCurrentText("继续");
                break;
            // LOADING only switches the state; the text is left as set before, and onProgress
            // fills in the percentage.
            case Progress.LOADING:
                progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.WAITING:
                progressButton.setCurrentText("连接中...");
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //行被回收，按钮不再接收之前游戏的下载进度
        ((DownloadProgressButton) holder.getView(R.id.gameBtn)).unRegisterListeners();
    }

    /**
     * Forwards one task's events to the button given as its tag. onProgress draws the percentage
     * only while the button is in the downloading state, so a late update does not overwrite a
     * paused or finished button.
     */
    private class DesListener extends DownloadListener {
        DownloadProgressButton mDownloadProgressButton;

        /**
         * @param tag tag 标志
         */
        DesListener(DownloadProgressButton tag) {
            super(tag);
            mDownloadProgressButton = tag;
        }

        @Override
        public void onProgress(Progress progress) {
            switch (mDownloadProgressButton.getState()) {
                case DownloadProgressButton.STATE_DOWNLOADING:
                    mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
                    break;
            }
        }

        @Override
        public void onFinish(File t, Progress progress) {
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);
            GuessLikeGamesAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onRemove(Progress progress) {

        }
    }
}
