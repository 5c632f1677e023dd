/*
 * Binds each collected game row and drives the download button in that row. convert fills the
 * icon, name and labels, and a row click opens the detail screen. The heart icon opens a confirm
 * dialog that calls DreamApi.collectCancel and removes the row on success. For downloadable games
 * it restores any saved OkDownload task keyed by the game's Android URL, so the button shows its
 * earlier progress. Button clicks open a web game, launch an installed app, or start, pause,
 * resume or install the download according to the task status. DesListener pushes download events
 * to one button, and refreshUi maps a Progress status to that button's look.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnonia.box.App;
import com.welnonia.box.R;
import com.welnonia.box.http.DreamApi;
import com.welnonia.box.http.MyCallBack;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.MyCollectionBean;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.model.event.CollectionCancelEvent;
import com.welnonia.box.ui.GameWebViewActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.utils.ShanDianWanUtils;
import com.welnonia.box.widgets.CustomDialog;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * The cancel callback removes the uncollected item from this list and checks whether the list
     * is now empty.
     */
    List<MyCollectionBean.DataBean.ListBean> data;
    public MyCollectionAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MyCollectionBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, MyCollectionBean.DataBean.ListBean listBean) {
        // RoundedCorners(30) rounds the icon with a 30 px radius. The placeholder drawable shows
        // until the image arrives.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(30)).placeholder(R.drawable.small_place_icon);
        // The API gives only an icon path, so the fixed base URL is put in front of it. The same
        // prefix is used again when the icon is passed to the detail screen and stored in the
        // download model.
        Glide.with(context).asDrawable().apply(options).load("https://images.example/" + listBean.getIcon()).into((ImageView) baseViewHolder.getView(R.id.gameIcon));
        baseViewHolder.setText(R.id.gameName, listBean.getName());
        baseViewHolder.setText(R.id.gameLabels, listBean.getLabel());
        // Copies the row's fields into a GameTransmitModel and sends it under "GAME_Model".
        // setFrom records the collection screen as the source.
        baseViewHolder.getView(R.id.rootView).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, IntroductionGameActivity.class);
            GameTransmitModel gameTransmitModel = new GameTransmitModel();
            gameTransmitModel.setId(listBean.getGameId());
            gameTransmitModel.setIcon("https://images.example/" + listBean.getIcon());
            gameTransmitModel.setGameName(listBean.getName());
            gameTransmitModel.setLabel(listBean.getLabel());
            gameTransmitModel.setAndroidUrl(listBean.getAndroidUrl());
            gameTransmitModel.setPackageName(listBean.getPackageName());
            gameTransmitModel.setFrom("我的收藏");
            gameTransmitModel.setGameType(listBean.getType());
            intent.putExtra("GAME_Model", gameTransmitModel);
            intent.putExtra("STATISTIC_TYPE", "game");
            mContext.startActivity(intent);
        });
        baseViewHolder.getView(R.id.collectionIv).setOnClickListener(v -> {
            final CustomDialog dialog = new CustomDialog(mContext, R.style.customDialog, R.layout.collection_dialog_layout);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            TextView cancel = dialog.findViewById(R.id.cancel);
            TextView exitOk = dialog.findViewById(R.id.exitOk);

            cancel.setOnClickListener(v1 -> dialog.dismiss());
            // 确定，调取删除收藏接口（非详情收藏的取消收藏）
            exitOk.setOnClickListener(v12 -> {
                // The user id comes from the first stored User row. If none is stored, an empty id
                // is still sent with the request.
                List<User> users = App.getDaoSession().getUserDao().queryBuilder().list();
                String userId = "";
                if (users != null && users.size() != 0) {
                    userId = users.get(0).getUserId();
                }
                // Request code 1 is passed here, and both callbacks act only when that same code
                // comes back.
                DreamApi.collectCancel(listBean.getGameId(), userId, 1, new MyCallBack() {
                    @Override
                    public void onFinish(int requestCode) {
                    }

                    @Override
                    public void onSuccess(int requestCode, Response<String> response) {
                        if (requestCode == 1) {
                            JSONObject result;
                            try {
                                result = new JSONObject(response.body());
                                // Only a JSON body with code 200 counts as success. Any other code
                                // or an unparsable body shows the error toast and leaves the
                                // dialog open.
                                if (result.optInt("code") == 200) {
                                    ToastUtils.showShort("取消收藏");
                                    // The position must be read before the item is removed,
                                    // because indexOf would return -1 afterwards. For example,
                                    // removing the third item gives position 2.
                                    int position = data.indexOf(listBean);
                                    data.remove(listBean);
                                    notifyItemRemoved(position);
                                    notifyDataSetChanged();
                                    // After the last collected game is removed, a
                                    // CollectionCancelEvent is posted so a subscriber can react to
                                    // the now empty list.
                                    if (data.size() == 0) {
                                        EventBus.getDefault().post(new CollectionCancelEvent());
                                    }
                                    dialog.dismiss();
                                } else {
                                    ToastUtils.showShort("遇到一点点问题");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("遇到一点点问题");
                            }
                        }
                    }

                    @Override
                    public void onFail(int requestCode, Response<String> response) {
                        if (requestCode == 1) {
                            ToastUtils.showShort("遇到一点点问题");
                        }
                    }
                });
            });
        });

        final DownloadProgressButton downloadProgressButton = baseViewHolder.getView(R.id.gameBtn);
        //按钮可能刚从另一个游戏的行换绑过来，先注销旧任务上以它为 tag 的监听
        downloadProgressButton.unRegisterListeners();
        // A one-element array lets the click lambda create the task later and store it where both
        // this bind and the click can see it, since captured locals must be effectively final.
        DownloadTask[] task = new DownloadTask[]{null};
        // Type "0" rows are web games: the click opens GameWebViewActivity and never touches
        // downloads.
        if (listBean.getType().equals("0")) {
            downloadProgressButton.setCurrentText("开始");
        }else {
            downloadProgressButton.setCurrentText("下载");
            // Download records are keyed by the Android URL, the same key used when a task is
            // created on click. Restoring the record re-attaches listeners for this button.
            Progress progress = DownloadManager.getInstance().get(listBean.getAndroidUrl());
            if (progress != null) {
                task[0] = OkDownload.restore(progress).register(new DesListener(downloadProgressButton)).register(new LogDownloadListener());
            }
            /*应用已安装则显示打开，否则刷新按钮状态*/
            if (AppUtils.isAppInstalled(listBean.getPackageName())) {
                downloadProgressButton.setCurrentText("打开");
            } else {
                if (task[0] != null) {//已经添加过了
                    // The button shows the saved status and percentage instead of the plain
                    // download label.
                    refreshUi(downloadProgressButton, task[0].progress);
                } else {
                    downloadProgressButton.setCurrentText("下载");
                }
            }
        }

        /*下载按钮点击事件*/
        downloadProgressButton.setOnClickListener(v -> {
            // The click is recorded before any branch, so every tap is counted, including ones
            // that end in an early return.
            BuryingPointUtils.buttonNotDetailClick(mContext, listBean.getGameId(), listBean.getName(), listBean.getType(),"我的收藏");
            if (listBean.getType().equals("0")) {
                String url = ShanDianWanUtils.loadWebUrl(mContext, listBean.getAndroidUrl());
                // An empty URL from loadWebUrl ends the click without opening any screen.
                if (url.equals("")) {
                    return;
                }
                Intent intent = new Intent(mContext, GameWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GAME_WEB_VIEW_URL", url);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                /*判断如果是应用则打开*/
                if (AppUtils.isAppInstalled(listBean.getPackageName())) {
                    AppUtils.launchApp(listBean.getPackageName());
                    return;
                }
                /*需要下载的应用*/
                if (task[0] == null) {
                    GameTransmitModel model = new GameTransmitModel();
                    model.setId(listBean.getGameId());
                    model.setIcon("https://images.example/" + listBean.getIcon());
                    model.setGameName(listBean.getName());
                    model.setLabel(listBean.getLabel());
                    model.setAndroidUrl(listBean.getAndroidUrl());
                    model.setPackageName(listBean.getPackageName());
                    model.setGameType("1");
                    final GetRequest<File> request = OkGo.get(listBean.getAndroidUrl());
                    task[0] = OkDownload.request(listBean.getAndroidUrl(), request).extra1(model)
                            .save()
                            .register(new DesListener(downloadProgressButton))
                            .register(new LogDownloadListener());
                }

                // NONE and ERROR start the download, LOADING pauses it, PAUSE resumes it, and
                // FINISH opens or installs the app. Statuses not listed here, such as WAITING,
                // make the click do nothing.
                switch (task[0].progress.status) {
                    case Progress.NONE:
                    case Progress.ERROR:
                        downloadProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                        task[0].start();
                        break;
                    case Progress.LOADING:
                        downloadProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
                        downloadProgressButton.setCurrentText("继续");
                        task[0].progress.status = Progress.PAUSE;
                        task[0].pause();//暂停
                        break;
                    case Progress.PAUSE:
                        downloadProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                        task[0].start();//重新下载
                        break;
                    case Progress.FINISH:
                        //先判断有没有安装，安装了就调打开，没有安装就调安装
                        if (AppUtils.isAppInstalled(ApkUtils.getPackageName(mContext, task[0].progress.filePath))) {
                            AppUtils.launchApp(ApkUtils.getPackageName(mContext, task[0].progress.filePath));
                        } else {
                            AppUtils.installApp(task[0].progress.filePath);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //行被回收，按钮不再接收之前游戏的下载进度
        ((DownloadProgressButton) holder.getView(R.id.gameBtn)).unRegisterListeners();
    }

    /**
     * Passes the button to DownloadListener as its tag. This is the same button that convert and
     * onViewRecycled call unRegisterListeners on.
     */
    private class DesListener extends DownloadListener {
        DownloadProgressButton mDownloadProgressButton;

        DesListener(DownloadProgressButton downloadProgressButton) {
            super(downloadProgressButton);
            this.mDownloadProgressButton = downloadProgressButton;
        }

        @Override
        public void onStart(Progress progress) {

        }



        @Override
        public void onProgress(Progress progress) {
            // Progress is drawn only while the button is in the downloading state, so a paused
            // button keeps its "继续" label if late events arrive. For example, fraction 0.456 is
            // drawn as 46.
            if(mDownloadProgressButton.getState()==DownloadProgressButton.STATE_DOWNLOADING){
                mDownloadProgressButton.setProgressText("",Math.round(progress.fraction*100));
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
            // After an error, refreshUi sets the "继续" label, so the next click takes the ERROR
            // branch and restarts the download.
            refreshUi(mDownloadProgressButton, progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            mDownloadProgressButton.setCurrentText("安装");
            mDownloadProgressButton.setState(DownloadProgressButton.STATE_FINISH);
            AppUtils.installApp(progress.filePath);
            // Rebinding all rows makes convert recompute each button's label, for example "打开"
            // once the app is installed.
            notifyDataSetChanged();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /*刷新下载按钮状态*/
    private void refreshUi(DownloadProgressButton downloadProgressButton,Progress progress) {
        // NONE and PAUSE show the paused state with the saved percentage, so PAUSE at fraction 0.3
        // shows 30. ERROR and WAITING change only the text, LOADING only the state. Statuses not
        // listed leave the button unchanged.
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                downloadProgressButton.setState(DownloadProgressButton.STATE_PAUSE);
                downloadProgressButton.setProgressText("下载中",Math.round(progress.fraction*100));
                downloadProgressButton.setCurrentText("继续");
                break;
            case Progress.ERROR:
                downloadProgressButton.setCurrentText("继续");
                break;
            case Progress.LOADING:
                downloadProgressButton.setState(DownloadProgressButton.STATE_DOWNLOADING);
                break;
            case Progress.WAITING:
                downloadProgressButton.setCurrentText("连接中...");
                break;
            case Progress.FINISH:
                /*判断文件是否可以安装*/
                if(ApkUtils.isAvailable(context,new File(progress.filePath))){
                    downloadProgressButton.setCurrentText("打开");
                }else {
                    downloadProgressButton.setCurrentText("安装");
                }
                break;
        }
    }

}
