/*
 * Shows every stored download task as a row with icon, name, size and one action button, and lets
 * the user start, pause, install, open or delete it. updateData rebuilds the list from the
 * download database and posts the row count. onBindViewHolder attaches a listener keyed by the
 * task's tag, and that listener redraws its holder only while the holder still shows that task.
 * Game details come from the GameTransmitModel stored in each progress's extra1, with the file
 * name as fallback. unRegister detaches those listeners from every task in OkDownload's map.
 */
package com.welnonia.box.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import com.welnonia.box.model.RemoveDownLoadItemEventBus;
import com.welnonia.box.model.event.OkDownloadSizeEvent;
import com.welnonia.box.utils.ApkUtils;
import com.welnonia.box.utils.BuryingPointUtils;
import com.welnonia.box.utils.LogDownloadListener;
import com.welnonia.box.widgets.DownloadProgressButton;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：OkDownload 的下载任务列表，每行一个任务
 */
public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.ViewHolder> {
    //全部任务
    public static final int TYPE_ALL = 0;
    //统计里的来源
    private static final String FROM = "我的下载";

    /**
     * Row positions index into this list; updateData replaces it wholesale and remove shrinks it
     * in place.
     */
    private List<DownloadTask> values = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public MyDownloadAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 重新读取下载任务，并发出任务数
     *
     * @param type 0：全部任务
     */
    public void updateData(int type) {
        // Any other type leaves the list as it is but still notifies and posts the current count.
        if (type == TYPE_ALL) {
            // OkDownload.restore wraps each Progress record kept by DownloadManager in a
            // DownloadTask, so paused and finished downloads from earlier runs are listed too.
            values = OkDownload.restore(DownloadManager.getInstance().getAll());
        }
        notifyDataSetChanged();
        // Subscribers to OkDownloadSizeEvent get the new size, for example 3 after three stored
        // records are restored.
        EventBus.getDefault().post(new OkDownloadSizeEvent(values.size()));
    }

    /**
     * 注销各行注册在任务上的监听
     */
    public void unRegister() {
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(createTag(task));
        }
    }

    /**
     * The prefix keeps this adapter's listeners apart from others on the same task; a task whose
     * progress.tag is its URL gets "MyDownloadAdapter_" followed by that URL.
     */
    private String createTag(DownloadTask task) {
        return "MyDownloadAdapter_" + task.progress.tag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.my_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadTask task = values.get(position);
        String tag = createTag(task);
        //同一任务的监听按 tag 替换，复用的行只更新自己当前的任务
        task.register(new ListDownloadListener(tag, holder))
                .register(new LogDownloadListener());
        // The tag is set on the holder before refresh, so the listener's tag check matches this
        // task from now on.
        holder.setTag(tag);
        holder.setTask(task);
        holder.bind();
        holder.refresh(task.progress);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the task tag, so two different tags with equal hashes give the
        // same id.
        return values.get(position).progress.tag.hashCode();
    }

    /**
     * Holds one row's views plus the task and tag it currently shows; both change on every bind
     * because rows are reused.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gameIcon;
        TextView gameName;
        TextView gameLabels;
        TextView downloadSize;
        DownloadProgressButton gameBtn;
        TextView deleteBtn;
        private DownloadTask task;
        private String tag;

        ViewHolder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameName = itemView.findViewById(R.id.gameName);
            gameLabels = itemView.findViewById(R.id.gameLabels);
            downloadSize = itemView.findViewById(R.id.downloadSize);
            gameBtn = itemView.findViewById(R.id.gameBtn);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
            // Both handlers read the holder's task field at click time, so they act on whatever
            // task was bound last.
            gameBtn.setOnClickListener(v -> onButtonClick());
            deleteBtn.setOnClickListener(v -> remove());
        }

        void setTask(DownloadTask task) {
            this.task = task;
        }

        void setTag(String tag) {
            this.tag = tag;
        }

        String getTag() {
            return tag;
        }

        /*图标、名称、标签，来自下载时存的游戏信息*/
        void bind() {
            Progress progress = task.progress;
            // When no model was stored with the download, the row falls back to the placeholder
            // icon, the file name and an empty label.
            GameTransmitModel model = getModel(progress);
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCorners(30))
                    .placeholder(R.drawable.small_place_icon);
            if (model != null) {
                Glide.with(context).asDrawable().apply(options).load(model.getIcon()).into(gameIcon);
                gameName.setText(model.getGameName());
                gameLabels.setText(model.getLabel());
            } else {
                gameIcon.setImageResource(R.drawable.small_place_icon);
                gameName.setText(progress.fileName);
                gameLabels.setText("");
            }
        }

        /*大小和按钮状态*/
        void refresh(Progress progress) {
            String currentSize = Formatter.formatFileSize(context, progress.currentSize);
            // totalSize stays at 0 or below until the length is known; in that case only the
            // downloaded amount shows, e.g. "1.2 MB" instead of "1.2 MB/10 MB".
            if (progress.totalSize > 0) {
                downloadSize.setText(currentSize + "/" + Formatter.formatFileSize(context, progress.totalSize));
            } else {
                downloadSize.setText(currentSize);
            }

            GameTransmitModel model = getModel(progress);
            // An installed package wins over any download status, so the button reads Open even
            // for a paused or failed task.
            if (model != null && AppUtils.isAppInstalled(model.getPackageName())) {
                gameBtn.setCurrentText("打开");
                return;
            }
            switch (progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                    gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                    // fraction runs from 0 to 1, so 0.456 becomes 46 in the progress text.
                    gameBtn.setProgressText("下载中", Math.round(progress.fraction * 100));
                    gameBtn.setCurrentText("继续");
                    break;
                case Progress.LOADING:
                    gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    gameBtn.setProgressText("", Math.round(progress.fraction * 100));
                    break;
                case Progress.FINISH:
                    if (ApkUtils.isAvailable(context, new File(progress.filePath))) {
                        gameBtn.setCurrentText("打开");
                    } else {
                        gameBtn.setCurrentText("安装");
                    }
                    break;
                case Progress.ERROR:
                    gameBtn.setCurrentText("继续");
                    break;
                case Progress.WAITING:
                    gameBtn.setCurrentText("连接中...");
                    break;
                default:
                    break;
            }
        }

        /*下载按钮：已安装打开，否则开始/暂停/继续/安装*/
        private void onButtonClick() {
            // The click is recorded only when model info exists; an installed package is launched
            // before any download action, matching refresh.
            GameTransmitModel model = getModel(task.progress);
            if (model != null) {
                BuryingPointUtils.buttonNotDetailClick(context, model.getId(), model.getGameName(), model.getGameType(), FROM);
                if (AppUtils.isAppInstalled(model.getPackageName())) {
                    AppUtils.launchApp(model.getPackageName());
                    return;
                }
            }
            switch (task.progress.status) {
                case Progress.NONE:
                case Progress.PAUSE:
                case Progress.ERROR:
                    // NONE, PAUSE and ERROR all start the task again; the button is switched to
                    // the downloading state before start.
                    gameBtn.setState(DownloadProgressButton.STATE_DOWNLOADING);
                    task.start();
                    break;
                case Progress.LOADING:
                    gameBtn.setState(DownloadProgressButton.STATE_PAUSE);
                    gameBtn.setCurrentText("继续");
                    // The status field is set to PAUSE before pause() is called, so code that
                    // reads progress.status sees the paused state at once.
                    task.progress.status = Progress.PAUSE;
                    task.pause();
                    break;
                case Progress.FINISH:
                    // For finished files the package name is read from the APK at filePath rather
                    // than from the model, so rows without extra1 can still open or install.
                    if (AppUtils.isAppInstalled(ApkUtils.getPackageName(context, task.progress.filePath))) {
                        AppUtils.launchApp(ApkUtils.getPackageName(context, task.progress.filePath));
                    } else {
                        AppUtils.installApp(task.progress.filePath);
                    }
                    break;
                default:
                    break;
            }
        }

        /*删除任务和文件，并从列表中移除*/
        private void remove() {
            // NO_POSITION means the holder no longer maps to a list position, so the click is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // remove(true) deletes the task along with its file; the event then carries the
            // removed position and the remaining count, e.g. position 2 and 4 after deleting from
            // five rows.
            task.remove(true);
            values.remove(position);
            EventBus.getDefault().post(new RemoveDownLoadItemEventBus(position, values.size()));
        }
    }

    /**
     * Any extra1 that is not a GameTransmitModel, including null, is treated as no model.
     */
    private GameTransmitModel getModel(Progress progress) {
        if (progress.extra1 instanceof GameTransmitModel) {
            return (GameTransmitModel) progress.extra1;
        }
        return null;
    }

    //每行的下载监听器
    private class ListDownloadListener extends DownloadListener {
        /**
         * The holder this listener was registered from; it may later show another task, which the
         * tag checks in the callbacks guard against.
         */
        private ViewHolder holder;

        ListDownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            //行已经复用给别的任务时不更新
            if (tag.equals(holder.getTag())) {
                holder.refresh(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The install prompt at the end runs even when the row now shows another task, because
            // it sits outside the tag check.
            if (tag.equals(holder.getTag())) {
                holder.gameBtn.setCurrentText("安装");
                holder.gameBtn.setState(DownloadProgressButton.STATE_FINISH);
                holder.refresh(progress);
            }
            AppUtils.installApp(progress.filePath);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
