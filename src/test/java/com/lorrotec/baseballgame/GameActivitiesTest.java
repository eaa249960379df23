/*
 * Runs one set of behaviour tests against each of the three games, where each parameter row gives
 * the game class, its digit count and the resource ids that differ between their layouts. start
 * fixes the secret so every expectation is known. press drives the keypad by button text, and
 * started and screenText check which screen a game launched and what that screen says.
 */
package com.lorrotec.baseballgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The three games, each through its own code, with the secret set by the test. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameActivitiesTest {
    /**
     * The digits are distinct, so any prefix is a valid secret for a game of that length.
     */
    private static final int[] SECRET = {4, 7, 1, 3, 8};

    @Parameters(name = "{0}")
    public static List<Object[]> games() {
        // Row order matches the constructor: class, digit count, first slot id, first scoreboard
        // row, that row's guess and result texts, and the first hint place.
        return Arrays.asList(new Object[][]{
                {ThreeBallsActivity.class, 3, R.id.pnum1, R.id.scoreboard1, R.id.select_time1, R.id.result_time1, R.id.info1},
                {FourBallsActivity.class, 4, R.id.numfir, R.id.record1st, R.id.re1num1, R.id.re1re1, R.id.ihtv},
                {FiveBallsActivity.class, 5, R.id.pnum1, R.id.scoreboard1, R.id.select_time1, R.id.result_time1, R.id.info1},
        });
    }

    private final Class<? extends Activity> game;
    private final int balls, slot, row, rowNum, rowResult, place;
    private Activity activity;

    public GameActivitiesTest(Class<? extends Activity> game, int balls, int slot, int row, int rowNum,
                              int rowResult, int place) {
        this.game = game;
        this.balls = balls;
        this.slot = slot;
        this.row = row;
        this.rowNum = rowNum;
        this.rowResult = rowResult;
        this.place = place;
    }

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(game).setup().get();
        // Reading the field by name lets one test body serve each class; copying into the existing
        // array replaces the random secret while keeping the activity's own reference.
        int[] rnd = (int[]) game.getDeclaredField("rnd").get(activity);
        System.arraycopy(SECRET, 0, rnd, 0, balls);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(String keys) {
        press(activity, keys);
    }

    /** Presses the keypad keys of digits, then erase (e) or send (s), on any of the games. */
    static void press(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            if (key == 'e') activity.findViewById(R.id.btnerase).performClick();
            else if (key == 's') activity.findViewById(R.id.btnsend).performClick();
            else {
                ArrayList<View> found = new ArrayList<>();
                // Clicks every Button whose text contains the key; other views with that text are
                // ignored.
                activity.getWindow().getDecorView().findViewsWithText(found, "" + key, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found)
                    if (view instanceof Button) view.performClick();
            }
        }
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, otherwise the launched class name; each call
        // consumes that intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String screenText(Class<? extends Activity> screen) {
        // Builds the screen and reads its layout's root, which must be a TextView.
        ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void guessIsScoredAndRecorded() {
        press("17596".substring(0, balls) + "s");
        // With secret 4 7 1, guess 1 7 5 scores 7 as a strike and 1 as a ball, so the outs are the
        // digit count less two.
        int out = balls - 2;
        assertEquals("S1       B1       O" + out, text(R.id.result));
        // Each digit takes three characters with its two spaces except the last, so 3*balls-2 cuts
        // the record to the guessed digits.
        assertEquals("1  7  5  9  6".substring(0, 3 * balls - 2), text(rowNum));
        assertEquals("S1  B1  O" + out, text(rowResult));
        assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(row + 1).getVisibility());
        for (int i = 0; i < balls; i++) assertEquals(" ", text(slot + i));
        assertNull(started());
    }

    @Test
    public void keypadEntersEachDigitOnceAndEraseClearsTheLast() {
        // The second 1 is refused as a duplicate, then 2 fills the next slot and erase clears it
        // again.
        press("11");
        assertEquals("1", text(slot));
        assertEquals(" ", text(slot + 1));
        press("2e");
        assertEquals("1", text(slot));
        assertEquals(" ", text(slot + 1));
        // Sending with empty slots only shows the toast: no row and no score appear.
        press("s");
        assertEquals(activity.getString(R.string.msgemptyplace), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        assertEquals("", text(R.id.result));
    }

    @Test
    public void allStrikesWin() {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < balls; i++) keys.append(SECRET[i]);
        press(keys + "s");
        // Runs the 500 ms delayed launch of the win screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(WonActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        assertEquals("You won!", screenText(WonActivity.class));
    }

    @Test
    public void twelfthMissLoses() {
        // None of 0 2 5 6 9 is in SECRET, so each guess is all outs.
        String miss = "02569".substring(0, balls) + "s";
        for (int i = 0; i < 11; i++) press(miss);
        assertNull(started());
        press(miss);
        // The twelfth guess is still recorded in the last row before LostActivity starts.
        assertEquals(View.VISIBLE, activity.findViewById(row + 11).getVisibility());
        assertEquals(LostActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        assertEquals("You lost.", screenText(LostActivity.class));
    }

    @Test
    public void tenHintsEachANewDigitWithItsVerdict() throws Exception {
        Set<String> digits = new HashSet<>();
        for (int hint = 0; hint < 10; hint++) {
            // The first hint goes through the static entry point and the rest through the menu;
            // both play the video, whose closing reloads it for the next hint.
            if (hint == 0) game.getMethod("Native_ShowRewardedVideoAd").invoke(null);
            else shadowOf(activity).clickMenuItem(R.id.hint);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            int shown = 0, at = -1;
            // Counts the visible place fields over the id range from ihtv to info5; the count must
            // equal the digit count.
            for (int id = R.id.ihtv; id <= R.id.info5; id++)
                if (dialog.findViewById(id).getVisibility() == View.VISIBLE) shown++;
            assertEquals(balls, shown);
            // Exactly one place has text: at is its index, and a second hit fails.
            for (int i = 0; i < balls; i++)
                if (((TextView) dialog.findViewById(place + i)).getText().length() > 0) {
                    assertEquals(-1, at);
                    at = i;
                }
            String digit = ((TextView) dialog.findViewById(place + at)).getText().toString();
            // add returns false on a repeat, so ten hints must show ten different digits.
            assertTrue(digits.add(digit));
            String verdict = "OUT!";
            for (int i = 0; i < balls; i++)
                if (digit.equals("" + SECRET[i])) verdict = i == at ? "STRIKE!" : "BALL!";
            assertEquals(verdict, ((TextView) dialog.findViewById(R.id.hint_result)).getText().toString());
            dialog.dismiss();
        }
        // The eleventh request only shows a toast, and the last dialog, already dismissed, stays
        // closed.
        shadowOf(activity).clickMenuItem(R.id.hint);
        assertEquals(activity.getString(R.string.gamemenu_nomorehint), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
