/*
 * Fills each row of a game list with the icon, name and labels, and a DownloadProgressButton that
 * either opens a web game (type "0") or drives an OkDownload task for the game's APK. The task is
 * keyed by the Android URL and restored from DownloadManager on every bind, so a row shows saved
 * progress after scrolling or a restart. convert prepares the button text and click handler, which
 * share the task through a one-element array; refreshUi turns a Progress status into button text
 * and state, and DesListener forwards live download events to that button. Listeners use the
 * button as their tag and are unregistered on rebind and recycle, so a reused row drops the
 * previous game's updates.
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

/**
 * 精选
 */
public class HomeFragmentListSingle_FiveAdapter extends BaseQuickAdapter<IndexBean.DataBean.BestSellerRanksBean.List1BeanX, BaseViewHolder> {

    /**
     * Context passed in by the caller and used for Glide loading and the APK check in refreshUi;
     * the click lambdas use the inherited mContext.
     */
    private Context context;

    public HomeFragmentListSingle_FiveAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<IndexBean.DataBean.BestSellerRanksBean.List1BeanX> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.DataBean.BestSellerRanksBean.List1BeanX item) {
        // The icon gets 30-pixel rounded corners and a small placeholder until the image loads
        // from the host prefix plus the item's icon path.
        RequestOptions myOptions = new RequestOptions()
                .transform(new RoundedCorners(30))
                .placeholder(R.drawable.small_place_icon);
        Glide.with(context).asDrawable().apply(myOptions)
                .load("https://images.example/" + item.getIcon())
                .into((ImageView) helper.getView(R.id.gameIcon));
        helper.setText(R.id.gameName, item.getGameName());
        helper.setText(R.id.gameLabels, item.getLabel());
        // A row tap opens the detail screen with the game packed into a GameTransmitModel under
        // "GAME_Model", source "精选", statistic type "game".
        helper.getView(R.id.gameItem).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel model = new GameTransmitModel();
            model.setId(item.getGameId());
            model.setIcon("https://images.example/" + item.getIcon());
            model.setGameName(item.getGameName());
            model.setLabel(item.getLabel());
            model.setAndroidUrl(item.getAndroidUrl());
            model.setPackageName(item.getPackageName());
            model.setFrom("精选");
            model.setGameType(item.getGameType());
            intent.putExtra("GAME_Model", model);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });
        final DownloadProgressButton gameBtn = helper.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        gameBtn.unRegisterListeners();
        // A single-slot array lets the click lambda replace the task created in this bind; a
        // captured local itself must be effectively final.
        final DownloadTask[] task = {null};
        // Type "0" games need no download, so only the other branch looks up a task.
        if (item.getGameType().equals("0")) {
            gameBtn.setCurrentText("开始");
        } else {
            gameBtn.setCurrentText("下载");
            // The Android URL is the task's tag, so a record persisted earlier comes back here and
            // is rebound to this button's listeners.
            Progress progress = DownloadManager.getInstance().get(item.getAndroidUrl());
            if (progress != null) {
                task[0] = OkDownload.restore(progress).register(new DesListener(gameBtn)).register(new LogDownloadListener());
            }
            // Installed state takes priority: the button says "打开" even when a task record also
            // exists.
            if (AppUtils.isAppInstalled(item.getPackageName())) {
                gameBtn.setCurrentText("打开");
            } else {
                if (task[0] != null) {
                    refreshUi(gameBtn, task[0].progress);
                } else {
                    gameBtn.setCurrentText("下载");
                }
            }
        }
        //游戏点击事件
        gameBtn.setOnClickListener(v -> {
            // The tap is recorded before anything else, even when it ends up doing nothing.
            BuryingPointUtils.buttonNotDetailClick(mContext, item.getGameId(), item.getGameName(), item.getGameType(), "精选");
            if (item.getGameType().equals("0")) {
                String loadWebUrl = ShanDianWanUtils.loadWebUrl(mContext, item.getAndroidUrl());
                // No web URL means nothing to open, so the tap returns without starting a screen.
                if (loadWebUrl.equals(""))
                    return;
                Intent intent = new Intent(mContext, GameWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GAME_WEB_VIEW_URL", loadWebUrl);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                // The check is repeated on tap since the package may have been installed after
                // binding.
                if (AppUtils.isAppInstalled(item.getPackageName())) {
                    AppUtils.launchApp(item.getPackageName());
                    return;
                }
                // With no restored task, a new one is created and saved under the URL so later
                // binds restore it; it starts in status NONE, which the switch below turns into
                // start().
                if (task[0] == null) {
                    GameTransmitModel model = new GameTransmitModel();
                    model.setId(item.getGameId());
                    model.setIcon("https://images.example/" + item.getIcon());
                    model.setGameName(item.getGameName());
                    model.setLabel(item.getLabel());
                    model.setAndroidUrl(item.getAndroidUrl());
                    model.setPackageName(item.getPackageName());
                    model.setGameType(item.getGameType());
                    GetRequest<File> request = OkGo.get(item.getAndroidUrl());
                    //构建一个下载任务
                    task[0] = OkDownload
                            .request(item.getAndroidUrl(), request)
                            .extra1(model)
                            .save()
                            .register(new DesListener(gameBtn))
                            .register(new LogDownloadListener());
                }
                // Status decides the tap: PAUSE, NONE and ERROR start the task, LOADING pauses it,
                // and FINISH installs or launches. WAITING and other statuses fall to default and
                // are ignored.
                switch (task[0].progress.status) {
                    case Progress.PAUSE://暂停
                    case Progress.NONE://无
                    case Progress.ERROR://下载错误
                        gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                        task[0].start();//继续下载。
                        break;
                    case Progress.LOADING://下载中
                        gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                        gameBtn.setCurrentText("继续");
                        // Writing PAUSE before calling pause() makes the next tap resume even if
                        // the task has not yet reported its pause.
                        task[0].progress.status = Progress.PAUSE;
                        task[0].pause(); //暂停下载
                        break;
                    case Progress.FINISH: //下载完成
                        // The package name is read from the downloaded file, then used to choose
                        // between launching the app and running the installer.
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

    /**
     * Sets the button from a status when a restored task is bound or an error arrives. PAUSE at
     * fraction 0.815 shows Math.round(81.5) = 82 and the "继续" label. Statuses not listed have no
     * branch and leave the button unchanged.
     */
    private void refreshUi(DownloadProgressButton mDownloadProgressButton, Progress progress) {
        switch (progress.status) {
            case Progress.WAITING:
                mDownloadProgressButton.setCurrentText("连接中...");
                break;
            case Progress.LOADING:
                mDownloadProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.ERROR:
                mDownloadProgressButton.setCurrentText("继续");
                break;
            case Progress.NONE:
            case Progress.PAUSE:
                mDownloadProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
                mDownloadProgressButton.setProgressText("下载中", Math.round(progress.fraction * 100));
                mDownloadProgressButton.setCurrentText("继续");
                break;
            case Progress.FINISH:
                // The result of ApkUtils.isAvailable for the saved file picks "打开" or "安装".
                if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                    mDownloadProgressButton.setCurrentText("打开");
                } else {
                    mDownloadProgressButton.setCurrentText("安装");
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
     * Bound to one button, which super receives as the tag that lets unRegisterListeners detach
     * this listener.
     */
    private class DesListener extends DownloadListener {

        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton mDownloadProgressButton) {
            super(mDownloadProgressButton);
            this.mDownloadProgressButton = mDownloadProgressButton;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Drawing only in STATE_DOWNLOADING keeps late callbacks from overwriting a paused
            // button; a fraction of 0.25 draws 25.
            if (mDownloadProgressButton.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                mDownloadProgressButton.setProgressText("", Math.round(progress.fraction * 100));
            }
        }

        @Override
        public void onError(Progress progress) {
            // The exception is printed when present, then refreshUi sets "继续" for ERROR, and the
            // next tap restarts via the ERROR case.
            Throwable throwable = progress.exception;
            if (null != throwable) throwable.printStackTrace();
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The installer opens as soon as the download ends, and notifyDataSetChanged rebinds
            // all rows so each button reflects the new state.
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
