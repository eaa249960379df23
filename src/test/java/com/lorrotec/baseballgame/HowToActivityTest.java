/*
 * Steps through the four-page guide with its arrows, checking the visible page and its label after
 * each click.
 */
package com.lorrotec.baseballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToActivityTest {
    private Activity activity;

    /** Checks that only page is visible and the label reads "page / 4". */
    private void assertPage(int page) {
        int[] pages = {R.id.pg1, R.id.pg2, R.id.pg3, R.id.pg4};
        for (int i = 0; i < pages.length; i++)
            assertEquals(i + 1 == page, activity.findViewById(pages[i]).getVisibility() == View.VISIBLE);
        assertEquals(page + " / 4", ((TextView) activity.findViewById(R.id.pagenum)).getText().toString());
    }

    @Test
    public void arrowsPageThroughTheGuide() {
        activity = Robolectric.buildActivity(HowToActivity.class).setup().get();
        View left = activity.findViewById(R.id.arrowleft), right = activity.findViewById(R.id.arrowright);
        assertPage(1);
        // Left on the first page does nothing.
        left.performClick();
        assertPage(1);
        // Three clicks on right walk pages 2 to 4.
        for (int page = 2; page <= 4; page++) {
            right.performClick();
            assertPage(page);
        }
        left.performClick();
        assertPage(3);
        // Right from page three reaches four without closing the guide; one more right on the last
        // page finishes it.
        right.performClick();
        assertFalse(activity.isFinishing());
        right.performClick();
        assertTrue(activity.isFinishing());
    }
}
