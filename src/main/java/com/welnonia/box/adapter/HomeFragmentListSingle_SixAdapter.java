/*
 * Fills the best-seller rank rows with the same behaviour as the download-rank list: icon, name
 * and labels, a row click to the game detail screen, and a progress button whose action depends on
 * game type, install state and download status. Download state lives in OkDownload tasks keyed by
 * the Android URL, so it survives rebinding and is restored in convert before the button's text is
 * chosen. Each restored or newly created task carries a DesListener that holds the row's button,
 * and that listener repaints the button as OkDownload reports progress, errors and completion. The
 * click lambda and the display code share a one-slot task holder that is rebuilt on every bind,
 * and refreshUi holds the status-to-label mapping used when binding and on error.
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
import com.welnonia.box.model.IndexBean;
import com.welnonia.box.ui.GameWebViewActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.utils.ShanDianWanUtils;
import com.welnonia.box.widgets.DownloadProgressButton;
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

public class HomeFragmentListSingle_SixAdapter extends BaseQuickAdapter<IndexBean.DataBean.BestSellerRanksBean.List2BeanX, BaseViewHolder> {

    /**
     * This context drives Glide loading and the ApkUtils file check; click lambdas rely on the
     * base adapter's mContext.
     */
    private Context context;

    public HomeFragmentListSingle_SixAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<IndexBean.DataBean.BestSellerRanksBean.List2BeanX> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.DataBean.BestSellerRanksBean.List2BeanX item) {
        // The 30-pixel corner radius and the small_place_icon placeholder apply to every icon, and
        // the placeholder shows until the remote image arrives.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(30)).placeholder(R.drawable.small_place_icon);

        Glide.with(context)
                .asDrawable().apply(options)
                .load("https://img.gamebox.example/" + item.getIcon())
                .into((ImageView) helper.getView(R.id.gameIcon));

        helper.setText(R.id.gameName, item.getGameName());
        helper.setText(R.id.gameLabels, item.getLabel());

        // Opening details sends a GameTransmitModel marked with the source "精选" under
        // "GAME_Model", with "game" as the statistic type.
        helper.getView(R.id.gameItem).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);

            GameTransmitModel gameTransmitModel = new GameTransmitModel();
            gameTransmitModel.setId(item.getGameId());
            gameTransmitModel.setIcon("https://img.gamebox.example/" + item.getIcon());
            gameTransmitModel.setGameName(item.getGameName());
            gameTransmitModel.setLabel(item.getLabel());
            gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
            gameTransmitModel.setPackageName(item.getPackageName());
            gameTransmitModel.setFrom("精选");
            gameTransmitModel.setGameType(item.getGameType());

            intent.putExtra("GAME_Model", gameTransmitModel);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });

        final DownloadProgressButton progressButton = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        progressButton.unRegisterListeners();
        // Single-element holder so the click listener can create the task lazily
        final DownloadTask[] task = {null};

        // Game type "0" means play in a web view, so only the "开始" label is set and no download
        // progress is looked up.
        if (item.getGameType().equals("0")) {
            progressButton.setCurrentText("开始");
        } else {
            progressButton.setCurrentText("下载");

            // This lookup uses the Android URL as the key because the task created on click is
            // registered under that same URL, so a row bound again after a click picks up the
            // stored progress, percentage and file path.
            Progress progress = DownloadManager.getInstance().get(item.getAndroidUrl());
            if (progress != null) {
                task[0] = OkDownload.restore(progress)
                        .register(new DesListener(progressButton))
                        .register(new LogDownloadListener());
            }

            // The "打开" label beats any download label once the package is installed, even though
            // the listeners above stay registered on the restored task.
            if (AppUtils.isAppInstalled(item.getPackageName())) {
                progressButton.setCurrentText("打开");
            } else {
                if (task[0] != null) {
                    refreshUi(progressButton, task[0].progress);
                } else {
                    progressButton.setCurrentText("下载");
                }
            }
        }

        progressButton.setOnClickListener(v -> {
            BuryingPointUtils.buttonNotDetailClick(mContext, item.getGameId(), item.getGameName(), item.getGameType(), "精选");
            if(item.getGameType().equals("0")){
                String webUrl = ShanDianWanUtils.loadWebUrl(mContext,item.getAndroidUrl());

                // An empty result from loadWebUrl means there is nothing to open, so the click
                // returns early.
                if(webUrl.equals("")){
                    return;
                }

                Intent intent = new Intent(mContext, GameWebViewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("GAME_WEB_VIEW_URL", webUrl);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            }else {
                if(AppUtils.isAppInstalled(item.getPackageName())){
                    AppUtils.launchApp(item.getPackageName());
                    return;
                }else {
                    // The task is built only on the first download click of a bind that found no
                    // saved progress; extra1 keeps the game fields with the stored record, and
                    // save() writes it so the next bind can restore it.
                    if (task[0] == null) {
                        GameTransmitModel gameTransmitModel = new GameTransmitModel();
                        gameTransmitModel.setId(item.getGameId());
                        gameTransmitModel.setIcon("https://img.gamebox.example/" + item.getIcon());
                        gameTransmitModel.setGameName(item.getGameName());
                        gameTransmitModel.setLabel(item.getLabel());
                        gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
                        gameTransmitModel.setPackageName(item.getPackageName());
                        gameTransmitModel.setGameType(item.getGameType());

                        GetRequest<File> request = OkGo.get(item.getAndroidUrl());

                        task[0] = OkDownload.request(item.getAndroidUrl(), request)
                                .extra1(gameTransmitModel)
                                .save()
                                .register(new DesListener(progressButton))
                                .register(new LogDownloadListener());
                    }
                    // The status read here decides the action: NONE, PAUSE and ERROR set the
                    // downloading state first and then start, LOADING pauses, and FINISH installs
                    // or launches; a WAITING task matches no case and the click has no effect.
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
                            // The status is written by hand before pause(), so a second click
                            // right away reads PAUSE and resumes.
                            task[0].progress.status = Progress.PAUSE;
                            task[0].pause();
                            break;
                        case Progress.FINISH:
                            // The package name comes from the APK at the saved file path, so
                            // launch or install depends on what was actually downloaded.
                            if(AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))){
                                AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                            }else {
                                AppUtils.installApp(task[0].progress.filePath);
                            }
                            break;
                    }
                }
            }
        });
    }

    private void refreshUi(DownloadProgressButton progressButton, Progress progress) {
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                progressButton.setState(DownloadProgressButton.STATE_PAUSE);
                // The percentage is the fraction times 100, rounded; a saved fraction of 0.734
                // shows 73.
                progressButton.setProgressText("下载中", Math.round(progress.fraction * 100));
                progressButton.setCurrentText("继续");
                break;
            case Progress.ERROR:
                progressButton.setCurrentText("继续");
                break;
            case Progress.WAITING:
                progressButton.setCurrentText("连接中...");
                break;
            case Progress.LOADING:
                progressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.FINISH:
                // A finished file shows "打开" when ApkUtils.isAvailable accepts it and "安装"
                // otherwise; the click path decides separately by checking whether the APK's
                // package is installed.
                if(ApkUtils.isAvailable(context, new File(progress.filePath))){
                    progressButton.setCurrentText("打开");
                }else {
                    progressButton.setCurrentText("安装");
                }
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
     * The button doubles as this listener's tag, passed to the DownloadListener constructor, so
     * listeners can be found and removed per button.
     */
    private class DesListener extends DownloadListener {
        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton downloadProgressButton) {
            super(downloadProgressButton);

            mDownloadProgressButton = downloadProgressButton;
        }


        /**
         * There is nothing to do here, because the click has already put the button into the
         * downloading state before start().
         */
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Updates are ignored unless the button is downloading, so a pause click that set
            // STATE_PAUSE is not overwritten by late progress callbacks.
            if (mDownloadProgressButton.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
            // The error status goes through refreshUi, which shows "继续"; the click switch then
            // treats ERROR like a pause and starts again.
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);

            // Every row is rebound after the install prompt, so each button recomputes its label
            // from install state and stored progress.
            notifyDataSetChanged();
        }

        /**
         * Removal is left without any button change.
         */
        @Override
        public void onRemove(Progress progress) {

        }
    }
}
