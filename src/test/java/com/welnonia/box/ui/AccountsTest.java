/*
 * Walks the account screens under Robolectric: register, code, password and WeChat logins,
 * password reset, the mine tab's rows, nickname, avatar and log-out. Each test fills EditTexts,
 * ticks the agreement CheckBox and clicks, then checks the toast, whether the activity finishes,
 * the single User row in the local DAO and what MainActivity's mine tab shows. Codes are read from
 * PortalServer.captchaFor once a code has been requested. Each refusal test fixes its inputs one
 * at a time, just enough to reach the next refusal message, so the order of the assertions follows
 * the order of the checks on each screen.
 */
package com.welnonia.box.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welnonia.box.App;
import com.welnonia.box.AppTestCase;
import com.welnonia.box.R;
import com.welnonia.box.model.dao.User;
import com.welnonia.box.wxapi.WXEntryActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import portal.PortalServer;

/** Accounts (issue 12): register, three logins, reset password, the 我的 tab, nickname, avatar, log out. */
public class AccountsTest extends AppTestCase {
    /**
     * Every flow uses this number. The sent-code toast names its last four digits, 8000.
     */
    static final String PHONE = "13800138000";

    // ---- register, code login, reset ----

    @Test
    public void registerLogsInAtOnce() {
        MainActivity main = mineTab();
        // While logged out, tapping the user name opens the password login screen.
        click(main, R.id.userName);
        LoginByPasswordActivity login = next(main, LoginByPasswordActivity.class);
        click(login, R.id.register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // getCode runs the code button through its refusals and countdown, then returns the code
        // the server issued.
        String code = getCode(reg, R.id.registerPhoneEt);
        type(reg, R.id.verificationCodeEt, code);
        type(reg, R.id.inputPasswordEt, "secret1");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.registerBtn);
        // Registration logs in at once. Both the register screen and the login screen beneath it
        // close.
        waitUntil(reg::isFinishing);
        assertTrue("RegisterSuccessAndGoLoginEvent closes the login screen", login.isFinishing());
        User user = onlyUser();
        assertEquals(PHONE, user.getMobile());
        // A new registration has not chosen a name, so the tab shows a generated temporary name
        // with the fixed prefix.
        assertFalse(user.getIsModifyName());
        assertTrue(user.getTemporaryName().startsWith("快鸟游戏盒"));
        assertEquals("LoginSuccessEvent reaches 我的", user.getTemporaryName(), text(main, R.id.userName));
    }

