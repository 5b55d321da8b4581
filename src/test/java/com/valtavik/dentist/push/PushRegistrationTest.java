/*
 * Tests binding the stored phone as the Getui alias. Starting home binds it once and sets
 * "cliend_bind". A clientid broadcast rebinds with the current phone only while that flag is
 * false. alias() reads the result from the "getui_push" preferences.
 */
package com.valtavik.dentist.push;

import android.content.Context;

import com.valtavik.dentist.activity.HomeActivity;

import org.junit.Test;

import valtavik.beizhi.lib.prefs.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PushRegistrationTest extends PushTestBase {

    private String alias() {
        return app.getSharedPreferences("getui_push", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void homeBindsTheStoredPhoneOnce() {
        logIn();
        start(HomeActivity.class);
        assertEquals(DOCTOR, alias());
        assertTrue(SharedPrefs.getBoolean(app, "cliend_bind"));

        SharedPrefs.putString(app, "phone_number", "13800000002");
        // The flag is already set, so a second home start ignores the changed phone.
        start(HomeActivity.class);
        assertEquals(DOCTOR, alias());
    }

    @Test
    public void clientIdBindsOnlyWhileUnbound() {
        logIn();
        start(HomeActivity.class);
        // Clearing the flag by hand is what allows the clientid broadcast to bind.
        SharedPrefs.putBoolean(app, "cliend_bind", false);
        SharedPrefs.putString(app, "phone_number", "13800000002");
        // Action 10002 brings a client id. It binds the phone stored at that moment and sets the
        // flag again.
        getui(10002, "clientid", "cid1");
        assertEquals("13800000002", alias());
        assertTrue(SharedPrefs.getBoolean(app, "cliend_bind"));

        SharedPrefs.putString(app, "phone_number", "13800000003");
        getui(10002, "clientid", "cid2");
        // The flag was set by the previous bind, so the new phone is ignored.
        assertEquals("13800000002", alias());
    }
}
