/*
 * Tests the three-digit GameActivity by assigning its secret field directly, then checks a win on
 * the last allowed guess and the ten hints.
 */
package com.lorrotec.baseballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The older three-digit game, through its own code, with the secret set by the test. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    private void press(String keys) {
        GameActivitiesTest.press(activity, keys);
    }

    @Test
    public void twelfthGuessThatWinsOpensOnlyTheWonScreen() {
        // Eleven guesses of 0 2 5 miss 4 7 1 entirely, filling rows one to eleven.
        activity.rnd = new int[]{4, 7, 1};
        for (int i = 0; i < 11; i++) press("025s");
        assertEquals("S0  B0  O3", ((TextView) activity.findViewById(R.id.result_time11)).getText().toString());
        // This game writes its score as the count followed by the letter.
        press("471s");
        assertEquals("3S       0B       0O", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent won = shadowOf(activity).getNextStartedActivity();
        assertEquals(WonActivity.class.getName(), won.getComponent().getClassName());
        // The first call consumed the win intent, so null here shows that the twelfth guess did
        // not also start the loss screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tenHintsEachANewDigitThenNoMore() {
        Set<String> digits = new HashSet<>();
        for (int hint = 0; hint < 10; hint++) {
            shadowOf(activity).clickMenuItem(R.id.hint);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            StringBuilder shown = new StringBuilder();
            // The three hint fields together form one hint, which must differ from every earlier
            // one.
            for (int i = 0; i < 3; i++) shown.append(((TextView) dialog.findViewById(R.id.hint01 + i)).getText());
            assertTrue(digits.add(shown.toString()));
            dialog.dismiss();
        }
        // After ten hints, the menu only shows the no-more-hint toast.
        shadowOf(activity).clickMenuItem(R.id.hint);
        assertEquals(activity.getString(R.string.gamemenu_nomorehint), ShadowToast.getTextOfLatestToast());
    }
}
