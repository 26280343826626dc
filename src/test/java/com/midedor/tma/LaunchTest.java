/*
 * Launches the splash screen as the launcher would and checks that, at the three-second mark, it
 * opens the exit page and then the start page and finishes itself. It also checks that the start
 * page it opened sets up with its start button.
 */
package com.midedor.tma;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and follows it to the start page.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensExitPageThenStartPageAfterThreeSeconds() {
        ActivityController<VcSpalshScreen> splash = Robolectric.buildActivity(VcSpalshScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        // Advances the looper clock by 2900 ms with nothing started yet, so the hand-off cannot
        // come earlier.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadow.getNextStartedActivity());

        // 100 ms more reaches 3000 ms, by which time both pages must have been started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The most recent first: the start page goes on top of the exit page.
        Intent start = shadow.getNextStartedActivity();
        assertEquals(VcStartPage.class.getName(), start.getComponent().getClassName());
        // The second call pops the older intent, which must be the exit page.
        assertEquals(VcExitPage.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Builds the start page from the very intent the splash sent.
        VcStartPage startPage = Robolectric.buildActivity(VcStartPage.class, start).setup().get();
        assertNotNull(startPage.findViewById(R.id.start));
        System.out.println("Reached the start page: " + startPage.getClass().getName());
    }
}
