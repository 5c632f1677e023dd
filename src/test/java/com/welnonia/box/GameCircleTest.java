/*
 * Robolectric tests of the 游戏圈 feature. They cover the main tab's post list and its paging, a
 * post's detail page with its WebView body, comments and reply threads, the per-game label circle,
 * and the comment rules: login required, non-empty text, and one minute between comments.
 * PortalServer's failNext and replyNext set up failed or malformed replies before a load. The
 * private helpers open a post and finish its WebView load, pull a list up on the paused main
 * looper, type into the editComment dialog, and follow a post's game card to its circle.
 */
package com.welnonia.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.welnonia.box.adapter.GameCircleCommentAdapter;
import com.welnonia.box.ui.CommentDetailActivity;
import com.welnonia.box.ui.GameCircleDetailActivity;
import com.welnonia.box.ui.IntroductionGameActivity;
import com.welnonia.box.ui.LabelGameCircleActivity;
import com.welnonia.box.ui.LoginByPasswordActivity;
import com.welnonia.box.ui.MainActivity;
import java.time.Duration;
import okhttp3.Dispatcher;
import org.junit.Test;
import org.robolectric.Robolectric;
import portal.PortalServer;

/** The 游戏圈 tab, a post's detail with its comments, and a comment's replies. */
public class GameCircleTest extends AppTestCase {

