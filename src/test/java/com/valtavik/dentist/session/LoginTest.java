/*
 * Drives the login and home screens through Robolectric against the backend object server. Each
 * outcome is read from the toast or dialog shown, from the SharedPrefs keys token, phone_number
 * and cliend_bind, and from the screen the app asked to start next. The login helper only fills
 * the phone and password fields, so each test picks how to submit: the tv_login button through
 * tapToast, or the keyboard's Done action through done.
 */
package com.valtavik.dentist.session;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SessionTestBase {

    private LoginActivity login(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phonenumber, phone);
        type(a, R.id.et_pwd, pwd);
        return a;
    }

    /** The keyboard's Done on the password field. */
    private static void done(LoginActivity a, String toast) {
        EditText pwd = a.findViewById(R.id.et_pwd);
        pwd.requestFocus();
        shadowOf(a).setCurrentFocus(pwd); // Robolectric keeps the activity's focus apart
        // Cleared first so the wait below can only match a toast that this Done action brings, not
        // one left from the previous step.
        ShadowToast.reset();
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitToast(toast);
    }

    @Test
    public void passwordLoginStoresSessionAndOpensHome() {
        LoginActivity a = login(DOCTOR, PASSWORD);
        tapToast(a, R.id.tv_login, "登录成功");
        assertEquals(DOCTOR, SharedPrefs.getString(app, "phone_number"));
        assertFalse(SharedPrefs.getString(app, "token").isEmpty());
        assertTrue(a.isFinishing());
        started(HomeActivity.class);
    }

    @Test
    public void loginChecksInputThenAnswersByIswork() {
        // The server's handle method is synchronized on the server and reads accounts on its own
        // thread, so the test edits the map under the same lock.
        synchronized (server) {
            // This account has a password but keeps the default status 1, under review:
            // dlogin/login passes the password check, and login() then gives iswork 1 with an
            // empty token.
            BackendServer.Account review = new BackendServer.Account();
            review.mobile = "13900000002";
            review.passwd = "p2";
            server.accounts.put(review.mobile, review);
        }
        LoginActivity a = login("", "");
        // Each Done is answered by the first check that fails: an empty phone, then an empty
        // password, then the wrong password for DOCTOR.
        done(a, "请输入手机号码");
        type(a, R.id.et_phonenumber, DOCTOR);
        done(a, "请输入密码");
        type(a, R.id.et_pwd, "wrong");
        done(a, "密码错误");
        // An unknown mobile makes dlogin/login skip the password check and answer iswork 0, which
        // the app reports as a missing account.
        type(a, R.id.et_phonenumber, "13900000099");
        done(a, "帐号不存在");
        awaitDialog("帐号不存在，请先注册");
        closeDialog();
        type(a, R.id.et_phonenumber, "13900000002");
        type(a, R.id.et_pwd, "p2");
        // The review account's empty token means no session: the screen stays open, only the
        // activite dialog shows and the stored token stays empty.
        click(a.findViewById(R.id.tv_login));
        awaitDialog(a.getString(R.string.activite));
        assertFalse(a.isFinishing());
        assertEquals("", SharedPrefs.getString(app, "token"));
    }

    @Test
    public void expiredSessionSendsToLoginAndClearsIt() {
        logIn();
        // The server never issued this token, so the first duser or dtime call answers 10015 and
        // the app falls back to login.
        SharedPrefs.putString(app, "token", "stale");
        HomeActivity home = start(HomeActivity.class);
        await("login", () -> home.isFinishing());
        started(LoginActivity.class);
        assertEquals("", SharedPrefs.getString(app, "token"));
        assertEquals("", SharedPrefs.getString(app, "phone_number"));
    }

    @Test
    public void logoutFromTheMeTabEndsTheSession() {
        logIn();
        SharedPrefs.putBoolean(app, "cliend_bind", true);
        HomeActivity home = start(HomeActivity.class);
        click(home.findViewById(R.id.me_3));
        click(home.findViewById(R.id.tv_loginOut));
        awaitDialog("您确认要退出当前帐号吗?");
        click(dialog().findViewById(R.id.tv_ok));
        await("logout", () -> home.isFinishing());
        assertTrue(server.calls().contains("dlogin/logout"));
        started(LoginActivity.class);
        assertEquals("", SharedPrefs.getString(app, "token"));
        assertFalse(SharedPrefs.getBoolean(app, "cliend_bind"));
    }

    @Test
    public void backTwiceExitsFromLoginAndHome() {
        logIn();
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(LoginActivity.class, HomeActivity.class)) {
            android.app.Activity a = start(type);
            ShadowToast.reset();
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
        }
    }
}
