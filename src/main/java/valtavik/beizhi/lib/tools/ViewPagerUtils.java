/*
 * Prepares a pager, turning swiping back on for MyViewPager and setting its offscreen page limit.
 */
package valtavik.beizhi.lib.tools;

import android.support.v4.view.ViewPager;

import valtavik.beizhi.lib.view.viewpager.MyViewPager;

public class ViewPagerUtils {

    /**
     * Lets the user swipe between pages and keeps one page attached on each side of the current one.
     */
    public static void configure(ViewPager pager) {
        // A plain ViewPager always swipes, so only MyViewPager has a no-scroll flag to clear.
        if (pager instanceof MyViewPager) {
            ((MyViewPager) pager).setNoScroll(false);
        }
        pager.setOffscreenPageLimit(1);
    }
}
