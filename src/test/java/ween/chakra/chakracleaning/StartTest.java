/*
 * Starts the app as the launcher would: it resolves the package's launch intent from the manifest,
 * builds that activity and checks the dots are the first view in its layout. Advancing the clock
 * shows nothing has started or finished at 3990 ms, and by 4040 ms home has started and the splash
 * is finishing. It then builds home from that same intent and prints both class names.
 */
package ween.chakra.chakracleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app the way Android does: the manifest's launcher entry, then the 4-second splash.
 * It prints the screen it reaches (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEntryShowsSplashThenOpensHome() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // The class to build comes from the manifest's launcher entry and is loaded by name, so
        // the test follows the manifest rather than a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof DotsProgressBar);

        // 3990 ms is just short of the 4-second delay, so no start and no finish are expected yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3990));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The launch waits for the next frame that the dots' redraw asks for.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the splash's own intent, as the system would start it.
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Started " + splash.getClass().getName() + " from the launcher entry; reached "
                + home.getClass().getName());
    }
}
