/*
 * Finds the launcher activity from the manifest as a home screen would and starts it with that
 * intent, then checks that its two buttons open the level selection and the guide.
 */
package com.lorrotec.baseballgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a home screen does: the activity of the manifest's MAIN/LAUNCHER filter. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensLevelSelectionAndGuide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolution goes through the package manager, so the test fails if no MAIN/LAUNCHER
        // filter exists for the package.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // The resolved name is loaded by reflection and must name an Activity subclass.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        activity.findViewById(R.id.start).performClick();
        assertEquals(LevelSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.howto).performClick();
        assertEquals(HowToActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
