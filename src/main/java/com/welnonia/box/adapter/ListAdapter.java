/*
 * Binds the ranking lists, where currentItem picks the board (0 新游榜, 1 下载榜, 2 轻游榜, 3 人气榜) and thus
 * the label sent to analytics and to the detail screen. Each row shows its rank, a cross-faded
 * rounded icon, the name and the label, and tapping the row opens the introduction screen. The
 * DownloadProgressButton opens a web game for type "0". For other types it launches, downloads,
 * pauses or installs the APK through an OkDownload task keyed by its URL and restored from the
 * download database on bind. DesListener relays task callbacks to the button, and refreshUi turns
 * a saved status into button state and text.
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
import com.welnonia.box.model.RankModel;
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

public class ListAdapter extends BaseQuickAdapter<RankModel.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Board index fixed at construction; values outside 0 to 3 send no analytics event and leave
     * the detail model's source unset.
     */
    private int currentItem;

    public ListAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<RankModel.DataBean.ListBean> data,int currentItem) {
        super(layoutResId, data);
        this.context = context;
        this.currentItem = currentItem;
    }
    @Override
    protected void convert(BaseViewHolder helper, RankModel.DataBean.ListBean item) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(30))
                .placeholder(R.drawable.small_place_icon);

        ImageView imageView = helper.getView(R.id.gameIcon);

        // The cross-fade blends from the placeholder into the loaded icon instead of swapping
        // abruptly.
        Glide.with(context).asDrawable().apply(options)
                .load("https://img.cdn.example/" + item.getIcon())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        // Holds the row's download task in an array so the click lambda can replace it; each bind
        // gets a new array.
        final DownloadTask[] task = {null};
        // Rank is the adapter position plus one: the ints add first, then + "" makes text, so
        // position 9 shows "10".
        helper.setText(R.id.ranking , helper.getAdapterPosition()+1 + "");
        helper.setText(R.id.gameName,item.getGameName());
        helper.setText(R.id.gameLabels, item.getLabel());

        DownloadProgressButton gameBtn = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        gameBtn.unRegisterListeners();

        // Type "0" rows skip every download lookup and only show 开始.
        if(item.getGameType().equals("0")){
            gameBtn.setCurrentText("开始");
        }else{
            gameBtn.setCurrentText("下载");

            //得到下载信息，从数据库中取出
            Progress progress = DownloadManager.getInstance().get(item.getAndroidUrl());

            // A saved Progress for this URL means a task exists from an earlier download;
            // restore() rebuilds it, and the DesListener tagged with gameBtn routes its callbacks
            // to this row.
            if (progress != null) {
                //绑定下载监听
                task[0] = OkDownload.restore(progress).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }

            //根据安装和下载状态设置按钮文字
            if (AppUtils.isAppInstalled(item.getPackageName())) {
                // An installed app shows 打开 whatever the download record says.
                gameBtn.setCurrentText("打开");
            } else {
                if (task[0] != null) {
                    //刷新界面
                    refreshUi(gameBtn, task[0].progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }

        // The handler is bound again with the row and decides at tap time, so an install done
        // after the bind is already seen.
        gameBtn.setOnClickListener(view -> {

            // Each board index sends its own source label; the four checks are separate ifs, but
            // currentItem can match only one.
            if(currentItem == 0){
                BuryingPointUtils.buttonNotDetailClick(mContext,item.getGameId(),item.getGameName(),item.getGameType(),"新游榜");
            }
            if(currentItem == 1){
                BuryingPointUtils.buttonNotDetailClick(mContext,item.getGameId(),item.getGameName(),item.getGameType(),"下载榜");
            }
            if(currentItem == 2){
                BuryingPointUtils.buttonNotDetailClick(mContext,item.getGameId(),item.getGameName(),item.getGameType(),"轻游榜");
            }
            if(currentItem == 3){
                BuryingPointUtils.buttonNotDetailClick(mContext,item.getGameId(),item.getGameName(),item.getGameType(),"人气榜");
            }

            if(item.getGameType().equals("0")){
                String url = ShanDianWanUtils.loadWebUrl(mContext,item.getAndroidUrl());
                // An empty web URL stops the tap after the analytics event is logged.
                if(url.equals("")){
                    return;
                }

                Intent intent = new Intent(mContext, GameWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GAME_WEB_VIEW_URL", url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else{
                //如果应用已经安装，启动应用
                if (AppUtils.isAppInstalled(item.getPackageName())) {
                    AppUtils.launchApp(item.getPackageName());
                } else {
                    // Only the first tap on a row without a stored task creates one; the model
                    // kept in extra1 describes the game for the download record.
                    if (task[0] == null) {
                        GameTransmitModel gameTransmitModel = new GameTransmitModel();
                        gameTransmitModel.setId(item.getGameId());
                        gameTransmitModel.setIcon("https://img.cdn.example/" + item.getIcon());
                        gameTransmitModel.setGameName(item.getGameName());
                        gameTransmitModel.setLabel(item.getLabel());
                        gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
                        gameTransmitModel.setGameType(item.getGameType());
                        gameTransmitModel.setPackageName(item.getPackageName());
                        gameTransmitModel.setGameType(item.getGameType());

                        GetRequest<File> request = OkGo.get(item.getAndroidUrl());
                        // Tagging by the APK URL and calling save() let DownloadManager.get find
                        // the task on the next bind, which restores it instead of creating
                        // another.
                        task[0] = OkDownload.request(item.getAndroidUrl(), request)
                                .extra1(gameTransmitModel)
                                .save()
                                .register(new DesListener(gameBtn))
                                .register(new LogDownloadListener());
                    }

                    // Paused, new or failed tasks start, a running one pauses, and a finished one
                    // is launched or installed; WAITING has no case, so tapping a queued download
                    // changes nothing.
                    switch (task[0].progress.status) {
                        case Progress.PAUSE:
                        case Progress.NONE:
                        case Progress.ERROR:
                            //开始下载
                            gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                            task[0].start();
                            break;
                        case Progress.LOADING:
                            //暂停下载
                            gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                            gameBtn.setCurrentText("继续");
                            // Writing PAUSE before pause() means an immediate second tap resumes
                            // rather than pausing twice.
                            task[0].progress.status = Progress.PAUSE;
                            task[0].pause();
                            break;
                        // FINISH checks the package inside the downloaded file at filePath, then
                        // launches it if installed or opens the installer.
                        case Progress.FINISH:
                            //判断是否安装过，如果安装过启动应用.
                            if (AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))) {
                                AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                            } else {
                                AppUtils.installApp(task[0].progress.filePath);
                            }
                            break;
                    }
                }
            }

        });


        // The row tap opens the introduction screen with the item's fields and the board label
        // picked by currentItem.
        helper.getView(R.id.rootView).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel gameTransmitModel = new GameTransmitModel();

            gameTransmitModel.setId(item.getGameId());
            gameTransmitModel.setIcon("https://img.cdn.example/" + item.getIcon());
            gameTransmitModel.setGameName(item.getGameName());
            gameTransmitModel.setLabel(item.getLabel());
            gameTransmitModel.setAndroidUrl(item.getAndroidUrl());
            gameTransmitModel.setGameType(item.getGameType());
            gameTransmitModel.setPackageName(item.getPackageName());

            if(currentItem == 0){
                gameTransmitModel.setFrom("新游榜");
            }
            if(currentItem == 1){
                gameTransmitModel.setFrom("下载榜");
            }
            if(currentItem == 2){
                gameTransmitModel.setFrom("轻游榜");
            }
            if(currentItem == 3){
                gameTransmitModel.setFrom("人气榜");
            }

            intent.putExtra("GAME_Model", gameTransmitModel);
            intent.putExtra("STATISTIC_TYPE", "game");

            mContext.startActivity(intent);
        });

    }


    //根据下载状态刷新按钮
    private void refreshUi(DownloadProgressButton gameBtn, Progress progress) {
        // Statuses without a case leave the button untouched. NONE and PAUSE show the paused
        // state, 继续 and the stored percentage; for example, fraction 0.72 gives 72.
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                gameBtn.setProgressText("下载中", Math.round(progress.fraction * 100.0F));
                gameBtn.setCurrentText("继续");
                break;
            // ERROR only changes the text to 继续; the next tap hits the ERROR case in the click
            // switch and restarts.
            case Progress.ERROR:
                gameBtn.setCurrentText("继续");
                break;
            case Progress.WAITING:
                gameBtn.setCurrentText("连接中...");
                break;
            // LOADING sets the downloading state, so onProgress starts drawing the percentage.
            case Progress.LOADING:
                gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.FINISH:
                // On FINISH the text is 打开 if ApkUtils.isAvailable accepts the downloaded file,
                // otherwise 安装.
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                    gameBtn.setCurrentText("打开");
                } else {
                    gameBtn.setCurrentText("安装");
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
     * Download listener for one button; it calls the adapter's refreshUi and notifyDataSetChanged,
     * which is why it is an inner class of this adapter.
     */
    private class DesListener extends DownloadListener {
        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton downloadProgressButton) {
            // gameBtn is the listener tag, so the listeners on one task are keyed by the button
            // they drive.
            super(downloadProgressButton);
            this.mDownloadProgressButton = downloadProgressButton;
        }

        /**
         * Left empty: the tap that calls start() has already set the downloading state.
         */
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Drawing only in STATE_DOWNLOADING keeps late callbacks from overwriting a button
            // that was just paused.
            if (mDownloadProgressButton.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100.0F));
            }
        }

        @Override
        public void onError(Progress progress) {
            // Any exception is printed, and the button is refreshed from the ERROR status, which
            // shows 继续.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            //按钮文字变为"安装"

            mDownloadProgressButton.setCurrentText("安装");
            // After STATE_FINISH, onProgress no longer draws, and the installer opens without
            // waiting for a tap.
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);
            // Rebinding all rows re-reads install and download state for every game.
            notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

}