    @Test
    public void registerRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With an empty form, the first refusal is the empty-field message.
        click(reg, R.id.registerBtn);
        assertEquals("手机号，密码或验证码不能为空", toast());
        // Ten digits are refused as an incomplete number. The next try uses eleven digits in a
        // format the app rejects.
        type(reg, R.id.registerPhoneEt, "1380013800");
        type(reg, R.id.verificationCodeEt, "1234");
        type(reg, R.id.inputPasswordEt, "secret1");
        click(reg, R.id.registerBtn);
        assertEquals("请输入完整手机号", toast());
        type(reg, R.id.registerPhoneEt, "12345678901");
        click(reg, R.id.registerBtn);
        assertEquals("手机号格式不正确", toast());
        type(reg, R.id.registerPhoneEt, PHONE);
        // Five characters fall under the 6 to 16 limit.
        type(reg, R.id.inputPasswordEt, "12345");
        click(reg, R.id.registerBtn);
        assertEquals("密码应为6-16位", toast());
        type(reg, R.id.inputPasswordEt, "secret1");
        click(reg, R.id.registerBtn);
        assertEquals("您还没有同意用户协议", toast());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // A code is requested straight from the server so a real one exists. wrong() then types a
        // value that differs from it.
        post("captcha", "mobile", PHONE);
        type(reg, R.id.verificationCodeEt, wrong(PortalServer.captchaFor(PHONE)));
        click(reg, R.id.registerBtn);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(reg.isFinishing());
        // A refused registration stores no user.
        assertEquals(0, App.getDaoSession().getUserDao().count());
    }

    @Test
    public void codeLogin() {
        // serverUser creates the account on the server and returns its user id for the later
        // comparison.
        String uid = serverUser(PHONE, "secret1");
        MainActivity main = mineTab();
        click(main, R.id.userName);
        LoginByPasswordActivity login = next(main, LoginByPasswordActivity.class);
        click(login, R.id.loginByCode);
        // Switching to code login finishes the password screen, so it is not left on the back
        // stack.
        assertTrue(login.isFinishing());
        LoginByCodeActivity byCode = next(login, LoginByCodeActivity.class);
        String code = getCode(byCode, R.id.phoneEt);
        // getCode does not type the code into its field. The agreement is checked before
        // emptiness, so the first refusal is the agreement message.
        click(byCode, R.id.loginBtn);
        assertEquals("您还没有同意用户协议", toast());
        ((CheckBox) byCode.findViewById(R.id.checkbox)).setChecked(true);
        click(byCode, R.id.loginBtn);
        assertEquals("手机号或验证码不能为空", toast());
        type(byCode, R.id.verificationCodeEt, wrong(code));
        click(byCode, R.id.loginBtn);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(byCode, R.id.phoneEt, "12345678901");
        click(byCode, R.id.loginBtn);
        assertEquals("手机号格式不正确", toast());
        type(byCode, R.id.phoneEt, PHONE);
        post("captcha", "mobile", PHONE); // the wrong try used up the first code
        type(byCode, R.id.verificationCodeEt, PortalServer.captchaFor(PHONE));
        // With a fresh code, login succeeds and the user id matches the one the server created.
        click(byCode, R.id.loginBtn);
        waitUntil(byCode::isFinishing);
        assertEquals(uid, onlyUser().getUserId());
        assertEquals(onlyUser().getTemporaryName(), text(main, R.id.userName));
    }

    @Test
    public void resetPasswordThenLogIn() {
        serverUser(PHONE, "secret1");
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        click(login, R.id.forgetPassword);
        ForgetActivity forget = next(login, ForgetActivity.class);
        click(forget, R.id.completeBtn);
        assertEquals("手机号，密码或验证码不能为空", toast());
        String code = getCode(forget, R.id.registerPhoneEt);
        type(forget, R.id.verificationCodeEt, code);
        type(forget, R.id.inputPasswordEt, "newpass2");
        // All three fields are filled, then only the phone is cut to ten digits to reach that
        // refusal.
        type(forget, R.id.registerPhoneEt, "1380013800");
        click(forget, R.id.completeBtn);
        assertEquals("请输入完整手机号", toast());
        type(forget, R.id.registerPhoneEt, "12345678901");
        click(forget, R.id.completeBtn);
        assertEquals("手机号格式不正确", toast());
        type(forget, R.id.registerPhoneEt, PHONE);
        // Seventeen characters exceed the 16-character limit.
        type(forget, R.id.inputPasswordEt, "12345678901234567");
        click(forget, R.id.completeBtn);
        assertEquals("密码应为6-16位", toast());
        type(forget, R.id.inputPasswordEt, "newpass2");
        type(forget, R.id.verificationCodeEt, wrong(code));
        click(forget, R.id.completeBtn);
        waitUntil(() -> "验证码错误".equals(toast()));
        // The wrong try spent the code, so a new one is requested before the correct attempt.
        post("captcha", "mobile", PHONE);
        type(forget, R.id.verificationCodeEt, PortalServer.captchaFor(PHONE));
        click(forget, R.id.completeBtn);
        waitUntil(forget::isFinishing);
        assertEquals("密码重置成功", toast());
        // The login screen is still open under the reset screen and logs in with the new password.
        type(login, R.id.phone, PHONE);
        type(login, R.id.inputPassword, "newpass2");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.loginBtn);
        waitUntil(login::isFinishing);
        assertEquals(PHONE, onlyUser().getMobile());
    }

    @Test
    public void codeSentNamesTheNumberAskedForThoughThePhoneWasEditedMeanwhile() {
        Object[][] screens = {{RegisterActivity.class, R.id.registerPhoneEt}, {LoginByCodeActivity.class, R.id.phoneEt},
                {ForgetActivity.class, R.id.registerPhoneEt}};
        // Each of the three code screens must name the number that was asked for, not the one
        // edited in afterwards.
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // Clearing toasts keeps the previous screen's toast from satisfying this screen's
            // wait.
            ShadowToast.reset();
            type(a, (Integer) screen[1], PHONE);
            a.findViewById(R.id.verificationCodeTv).performClick();
            type(a, (Integer) screen[1], "138"); // before the reply arrives
            waitUntil(() -> "验证码已发送至尾号为8000的手机，请注意查收".equals(toast()));
            // The countdown starts from 60s once the code is sent.
            assertEquals(screen[0] + " counts down", "60s", text(a, R.id.verificationCodeTv));
        }
    }

    /** The form scrolls when dragged (a small screen, or the keyboard open), and the keyboard is hidden. */
    @Test
    @Config(qualifiers = "h240dp")
    public void registerAndResetFormsScrollWhenDragged() {
        // At a height of 240dp the form's content is taller than its ScrollView, which is checked
        // first.
        for (Class<? extends Activity> type : List.of(RegisterActivity.class, ForgetActivity.class)) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            ScrollView form = a.findViewById(R.id.scrollView);
            assertTrue(form.getChildAt(0).getHeight() > form.getHeight());
            // Drags from y 200 up to y 20, which must scroll the form down.
            drag(form, 200, 20);
            assertTrue(type.getSimpleName() + " scrolled", form.getScrollY() > 0);
        }
    }

    // ---- password and WeChat login ----

    @Test
    public void passwordLoginShowsUserOnMineTab() {
        String uid = serverUser(PHONE, "secret1");
        MainActivity main = mineTab();
        // Logged out, the tab shows the login prompt in place of a name.
        assertEquals("请登录", text(main, R.id.userName));
        click(main, R.id.userName);
        LoginByPasswordActivity login = next(main, LoginByPasswordActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.inputPassword, "secret1");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.loginBtn);
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", toast());
        User user = onlyUser();
        assertEquals(uid, user.getUserId());
        assertEquals(user.getTemporaryName(), text(main, R.id.userName));
        // The quit icon appears only once a user is logged in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.quitIv).getVisibility());
    }

    @Test
    public void passwordLoginRefusals() {
        serverUser(PHONE, "secret1");
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        // With nothing filled in, the agreement refusal comes first.
        click(login, R.id.loginBtn);
        assertEquals("您还没有同意用户协议", toast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.phone, PHONE);
        click(login, R.id.loginBtn);
        assertEquals("手机号或密码不能为空", toast());
        type(login, R.id.phone, "12345678901");
        type(login, R.id.inputPassword, "secret1");
        click(login, R.id.loginBtn);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.phone, PHONE);
        // A correct format with the wrong password is refused by the server, and no user is
        // stored.
        type(login, R.id.inputPassword, "secret2");
        click(login, R.id.loginBtn);
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals(0, App.getDaoSession().getUserDao().count());
    }

    @Test
    public void weChatLogin() {
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        // No WeChat client is available, so the click only toasts.
        click(login, R.id.weiXinLl);
        assertEquals("您还未安装微信客户端", toast());
        // WeChat's part: it would open WXEntryActivity with the user's consent (a SendAuth.Resp).
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A SendAuth.Resp with errCode 0 and a code is fed straight to onResp, standing for the
        // user's consent.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "consent-code";
        entry.onResp(resp);
        waitUntil(login::isFinishing);
        User user = onlyUser();
        // A WeChat user has an empty mobile, counts as already named, and gets a generated
        // nickname and an avatar URL from the server.
        assertEquals("", user.getMobile());
        assertTrue(user.getIsModifyName());
        assertTrue(user.getNickName().startsWith("微信用户"));
        assertTrue(user.getAvatar().startsWith("https://img.app.example/avatar_"));
    }

    // ---- 我的 tab ----

    @Test
    public void mineRowsOpenTheirScreens() { // the agreement/privacy links: MinePagesTest
        MainActivity main = mineTab();
        Object[][] rows = {{R.id.messageIv, MessageActivity.class}, {R.id.myGameSv, MyCollectionActivity.class},
                {R.id.myDownLoadSv, MyDownLoadActivity.class}, {R.id.recentLookIconSv, RecentlyGameActivity.class},
                {R.id.attentionUsSv, AttentionUsActivity.class}, {R.id.userAvatarSv, LoginByPasswordActivity.class}};
        // Each row's click must start its own activity. The avatar row opens login because no user
        // is logged in here.
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nicknameChange() {
        logIn(PHONE);
        MainActivity main = mineTab();
        User user = onlyUser();
        assertEquals(user.getTemporaryName(), text(main, R.id.userName));
        click(main, R.id.modifyUserNameIv);
        // The dialog's root view is reached through its EditText so that its buttons can be found.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.modifyEt).getRootView();
        // The refusals are an empty name, a name containing a space, and nine characters when
        // eight is the limit.
        String[][] refusals = {{"", "修改内容不能为空"}, {"小 明", "修改内容不能包含空格"}, {"一二三四五六七八九", "请输入的文字在8个字符以内"}};
        for (String[] r : refusals) {
            ((EditText) dialog.findViewById(R.id.modifyEt)).setText(r[0]);
            dialog.findViewById(R.id.exitOk).performClick();
            assertEquals(r[1], toast());
        }
        ((EditText) dialog.findViewById(R.id.modifyEt)).setText("一二三四五六七八");
        dialog.findViewById(R.id.exitOk).performClick();
        waitUntil(() -> "一二三四五六七八".equals(text(main, R.id.userName)));
        assertEquals(View.GONE, main.findViewById(R.id.modifyUserNameIv).getVisibility());
        user = onlyUser();
        assertEquals("一二三四五六七八", user.getNickName());
        assertTrue(user.getIsModifyName());
        // Logging in again on the server returns the new nickname, so the change was saved there
        // too.
        assertTrue(post("login", "type", "1", "mobile", PHONE, "password", "secret1").contains("\"nickname\":\"一二三四五六七八\""));
        assertEquals("一二三四五六七八", text(mineTab(), R.id.userName));
    }

    @Test
    public void logOutAfterConfirm() {
        logIn(PHONE);
        MainActivity main = mineTab();
        // Cancel keeps the user. Only confirming deletes the row and resets the tab to the login
        // prompt.
        click(main, R.id.quitIv);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitCancel).performClick();
        assertEquals(1, App.getDaoSession().getUserDao().count());
        click(main, R.id.quitIv);
        ShadowDialog.getLatestDialog().findViewById(R.id.exitOk).performClick();
        assertEquals(0, App.getDaoSession().getUserDao().count());
        assertEquals("请登录", text(main, R.id.userName));
        assertEquals(View.GONE, main.findViewById(R.id.quitIv).getVisibility());
    }

    @Test
    public void chooseAvatar() throws Exception {
        logIn(PHONE);
        MainActivity main = mineTab();
        click(main, R.id.userAvatarSv);
        ChooseAvatarActivity choose = next(main, ChooseAvatarActivity.class);
        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        // The grid loads eight avatars from the server before any can be tapped.
        waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        // Measuring and laying out the grid at 1080x1920 creates its child views so that child 1
        // can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).findViewById(R.id.userAvatar).performClick();
        waitUntil(choose::isFinishing);
        // Child 1 is the second avatar, whose URL ends in avatar_02.
        String url = "https://img.app.example/avatar_02.png";
        assertEquals(url, onlyUser().getAvatar());
        assertTrue(post("login", "type", "1", "mobile", PHONE, "password", "secret1").contains(url));
        // The mine tab picks up the new avatar without being rebuilt, and a fresh tab shows it
        // too.
        assertEquals("UpdateUserAvatarEvent reaches 我的", url, glideModel(main.findViewById(R.id.userAvatar)));
        assertEquals(url, glideModel(mineTab().findViewById(R.id.userAvatar)));
    }

    // ---- helpers ----

    /** Gets a code on a code screen: the button's refusals, then the request and its 60 s countdown. */
    static String getCode(Activity a, int phoneId) {
        TextView button = a.findViewById(R.id.verificationCodeTv);
        // An empty phone is refused first.
        button.performClick();
        assertEquals("请输入完整手机号", toast());
        type(a, phoneId, "1380013800");
        // With ten digits the button stays unclickable. With eleven it becomes clickable again,
        // but that number's format is refused.
        assertFalse(button.isClickable());
        type(a, phoneId, "12345678901");
        assertTrue(button.isClickable());
        button.performClick();
        assertEquals("手机号码格式不正确", toast());
        type(a, phoneId, PHONE);
        button.performClick();
        waitUntil(() -> "验证码已发送至尾号为8000的手机，请注意查收".equals(toast()));
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isClickable());
        // The text starts at 60s and counts down once a second, so after 59 s it reads 1s. Two
        // more seconds restore the retry text and make the button clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
        return PortalServer.captchaFor(PHONE);
    }

    /** A finger put down at y `from` on the view, moved up to y `to` in small steps, then lifted. */
    static void drag(View view, int from, int to) {
        long down = SystemClock.uptimeMillis();
        // The finger goes down at x 50. Each move is 10 px higher and 10 ms later. For 200 to 20
        // there are 18 moves, at y 190 down to 20, and the lift comes at 200 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int y = from - 10; y >= to; y -= 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + from - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The lift is at y to even when from minus to is not a multiple of 10 and the last move
        // stopped short of it.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + from, MotionEvent.ACTION_UP, 50, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String wrong(String code) {
        // Returns a four-digit code that always differs from the given code.
        return code.equals("0000") ? "1111" : "0000";
    }

    static Object glideModel(View view) throws Exception {
        // The view's tag holds Glide's request. Its private model field, read by reflection, is
        // what the request loads.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
