/*
 * Walks the WeChat sign-in paths against the server's loginwx, bindwx and registerwx routes: the
 * login screen's WeChat button, WeChat's reply delivered to WXEntryActivity, and the
 * BindPhoneActivity and PerfectInformationActivity screens that can follow. The server turns a
 * WeChat code into an openid through wxOpenid, defaulting to "openid_" plus the code, and the
 * app's login call then looks that openid up among the accounts. The isbind, isregi and iswork
 * flags of that answer decide which screen or dialog comes next. Accounts and openids are seeded
 * under the server's lock, which its request handler also holds.
 */
package com.valtavik.dentist.session;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.BindPhoneActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.activity.about_login.PerfectInformationActivity;
import com.valtavik.dentist.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import backend.BackendServer;
import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends SessionTestBase {
    private static final String NEW = "13900000077";

    /** WeChat on the device: its package and launcher screen. */
    private void installWeChat() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(wx);
        ComponentName ui = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Besides the package, a launcher activity with a MAIN/LAUNCHER filter is added, so a
        // query for WeChat's start screen finds one.
        pm.addActivityIfNotPresent(ui);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(ui, main);
    }

    /** WeChat's answer as WeChat gives it: it starts the app's wxapi.WXEntryActivity. */
    private WXEntryActivity answer(int errCode, String code) {
        return start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("wx_errCode", errCode).putExtra("wx_code", code));
    }

    private BackendServer.Account account(String mobile, String openid, String name, int status) {
        // No password is set, so password login refuses these accounts; the status passed in
        // decides whether they are under review (1) or active.
        synchronized (server) {
            BackendServer.Account a = new BackendServer.Account();
            a.mobile = mobile;
            a.openid = openid;
            a.name = name;
            a.status = status;
            server.accounts.put(mobile, a);
            return a;
        }
    }

    private static Intent with(Class<?> type, String mobile, String openid) {
        return new Intent().setClassName("com.valtavik.dentist", type.getName()).putExtra("mobile", mobile).putExtra("openid", openid);
    }

    private Intent awaitStarted(Class<?> type) {
        // peekNextStartedActivity leaves the intent queued, so started can then take and check it
        // once the server's answer has arrived.
        await(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return started(type.asSubclass(android.app.Activity.class));
    }

    @Test
    public void weChatLoginOfAnActiveBoundAccountOpensHome() throws Exception {
        installWeChat();
        synchronized (server) {
            // DOCTOR's account gets the openid that code c1 maps to, so the WeChat reply finds
            // this account.
            server.account(DOCTOR).openid = "oid_doc";
        }
        server.wxOpenid("c1", "oid_doc");
        LoginActivity login = start(LoginActivity.class);
        assertTrue(visible(login.findViewById(R.id.ll_wx_log)));
        click(login.findViewById(R.id.ll_wx_log));
        Intent req = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm 1 snsapi_userinfo", req.getComponent().getPackageName() + " "
                + req.getIntExtra("wx_type", 0) + " " + req.getStringExtra("wx_scope"));
        assertTrue(answer(0, "c1").isFinishing());
        awaitToast("登录成功");
        assertEquals(DOCTOR, SharedPrefs.getString(app, "phone_number"));
        assertFalse(SharedPrefs.getString(app, "token").isEmpty());
        assertTrue(login.isFinishing());
        started(HomeActivity.class);
    }

    @Test
    public void weChatAnswerRoutesByIsbindIsregiIswork() {
        account("13900000004", "oid_new", "", 1);
        account("13900000003", "oid_rev", "孙医生", 1);
        server.wxOpenid("c2", "oid_new");
        server.wxOpenid("c3", "oid_rev");
        LoginActivity login = start(LoginActivity.class);
        // c0 has no mapping, so its openid is openid_c0, which no account holds; isbind 0 then
        // sends the app to BindPhoneActivity.
        answer(0, "c0");
        assertEquals("openid_c0", awaitStarted(BindPhoneActivity.class).getStringExtra("openid"));
        // c2 gives oid_new, whose account has an empty name, so isbind 1 and isregi 0 open the
        // profile screen.
        answer(0, "c2");
        Intent perfect = awaitStarted(PerfectInformationActivity.class);
        assertEquals("13900000004 oid_new", perfect.getStringExtra("mobile") + " " + perfect.getStringExtra("openid"));
        // c3 gives oid_rev, which has a name but status 1: isregi 1 with iswork 1 yields no token,
        // so only the review dialog shows.
        answer(0, "c3");
        awaitDialog(login.getString(R.string.activite));
        assertTrue(text(dialog().getWindow().getDecorView()).contains(login.getString(R.string.no_prove)));
        assertFalse(login.isFinishing());
        assertEquals("", SharedPrefs.getString(app, "token"));
    }

    @Test
    public void weChatMissingRefusingOrSilentSaysWhy() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            LoginActivity login = c.get();
            // Without WeChat installed the button is hidden, yet a tap through click still gets
            // the toast that explains why.
            assertFalse(visible(login.findViewById(R.id.ll_wx_log)));
            tapToast(login, R.id.ll_wx_log, "没有安装微信,请先下载安装");
            // Each error code in the reply gets its own toast: -4 refused, -2 cancelled, -1 any
            // other error.
            answer(-4, null);
            assertEquals("微信拒绝授权登录", ShadowToast.getTextOfLatestToast());
            answer(-2, null);
            assertEquals("取消微信登录", ShadowToast.getTextOfLatestToast());
            answer(-1, null);
            assertEquals("其他错误", ShadowToast.getTextOfLatestToast());
            installWeChat();
            c.pause().resume();
            click(login.findViewById(R.id.ll_wx_log));
            c.pause().resume(); // back from WeChat with no answer
            assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        } finally {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void bindingANewPhoneLeadsToTheProfile() {
        // If NEW has no account, dlogin/bindwx creates one; either way it stores this openid and,
        // since the account has no name, answers isregi 0, which leads to the profile screen.
        BindPhoneActivity b = start(BindPhoneActivity.class, with(BindPhoneActivity.class, "", "oid_new"));
        type(b, R.id.et_phonenumber, NEW);
        tapToast(b, R.id.tv_send, "验证码已发送");
        type(b, R.id.et_encode, server.lastCode(NEW));
        click(b.findViewById(R.id.tv_ok));
        awaitDialog("请继续完善资料");
        closeDialog();
        assertTrue(b.isFinishing());
        Intent perfect = started(PerfectInformationActivity.class);
        assertEquals(NEW + " oid_new", perfect.getStringExtra("mobile") + " " + perfect.getStringExtra("openid"));
        assertEquals("oid_new", server.account(NEW).openid);
    }

    @Test
    public void bindChecksInputCountsDownAndLogsInAnActiveAccount() throws Exception {
        BindPhoneActivity b = start(BindPhoneActivity.class, with(BindPhoneActivity.class, "", "oid_doc"));
        tapToast(b, R.id.tv_send, "请输入手机号码");
        tapToast(b, R.id.tv_ok, "请输入手机号码");
        type(b, R.id.et_phonenumber, DOCTOR);
        tapToast(b, R.id.tv_ok, "请输入验证码");
        // "1" cannot match a six-digit code, so dlogin/bindwx fails in useCode with 10005.
        type(b, R.id.et_encode, "1");
        click(b.findViewById(R.id.tv_ok));
        awaitDialog("验证码错误");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("绑定失败"));
        closeDialog();
        tapToast(b, R.id.tv_send, "验证码已发送");
        TextView send = b.findViewById(R.id.tv_send);
        await("countdown", () -> send.getText().toString().equals("59"));
        // the test plays the clock: the timer stops and its remaining ticks run here
        ((Timer) field(b, "countdownTimer")).cancel();
        idle();
        TimerTask tick = field(b, "countdownTask");
        // The loop ticks until the label reads 0, at most 60 times, so a countdown that never
        // reaches 0 still ends the loop and fails the assertion.
        for (int i = 0; i < 60 && !send.getText().toString().equals("0"); i++) tick.run();
        assertEquals("0", send.getText().toString());
        assertFalse(send.isClickable());
        // One tick past 0 ends the countdown: the label becomes 重发 and the button is clickable
        // again.
        tick.run();
        assertEquals("重发", send.getText().toString());
        assertTrue(send.isClickable());
        // The wxcode sent above is now valid; the test expects DOCTOR's bind answer to carry a
        // token, so the app logs in.
        type(b, R.id.et_encode, server.lastCode(DOCTOR));
        click(b.findViewById(R.id.tv_ok));
        awaitToast("登录成功");
        assertEquals(DOCTOR, SharedPrefs.getString(app, "phone_number"));
        assertTrue(b.isFinishing());
        started(HomeActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    @Test
    public void completingTheProfileOfABoundPhoneAwaitsReview() {
        // The account carries oid_new, so dlogin/registerwx finds the openid it expects for NEW.
        account(NEW, "oid_new", "", 1);
        PerfectInformationActivity p = start(PerfectInformationActivity.class, with(PerfectInformationActivity.class, NEW, "oid_new"));
        type(p, R.id.et_name, "赵医生");
        type(p, R.id.et_job_pattner, "城北诊所");
        pickSubjects(p, R.id.rl_project_choose, 1);
        click(p.findViewById(R.id.tv_regist));
        awaitDialog(p.getString(R.string.activite));
        assertTrue(text(dialog().getWindow().getDecorView()).contains("资料已完善"));
        closeDialog();
        assertTrue(p.isFinishing());
        BackendServer.Account a = server.account(NEW);
        // Row 1 of the chooser is sent as subject id 2.
        assertEquals("赵医生 城北诊所 2", a.name + " " + a.company + " " + a.subject);
    }

    @Test
    public void profileChecksInputAndShowsFailures() {
        // oid_x is not the openid of NEW's account, so once the form passes, registerwx answers
        // 10006.
        PerfectInformationActivity p = start(PerfectInformationActivity.class, with(PerfectInformationActivity.class, NEW, "oid_x"));
        tapToast(p, R.id.tv_regist, "请输入您的姓名");
        type(p, R.id.et_name, "赵医生");
        tapToast(p, R.id.tv_regist, "请输入您的执业机构");
        type(p, R.id.et_job_pattner, "城北诊所");
        tapToast(p, R.id.tv_regist, "请选择接诊科目");
        ShadowToast.reset();
        // With no row ticked, confirming gives a toast and leaves the dialog open; the test then
        // closes it with its cancel control.
        pickSubjects(p, R.id.rl_project_choose);
        awaitToast("请选择就诊科目");
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.tv_cacel));
        pickSubjects(p, R.id.rl_project_choose, 0);
        click(p.findViewById(R.id.tv_regist));
        awaitDialog("请先绑定手机号");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("完善失败"));
    }
}
