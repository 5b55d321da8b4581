/*
 * Checks the sign-up and password-reset screens, each opened from the login screen's links,
 * against the backend's SMS-code routes rcode, register, fcode and passwd. Tests type into fields,
 * tap controls and read back the toasts and dialogs, then the Account that the server holds for
 * the mobile. A code is read with server.lastCode, which keeps the last code sent to each mobile,
 * so a test can finish a sign-up without any SMS.
 */
package com.valtavik.dentist.session;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.ForgetActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.activity.about_login.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends SessionTestBase {
    private static final String NEW = "13900000088";

    private RegistActivity regist() {
        click(start(LoginActivity.class).findViewById(R.id.tv_regist));
        return (RegistActivity) next(RegistActivity.class);
    }

    private ForgetActivity forget() {
        click(start(LoginActivity.class).findViewById(R.id.tv_forget_pwd));
        return (ForgetActivity) next(ForgetActivity.class);
    }

    @Test
    public void registerSendsCodeAndCreatesAnAccountUnderReview() {
        RegistActivity r = regist();
        type(r, R.id.et_phone_number, NEW);
        tapToast(r, R.id.tv_send, "验证码已发送");
        // Once a code goes out, the send button turns into the countdown, and 59 is the first
        // value it shows.
        await("countdown", () -> shown(r, R.id.tv_send).equals("59"));
        pickSubjects(r, R.id.rl_project_choose, 0, 2);
        assertEquals("牙体牙髓,口腔正畸", shown(r, R.id.tv_project));
        type(r, R.id.et_name, "李医生");
        type(r, R.id.et_job_pattner, "城南诊所");
        type(r, R.id.et_set_pwd, "pw1");
        type(r, R.id.et_code, server.lastCode(NEW));
        click(r.findViewById(R.id.tv_regist));
        awaitDialog("请等待客服进行审核");
        closeDialog();
        assertTrue(r.isFinishing());
        BackendServer.Account a = server.account(NEW);
        // Rows 0 and 2 of the chooser are sent as subject ids 1,3; the password is stored as
        // typed, and status stays 1 because register never sets it.
        assertEquals("李医生 城南诊所 1,3 pw1 1", a.name + " " + a.company + " " + a.subject + " " + a.passwd + " " + a.status);
        // No token: a sign-up ends in review and does not log in.
        assertEquals("", SharedPrefs.getString(app, "token"));
    }

    @Test
    public void aSecondCodeRequestStopsTheFirstCountdown() {
        // Built through a controller rather than start, so the test can run the screen's pause,
        // stop and destroy itself.
        ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity r = c.get();
        type(r, R.id.et_phone_number, NEW);
        tapToast(r, R.id.tv_send, "验证码已发送");
        tapToast(r, R.id.tv_send, "验证码已发送");
        idle(); // the ticks already posted
        c.pause().stop().destroy();
        // This waits over a second of wall-clock time, long enough for a countdown that is still
        // running to tick once more.
        pause(1500);
        idle(); // a countdown left running ticks into the unbound views here
    }

    @Test
    public void registerChecksEachFieldInOrderAndShowsFailures() {
        RegistActivity r = regist();
        tapToast(r, R.id.tv_send, "请输入手机号码");
        type(r, R.id.et_phone_number, "12345");
        tapToast(r, R.id.tv_send, r.getString(R.string.mobile_check));
        // The phone is cleared again so the register button's checks run in their own order: name,
        // institution, phone, password, code, subjects.
        type(r, R.id.et_phone_number, "");
        tapToast(r, R.id.tv_regist, "请输入您的姓名");
        type(r, R.id.et_name, "李医生");
        tapToast(r, R.id.tv_regist, "请输入您的执业机构");
        type(r, R.id.et_job_pattner, "城南诊所");
        tapToast(r, R.id.tv_regist, "请输入您的手机号码");
        type(r, R.id.et_phone_number, DOCTOR);
        tapToast(r, R.id.tv_regist, "请输入您的密码");
        type(r, R.id.et_set_pwd, "pw1");
        tapToast(r, R.id.tv_regist, "请输入验证码");
        type(r, R.id.et_code, "1");
        tapToast(r, R.id.tv_regist, "请选择接诊科目");
        pickSubjects(r, R.id.rl_project_choose, 1);
        // Every local check now passes; DOCTOR already has a password, so dlogin/register answers
        // 10004 before it looks at the code "1".
        click(r.findViewById(R.id.tv_regist));
        awaitDialog("该手机号已注册");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("注册失败"));
        closeDialog();
        assertFalse(r.isFinishing());
    }

    @Test
    public void passwordResetLogsInAndClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_forget_pwd));
        ForgetActivity f = (ForgetActivity) next(ForgetActivity.class);
        type(f, R.id.et_phonenumber, DOCTOR);
        tapToast(f, R.id.tv_send, "验证码已发送");
        await("countdown", () -> !f.findViewById(R.id.tv_send).isClickable());
        type(f, R.id.et_pwd, "654321");
        type(f, R.id.et_encode, server.lastCode(DOCTOR));
        click(f.findViewById(R.id.tv_ok));
        awaitDialog("密码修改成功");
        closeDialog();
        // Both screens finish after a reset, because the reset signs the doctor in and goes
        // straight to home.
        assertTrue(login.isFinishing());
        assertTrue(f.isFinishing());
        started(HomeActivity.class);
        assertEquals(DOCTOR, SharedPrefs.getString(app, "phone_number"));
        assertFalse(SharedPrefs.getString(app, "token").isEmpty());
        // dlogin/passwd stores the new password and answers with login(x), whose token is
        // non-empty only for an active account.
        assertEquals("654321", server.account(DOCTOR).passwd);
    }

    @Test
    public void passwordResetChecksInputAndShowsFailures() {
        ForgetActivity f = forget();
        tapToast(f, R.id.tv_send, "请输入手机号码");
        type(f, R.id.et_phonenumber, "1380000");
        tapToast(f, R.id.tv_send, f.getString(R.string.mobile_check));
        type(f, R.id.et_phonenumber, "");
        tapToast(f, R.id.tv_ok, "请输入手机号码");
        type(f, R.id.et_phonenumber, DOCTOR);
        tapToast(f, R.id.tv_ok, "请输入密码");
        type(f, R.id.et_pwd, "654321");
        tapToast(f, R.id.tv_ok, "请输入验证码");
        // "1a" can never equal a six-digit code, so useCode answers 10005.
        type(f, R.id.et_encode, "1a");
        click(f.findViewById(R.id.tv_ok));
        awaitDialog("验证码错误");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("修改失败"));
        // useCode throws before passwd is assigned, so the old password survives a failed reset.
        assertEquals(PASSWORD, server.account(DOCTOR).passwd);
    }
}
