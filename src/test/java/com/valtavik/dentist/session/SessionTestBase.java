/*
 * Static helpers shared by the session screen tests. They set and read a text view, tap a control
 * and wait for the toast or dialog it brings, tick rows in the app's subject dialog, and check
 * which screen the app asked to start. Waiting goes through AppTestBase's await with a named
 * condition.
 */
package com.valtavik.dentist.session;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtavik.dentist.AppTestBase;
import com.valtavik.dentist.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the session screens' tests share: typing, tapping with the toast that follows, the app's dialogs. */
abstract class SessionTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the control and waits for the toast it brings. */
    static void tapToast(Activity a, int id, String toast) {
        // Cleared before the tap so the wait cannot be met by the same text left from an earlier
        // step.
        ShadowToast.reset();
        click(a.findViewById(id));
        awaitToast(toast);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void awaitDialog(String text) {
        // isShowing is checked because getLatestDialog still returns the last dialog after it
        // closes.
        await("dialog " + text, () -> dialog() != null && dialog().isShowing()
                && text(dialog().getWindow().getDecorView()).contains(text));
    }

    /** Closes the app's message dialog with its button. */
    static void closeDialog() {
        click(dialog().findViewById(R.id.tv_one));
    }

    /** Opens the subject dialog from the control as a user, waits for dlogin/subject's list, ticks the rows and confirms. */
    static void pickSubjects(Activity a, int control, int... rows) {
        click(a.findViewById(control));
        Dialog d = dialog();
        RecyclerView list = d.findViewById(R.id.lv_choose);
        // The wait needs seven items from dlogin/subject and more than two rows laid out, because
        // rows are then taken by child index and the tests tick rows 0 to 2.
        await("subjects", () -> list.getAdapter().getItemCount() == 7 && list.getChildCount() > 2);
        for (int i = 0; i < rows.length; i++) {
            if (i > 0) pause(1001); // the list takes one tap a second, by the wall clock
            click(list.getChildAt(rows[i]));
        }
        click(d.findViewById(R.id.tv_ok));
    }

    /** The screen the app asked to open last, without opening it. */
    Intent started(Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen that was started; if none was started the intent is null and the assertion fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static boolean visible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
