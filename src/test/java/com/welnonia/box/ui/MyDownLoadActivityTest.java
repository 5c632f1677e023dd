/*
 * Checks that a download task saved the way a game's download button saves it shows up as a row in
 * MyDownLoadActivity, and that the row's delete button clears it from the list, from OkDownload's
 * task map and from the download database.
 */
package com.welnonia.box.ui;

import static org.junit.Assert.*;

import android.view.View;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.welnonia.box.AppTestCase;
import com.welnonia.box.R;
import com.welnonia.box.model.GameTransmitModel;
import org.junit.Test;
import org.robolectric.Robolectric;
import portal.PortalServer;

public class MyDownLoadActivityTest extends AppTestCase {

    @Test
    public void listsATaskAndDeletingItEmptiesTheList() {
        // a task stored the way a game's download button stores it
        String url = PortalServer.startInProcess() + "apk/diguo.apk";
        GameTransmitModel model = new GameTransmitModel();
        model.setId(9);
        model.setGameName("帝国征途");
        model.setLabel("策略|战争");
        model.setAndroidUrl(url);
        model.setGameType("1");
        OkDownload.request(url, OkGo.get(url)).extra1(model).save();

        MyDownLoadActivity a = Robolectric.buildActivity(MyDownLoadActivity.class).setup().get();
        // RecyclerView creates its row views only during layout, so it is measured and laid out at
        // a fixed 1000 by 1500 to give getChildAt(0) a row to click.
        a.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        a.recyclerView.layout(0, 0, 1000, 1500);
        assertTrue(shownTexts(a).contains("帝国征途\n策略|战争"));

        a.recyclerView.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        waitUntil(() -> shownTexts(a).contains("下载列表为空"));
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        // request() put the task in OkDownload's map with the url as its tag, so null here means
        // the delete removed it there as well as from the database.
        assertNull(OkDownload.getInstance().getTask(url));
        assertTrue(DownloadManager.getInstance().getAll().isEmpty());
    }
}
