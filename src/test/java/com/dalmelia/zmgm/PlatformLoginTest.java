/*
 * Drives QQ, Weibo and WeChat sign-in through the login screens. A first login with an unknown
 * platform identity goes through phone binding and registration. A second login with the same
 * identity after logout finishes at once with a success toast. registerThroughPlatform runs the
 * first-time path and hands each screen's result back by hand, innermost first, so the screen that
 * began the login closes. QQ and Weibo buttons sit on AuthorizeActivity, while WeChat is reached
 * through LoginActivity. The last test sets a cancel flag before each tap and expects each
 * platform's own cancel toast, no started screen and no login.
 */
package com.dalmelia.zmgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.ui.activity.AuthorizeActivity;
import com.dalmelia.zmgm.ui.activity.LoginActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.Register2Activity;
import com.dalmelia.zmgm.ui.activity.RegisterActivity;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;

public class PlatformLoginTest extends AccountTestBase {

    @Test
    public void qqFirstLogInRegistersThenLogsStraightIn() {
        MainActivity main = launch();
        AuthorizeActivity auth = authorize(main);
        String nick = registerThroughPlatform(auth, auth.findViewById(R.id.loginQQBtn), "13900000011");
        // The nickname Register2Activity prefills comes from the platform, so a QQ identity must
        // yield one starting with "QQ用户".
        assertTrue(nick, nick.startsWith("QQ用户"));
        // logout hands back the MainActivity to start again from, so the same identity is tried a
        // second time and must skip registration.
        secondLogIn(logout(main), R.id.loginQQBtn);
    }

    @Test
    public void weiboFirstLogInRegistersThenLogsStraightIn() {
        MainActivity main = launch();
        AuthorizeActivity auth = authorize(main);
        String nick = registerThroughPlatform(auth, auth.findViewById(R.id.loginSinaBtn), "13900000012");
        assertTrue(nick, nick.startsWith("微博用户"));
        secondLogIn(logout(main), R.id.loginSinaBtn);
    }

    @Test
    public void weChatFirstLogInRegistersThenLogsStraightIn() {
        MainActivity main = launch();
        // AuthorizeActivity has no WeChat button; its loginBtn opens LoginActivity, which carries
        // loginWeixinBtn.
        click(authorize(main).findViewById(R.id.loginBtn));
        LoginActivity login = next(LoginActivity.class);
        registerThroughPlatform(login, login.findViewById(R.id.loginWeixinBtn), "13900000013");
        click(authorize(logout(main)).findViewById(R.id.loginBtn));
        login = next(LoginActivity.class);
        click(login.findViewById(R.id.loginWeixinBtn));
        waitFor(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aCancelledAuthorisationShowsItsMessageAndStaysLoggedOut() {
        AuthorizeActivity auth = authorize(launch());
        // Clearing the started list first lets assertNothingStarted prove that no cancelled
        // authorisation started a registration screen.
        clearStarted();
        // Each flag is set just before its own tap, so only that authorisation ends cancelled, and
        // the toast wait confirms it.
        Tencent.nextLoginCancelled = true;
        click(auth.findViewById(R.id.loginQQBtn));
        waitFor(() -> "已停止继续获取QQ授权".equals(lastToast()));
        com.sina.weibo.sdk.auth.sso.SsoHandler.nextAuthCancelled = true;
        click(auth.findViewById(R.id.loginSinaBtn));
        waitFor(() -> "已停止继续获取微博授权".equals(lastToast()));
        click(auth.findViewById(R.id.loginBtn));
        LoginActivity login = next(LoginActivity.class);
        clearStarted();
        UMSocialService.nextAuthCancelled = true;
        click(login.findViewById(R.id.loginWeixinBtn));
        waitFor(() -> "授权取消".equals(lastToast()));
        assertFalse(CurrentUserManager.getInstance().isLoggedIn());
        assertFalse(auth.isFinishing());
        assertNothingStarted();
    }

    /**
     * A first-time identity: RegisterActivity (type 2, no password) binds a phone, Register2Activity
     * shows the platform's nickname and registers; the login screen closes. Returns the nickname.
     */
    String registerThroughPlatform(Activity screen, android.view.View platformButton, String phone) {
        click(platformButton);
        Intent request = started(RegisterActivity.class);
        // Type 2 marks a platform registration, and 0 is the default when the extra is absent;
        // this type hides the password field, as checked next.
        assertEquals(2, request.getIntExtra("register_type", 0));
        RegisterActivity reg = (RegisterActivity) open(request);
        assertFalse(reg.findViewById(R.id.passwordEditRoot).isShown());
        Register2Activity step2 = verifyPhone(reg, phone, "");
        String nick = field(step2, 0).getText().toString();
        field(step2, 1).setText("22");
        click(step2.findViewById(R.id.register_btn));
        waitFor(step2::isFinishing);
        assertEquals("注册成功", lastToast());
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
        assertEquals(nick, CurrentUserManager.getInstance().getUserInfo().getName());
        // Results are passed back innermost first: Register2Activity to RegisterActivity, then
        // RegisterActivity to the screen that asked for it, which must then finish.
        shadowOf(reg).receiveResult(step2.getIntent(), Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        return nick;
    }

    /** The same identity again from AuthorizeActivity: no registration, straight in. */
    static void secondLogIn(MainActivity main, int button) {
        AuthorizeActivity auth = authorize(main);
        click(auth.findViewById(button));
        // No registration screen opens this time: the authorise screen itself finishes.
        waitFor(auth::isFinishing);
        assertEquals("登录成功", lastToast());
        assertTrue(CurrentUserManager.getInstance().isLoggedIn());
    }
}
