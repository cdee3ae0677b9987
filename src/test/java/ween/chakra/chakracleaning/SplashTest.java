package ween.chakra.chakracleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J2 to J4: the splash's back press, its permission result and its loading dots. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String[] PERMISSIONS =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    private SplashActivity splash;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void backCancelsTheLaunch() {
        idle(1000);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void grantedPermissionsScheduleTheLaunch() {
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

    @Test
    public void dotsBounceEndToEndAndMeasureTheirHeight() {
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        DotsProgressBar dots = (DotsProgressBar) root.getChildAt(0);
        dots.start();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            idle(300);
            seen.append((int) ReflectionHelpers.getField(dots, "currentDot"));
        }
        assertEquals("0123454321012", seen.toString());

        dots.setDotsCount(1);
        idle(300);
        idle(300);
        assertEquals(0, (int) ReflectionHelpers.getField(dots, "currentDot"));

        dots.setPadding(0, 3, 0, 5);
        dots.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(16 + 3 + 5, dots.getMeasuredHeight());
    }
}
