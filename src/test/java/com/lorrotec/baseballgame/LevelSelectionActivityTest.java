/*
 * Clicks the easy, normal and hard buttons in turn, and checks that they start the three-, four-
 * and five-digit games.
 */
package com.lorrotec.baseballgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectionActivityTest {

    @Test
    public void levelButtonsOpenTheirGames() {
        Activity activity = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();
        int[] buttons = {R.id.easy, R.id.normal, R.id.hard};
        Class<?>[] games = {ThreeBallsActivity.class, FourBallsActivity.class, FiveBallsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click's intent is read and consumed before the next click.
            assertEquals(games[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