    @Test
    public void listShowsPostsLoadsNextPageAndOpensDetail() {
        MainActivity main = main();
        main.findViewById(R.id.gameCircleTab).performClick();
        // The joined text checks that the title and both labels appear together, in this order.
        waitUntil(() -> shownTexts(main).contains("塔防三国开荒阵容推荐\n#塔防三国#\n#帝国征途#"));
        View tab = main.getSupportFragmentManager().findFragmentByTag("mainTab2").getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // The first page holds 10 posts. The server has 11, so one pull-up adds one post and the
        // next finds no more.
        assertEquals(10, list.getAdapter().getItemCount());

        pullUp(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        pullUp(refresh);
        // Advances the paused clock in 100 ms steps until the footer settles and shows its
        // no-more-data text.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shownTexts(main).contains("No More Data");
        });
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pictures = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageRecycleView);
        // Tapping a picture inside post 4's image grid must open that post's detail, with id 4 and
        // its title.
        pictures.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GameCircleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("LINK_ID", 0));
        assertEquals("休闲时光：消除游戏合集", opened.getStringExtra("LINK_NAME"));
    }

    @Test
    public void aFailedOrRefusedPullUpEndsAndTheNextOneLoadsThatPage() {
        MainActivity main = main();
        main.findViewById(R.id.gameCircleTab).performClick();
        waitUntil(() -> shownTexts(main).contains("塔防三国开荒阵容推荐"));
        View tab = main.getSupportFragmentManager().findFragmentByTag("mainTab2").getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);

        // Three pull-ups fail in different ways: a network failure, a reply with a non-zero code,
        // and an HTML body that is not JSON. Each one must end the load without moving the page
        // counter.
        PortalServer.failNext(1);
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, "{\"code\":-100,\"msg\":\"系统繁忙\",\"data\":{}}");
        pullUpUntilAtRest(refresh);
        PortalServer.replyNext(1, "<html><body>502 Bad Gateway</body></html>");
        pullUpUntilAtRest(refresh);
        pullUp(refresh);
        // 11 items means the fourth pull-up asked for page 2. Had any failed attempt moved the
        // counter, the request would have gone past the 11th post.
        waitUntil(() -> list.getAdapter().getItemCount() == 11); // page 2, not one past it
    }

    @Test
    public void loggedInUsersCommentIsStoredAndShown() throws Exception {
        GameCircleDetailActivity post = openPost(1);
        WebView web = post.findViewById(R.id.webview);
        // Post 1's body is loaded into the WebView as inline HTML rather than from a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>新门派天音阁</h2>"));
        waitUntil(() -> shownTexts(post).contains("期待新门派！") && shownTexts(post).contains("小龙女 : 同期待，一起玩\n风清扬 : 好呀，晚上组队"));
        assertTrue(shownTexts(post).contains("129人浏览\n来自仙途问道话题圈\n5.8万人次下载"));

        logIn("13800001111");
        post.findViewById(R.id.inputComment).performClick();
        // The leading and trailing spaces are trimmed: the comment shown below is the text without
        // them.
        send(post, "  新门派玩法很有意思  ");
        waitUntil(() -> shownTexts(post).contains("玩家1111\n回复\n新门派玩法很有意思\n刚刚"));
        assertEquals("评论成功", toast());
    }

    @Test
    public void commentIsRefusedWithoutLoginEmptyTextOrWithinAMinute() throws Exception {
        GameCircleDetailActivity post = openPost(3);
        // Post 3 loads its body from a URL ending in /h5/moment-guide.html instead of inline HTML.
        assertTrue(shadowOf((WebView) post.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/h5/moment-guide.html"));
        // With no stored user, the input shows a login prompt and opens the password login screen.
        post.findViewById(R.id.inputComment).performClick();
        assertEquals("您还没有登录，请先登录再进行评论哦", toast());
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        logIn("13800002222");
        post.findViewById(R.id.inputComment).performClick();
        // Text made only of spaces counts as empty.
        send(post, "   ");
        assertEquals("请先说点什么吧", toast());
        send(post, "第一条");
        waitUntil(() -> "评论成功".equals(toast()));
        post.findViewById(R.id.inputComment).performClick();
        // A second comment right after a successful one is refused by the one-minute rule.
        send(post, "第二条");
        assertEquals("您的评论频率太快了，休息一下吧", toast());
    }

    @Test
    public void h5GameCardSaysPlayingAndLeadsToItsLabelCircle() {
        GameCircleDetailActivity post = openPost(4);
        // An H5 game's card shows how many people are playing, where post 1's downloadable game
        // shows a download count.
        waitUntil(() -> shownTexts(post).contains("来自点点三消话题圈\n8.8万人正在玩"));
        Activity circle = Robolectric.buildActivity(LabelGameCircleActivity.class, circleOfCardsGame(post)).setup().get();
        waitUntil(() -> shownTexts(circle).contains("点点三消-游戏圈"));
    }

    @Test
    public void gamesOwnCircleListsOnlyItsPostsRetriesAndOpensOne() {
        GameCircleDetailActivity post = openPost(2);
        waitUntil(() -> shownTexts(post).contains("来自塔防三国话题圈"));
        Intent label = circleOfCardsGame(post);
        // The circle's first load fails, leaving the error state with its 重新加载 button; tapping
        // that button retries.
        PortalServer.failNext(1);
        Activity circle = Robolectric.buildActivity(LabelGameCircleActivity.class, label).setup().get();
        waitUntil(() -> shownTexts(circle).contains("重新加载"));
        circle.findViewById(R.id.bt_status_error_click).performClick();
        waitUntil(() -> row(circle, "塔防三国开荒阵容推荐") != null);
        // Only one post in the circle belongs to 塔防三国.
        assertEquals(1, ((RecyclerView) circle.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        row(circle, "塔防三国开荒阵容推荐").performClick();
        assertEquals(2, shadowOf(circle).getNextStartedActivity().getIntExtra("LINK_ID", 0));
    }

    @Test
    public void gamesOwnCircleAsksForTheSamePageAgainAfterAFailedLoadMore() {
        // Opens 塔防三国's circle directly by its title.
        Activity circle = Robolectric.buildActivity(LabelGameCircleActivity.class, new Intent().putExtra("title", "塔防三国")).setup().get();
        waitUntil(() -> row(circle, "塔防三国开荒阵容推荐") != null);
        SmartRefreshLayout refresh = circle.findViewById(R.id.refreshLayout);
        // The page-2 load fails with the 获取数据失败 toast. The next pull-up must ask for page 2 again,
        // whose post belongs to another game, rather than page 3, which is past the end.
        PortalServer.failNext(1);
        pullUp(refresh);
        waitUntil(() -> "获取数据失败".equals(toast()));
        pullUp(refresh); // page 2 again (a post of another game), not page 3, which is past the end
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
        assertTrue("more to load", refresh.autoLoadMore());
    }

    /** Taps the post's game card, then the circle row of that game's detail; returns the circle page's intent. */
    private static Intent circleOfCardsGame(GameCircleDetailActivity post) {
        // The post's game card opens the game's detail screen, whose circle row leads to that
        // game's label circle.
        post.findViewById(R.id.gameBtn).performClick();
        Intent game = shadowOf(post).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(IntroductionGameActivity.class, game).setup().get();
        waitUntil(() -> detail.findViewById(R.id.circleRl) != null);
        detail.findViewById(R.id.circleRl).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void replyShowsUnderItsComment() throws Exception {
        GameCircleDetailActivity post = openPost(1);
        waitUntil(() -> shownTexts(post).contains("小龙女 : 同期待，一起玩"));
        RecyclerView comments = post.findViewById(R.id.recyclerView);
        // Row 1 is the comment 期待新门派！, whose nested reply list holds 小龙女's reply; tapping its
        // detailReply opens the thread screen.
        RecyclerView replies = comments.getChildAt(1).findViewById(R.id.recyclerView);
        replies.getChildAt(0).findViewById(R.id.detailReply).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        waitUntil(() -> shownTexts(thread).contains("风清扬\n期待新门派！\n2024-03-20 10:15:00\n小龙女 : 同期待，一起玩\n风清扬 : 好呀，晚上组队"));

        logIn("13800003333");
        thread.findViewById(R.id.inputComment).performClick();
        send(thread, "我也来");
        waitUntil(() -> shownTexts(thread).contains("风清扬 : 好呀，晚上组队\n玩家3333 : 我也来"));

        // Removing the stored commentTime lifts the one-minute rule, as if a minute had passed.
        SPUtils.getInstance("config").remove("commentTime"); // a minute later
        RecyclerView list = thread.findViewById(R.id.recyclerView);
        // The second reply is sent from the thread's first row and must appear after 我也来.
        list.getChildAt(0).findViewById(R.id.detailReply).performClick();
        send(thread, "带上我");
        waitUntil(() -> shownTexts(thread).contains("玩家3333 : 我也来\n玩家3333 : 带上我"));
    }

    @Test
    public void lateRepliesStayOffTheCommentARowWasReusedFor() throws Exception {
        GameCircleDetailActivity post = openPost(1);
        waitUntil(() -> shownTexts(post).contains("小龙女 : 同期待，一起玩"));
        RecyclerView comments = post.findViewById(R.id.recyclerView);
        GameCircleCommentAdapter adapter = (GameCircleCommentAdapter) comments.getAdapter();
        BaseViewHolder row = (BaseViewHolder) comments.findViewHolderForAdapterPosition(0);
        assertEquals("渡劫副本难不难？", ((TextView) row.getView(R.id.comment)).getText().toString());
        // Binding position 1 by hand, as a scroll would, starts a reply request for that comment.
        adapter.bindViewHolder(row, 1); // scrolled: the row is reused for 期待新门派！...
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(20); // its replies are on the way
        PortalServer.failNext(1);
        // Rebinding to position 0 while its own reply request fails leaves only position 1's late
        // replies to deliver.
        adapter.bindViewHolder(row, 0); // ...and for 渡劫副本难不难？ again before they come; its own replies fail
        waitUntil(() -> "获取评论数据出错".equals(toast()));
        // The row must keep comment 0's text with its reply area hidden: position 1's late replies
        // must not land on it, and comment 0's failed load shows none.
        assertEquals("渡劫副本难不难？", ((TextView) row.getView(R.id.comment)).getText().toString());
        assertFalse(row.getView(R.id.commentLl).isShown());
    }

    @Test
    public void replyToACommentWhoseAuthorHasNoNicknameStaysAReply() throws Exception {
        // An account registered by phone has no nickname, so the comment's author shows no name.
        String uid = serverUser("13800004444", "secret1"); // a phone account has no nickname on the server
        post("mobile/moment/comment", "momentId", "1", "userId", uid, "content", "无名的评论");
        GameCircleDetailActivity post = openPost(1);
        waitUntil(() -> row(post, "无名的评论") != null);

        logIn("13800005555");
        // The reply is made through that row's replyTv and must show as "玩家5555 : 回复无名" under the
        // comment, not as a new top-level comment.
        row(post, "无名的评论").findViewById(R.id.replyTv).performClick();
        send(post, "回复无名");
        waitUntil(() -> shownTexts(post).contains("无名的评论\n刚刚\n玩家5555 : 回复无名"));
    }

    /** Pulls the list up past its end, running the footer's animation on the paused clock. */
    private static void pullUp(SmartRefreshLayout refresh) {
        // The first idle lets earlier animations settle so autoLoadMore can start; the second runs
        // the footer's animation so the load request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a post and finishes its page load, which Robolectric's WebView never does by itself. */
    private static GameCircleDetailActivity openPost(int id) {
        Intent intent = new Intent().putExtra("LINK_ID", id).putExtra("LINK_NAME", "动态");
        GameCircleDetailActivity post = Robolectric.buildActivity(GameCircleDetailActivity.class, intent).setup().get();
        WebView web = post.findViewById(R.id.webview);
        // Waits for either an inline HTML load or a URL load, since posts use both.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null || shadowOf(web).getLastLoadedUrl() != null);
        // Calls onPageFinished on the screen's own client, with an empty URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        return post;
    }

    /** Types into the comment dialog the screen has just opened and presses send. */
    private static void send(AppCompatActivity screen, String text) {
        // Idles first so the dialog fragment opened by the earlier tap is added and can be found
        // by its editComment tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("editComment")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_edit_comment_body)).setText(text);
        dialog.findViewById(R.id.btn_send_comment).performClick();
    }
}
