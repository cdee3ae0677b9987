/*
 * Drives the splash screen with frame drawing paused and the main looper's clock moved by hand.
 * Tests cover a back press cancelling the pending launch, a splash made again launching home
 * exactly once, the permission result either scheduling the launch or toasting and finishing, and
 * the DotsProgressBar's bounce, measured height, and stop and restart when it leaves and rejoins
 * its window. The dots' private currentDot field is read by reflection after each 300 ms step.
 */
package ween.chakra.chakracleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash's back press, its permission result and its loading dots. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Passed with request code 201 to onRequestPermissionsResult, with one result per entry.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = controller.get();
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void backCancelsTheLaunch() {
        idle(1000);
        // Pressed 1 s in, before the launch is due.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Five more seconds pass any launch delay, so no start means the back press removed the
        // pending launch.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aSplashMadeAgainOpensHomeOnce() {
        idle(1000);
        // The first splash is destroyed 1 s in, while its launch is still pending.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(4100);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A second read returning null proves exactly one start was queued, so the destroyed
        // splash's pending launch does not fire as well.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void grantedPermissionsScheduleTheLaunch() {
        // Removes the launch scheduled on creation, so any start seen later comes from the
        // permission result.
        splash.handler.removeCallbacks(splash.launchRunnable);
        splash.onRequestPermissionsResult(201, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(4100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionToastsAndFinishes() {
        splash.onRequestPermissionsResult(201, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    private ViewGroup root() {
        // The content view's first child is the layout root, whose first child the tests take to
        // be the dots.
        return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void dotsBounceEndToEndAndMeasureTheirHeight() {
        DotsProgressBar dots = (DotsProgressBar) root().getChildAt(0);
        dots.start();
        StringBuilder seen = new StringBuilder();
        // Thirteen 300 ms steps give 0 to 5, back to 0 and on to 2, so six dots bounce end to end,
        // turning at both ends.
        for (int i = 0; i < 13; i++) {
            idle(300);
            seen.append((int) ReflectionHelpers.getField(dots, "currentDot"));
        }
        assertEquals("0123454321012", seen.toString());

        // With one dot there is nowhere to move, so after two more steps the index is still 0.
        dots.setDotsCount(1);
        idle(300);
        idle(300);
        assertEquals(0, (int) ReflectionHelpers.getField(dots, "currentDot"));

        dots.setPadding(0, 3, 0, 5);
        dots.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Height comes to the 16 dots' height plus top padding 3 and bottom padding 5, which is
        // 24; the exact width of 300 does not change it.
        assertEquals(16 + 3 + 5, dots.getMeasuredHeight());
    }

    @Test
    public void dotsStopOffTheWindowAndStartOverOnIt() {
        ViewGroup root = root();
        DotsProgressBar dots = (DotsProgressBar) root.getChildAt(0);
        // The first frame puts the view on its window.
        idle(300);
        int dot = ReflectionHelpers.getField(dots, "currentDot");
        // Off the window, three steps' worth of time (900 ms) leave the index unchanged.
        root.removeView(dots);
        idle(900);
        assertEquals(dot, (int) ReflectionHelpers.getField(dots, "currentDot"));
        // Back on the window, the bounce starts over from 0 rather than from where it stopped.
        root.addView(dots);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            idle(300);
            seen.append((int) ReflectionHelpers.getField(dots, "currentDot"));
        }
        assertEquals("0123", seen.toString());
    }
}
