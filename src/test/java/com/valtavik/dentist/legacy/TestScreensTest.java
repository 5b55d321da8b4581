/*
 * Starts the two test activities declared in the manifest and checks what each shows right away.
 * NotifyTestActivity shows a toast and a 65-row pinned list whose row 26 has view type 1.
 * DataBindingTestActivity leaves its content view empty.
 */
package com.valtavik.dentist.legacy;

import android.view.ViewGroup;

import com.valtavik.dentist.R;
import com.valtavik.dentist.test.DataBindingTestActivity;
import com.valtavik.dentist.test.NotifyTestActivity;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The test screens of the manifest. */
public class TestScreensTest extends LegacyBase {

    @Test
    public void notifyTestShowsTheMessageAndThePinnedList() {
        NotifyTestActivity a = start(NotifyTestActivity.class);
        assertEquals("测试一下数据", ShadowToast.getTextOfLatestToast());
        PinnedSectionListView list = (PinnedSectionListView) a.findViewById(R.id.listview);
        assertEquals(65, list.getAdapter().getCount());
        // Row 26 is the one whose view type differs, 1, from what the check expects elsewhere.
        assertEquals(1, list.getAdapter().getItemViewType(26));

        DataBindingTestActivity empty = start(DataBindingTestActivity.class);
        // An empty android.R.id.content means the activity set no layout of its own.
        assertEquals(0, ((ViewGroup) empty.findViewById(android.R.id.content)).getChildCount());
    }
}
