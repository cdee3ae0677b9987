/*
 * Runs one suite of Robolectric checks against each of the seven chakra screens, with every
 * parameter row giving a screen its own test instance, its neighbouring screens, its narration
 * track, its info text and its tint colour. Before each test, setUp pauses frame drawing, makes
 * each media player report a one-second length, and brings the screen up through its lifecycle.
 * Helpers find the screen's players by reading its MediaPlayer fields and matching their data
 * source to a raw resource, so tests can check playing, looping, volume and release. Time moves
 * only when idle advances the main looper, which is how the track's end and the sign's fades are
 * reached.
 */
package ween.chakra.chakracleaning;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The same tests on each of the seven chakra screens, as each is its own code. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ChakraScreenTest {
    /**
     * Length that the media-info provider gives every player; idling 1100 ms, as the track-end
     * test does, runs just past it so the narration's completion fires.
     */
    private static final int TRACK_MILLIS = 1000;
    /**
     * All thirteen aura images must be both tinted and animating once the screen opens.
     */
    private static final int[] AURAS = {R.id.imageView_Aura2b, R.id.imageView_Aura3,
            R.id.imageView_Aura4, R.id.imageView_Aura5, R.id.imageView_Aura6, R.id.imageView_Aura7,
            R.id.imageView_Aura8, R.id.imageView_Aura9, R.id.imageView_Aura10, R.id.imageView_Aura11,
            R.id.imageView_Aura12, R.id.imageView_Aura13, R.id.imageView_Aura14};

    /**
     * "{0}" names each run after its screen class.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row follows constructor order: screen, previous, next, narration, info string,
        // tint. The chain runs from home through screens 1 to 7 and back to home, so screen 1's
        // previous and screen 7's next are both MainActivity.
        return Arrays.asList(new Object[][]{
                {MediChak1.class, MainActivity.class, MediChak2.class, R.raw.chakra_num_1, R.string.info1, Color.rgb(255, 0, 0)},
                {MediChak2.class, MediChak1.class, MediChak3.class, R.raw.chakra_num_2, R.string.info2, Color.rgb(255, 113, 0)},
                {MediChak3.class, MediChak2.class, MediChak4.class, R.raw.chakra_num_3, R.string.info3, Color.rgb(255, 170, 0)},
                {MediChak4.class, MediChak3.class, MediChak5.class, R.raw.chakra_num_4, R.string.info4, Color.rgb(0, 226, 26)},
                {MediChak5.class, MediChak4.class, MediChak6.class, R.raw.chakra_num_5, R.string.info5, Color.rgb(0, 120, 255)},
                {MediChak6.class, MediChak5.class, MediChak7.class, R.raw.chakra_num_6, R.string.info6, Color.rgb(180, 0, 255)},
                {MediChak7.class, MediChak6.class, MainActivity.class, R.raw.chakra_num_7, R.string.info7, Color.rgb(255, 80, 156)},
        });
    }

    private final Class<? extends Activity> screen;
    private final Class<?> previous;
    private final Class<?> next;
    private final int track;
    private final int info;
    private final int colour;
    /**
     * Kept so the destroy test can drive the rest of the lifecycle itself.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public ChakraScreenTest(Class<? extends Activity> screen, Class<?> previous, Class<?> next,
                            int track, int info, int colour) {
        this.screen = screen;
        this.previous = previous;
        this.next = next;
        this.track = track;
        this.info = info;
        this.colour = colour;
    }

    @Before
    public void setUp() {
        // With the choreographer paused, no frames are drawn on their own, so animations advance
        // only where fadeOn asks them for a transformation.
        ShadowChoreographer.setPaused(true);
        // Every data source gets a 1000 ms duration and no preparation delay, so each player the
        // screen makes has a known end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(TRACK_MILLIS, 0));
        // setup runs create, start and resume, so the screen is showing and its narration has
        // begun before any test.
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
    }

    private void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due in
        // that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the sign's current fade to its end, as frames drawn that long apart would. */
    private Animation fadeOn() {
        Animation fade = view(R.id.imageView_Sign1Aura).getAnimation();
        // The first transformation fixes the fade's start time at the current clock.
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        // 1600 ms is meant to lie past the fade's end, so the second transformation finishes it
        // and lets the screen put its next animation on the sign.
        idle(1600);
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        return view(R.id.imageView_Sign1Aura).getAnimation();
    }

    private ImageView view(int id) {
        return activity.findViewById(id);
    }

    /** The players that the screen holds now. */
    private List<MediaPlayer> players() throws IllegalAccessException {
        List<MediaPlayer> players = new ArrayList<>();
        // Only fields declared by the screen class itself are read, and they are read without
        // setAccessible, so they must be reachable from this package; null fields are skipped, so
        // a list taken later can hold fewer players.
        for (Field field : screen.getDeclaredFields()) {
            if (field.getType() == MediaPlayer.class && field.get(activity) != null) {
                players.add((MediaPlayer) field.get(activity));
            }
        }
        return players;
    }

    /** The screen's player that was made for the given sound. */
    private MediaPlayer player(int sound) throws IllegalAccessException {
        DataSource source = DataSource.toDataSource(
                "android.resource://" + activity.getPackageName() + "/" + sound);
        for (MediaPlayer player : players()) {
            if (source.equals(shadowOf(player).getDataSource())) {
                return player;
            }
        }
        // Reaching here means no current player was made from that sound, which fails the test.
        throw new AssertionError("no player for sound " + sound);
    }

    private static boolean released(MediaPlayer player) {
        // Release moves a shadow player to END, so that state stands for a released player.
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    private void assertStarted(Class<?> target) {
        // Each call takes the next queued started intent, so consecutive calls check starts in the
        // order they happened.
        assertEquals(target.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertTint(ImageView view, int colour) {
        // Compares by value: the tint must be exactly this colour with MULTIPLY mode.
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY), view.getColorFilter());
    }

    @Test
    public void opensFullScreenTintedPulsingAndNarrating() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Only the presence of the filters is checked here; the exact tint colour is checked in
        // the toggle test.
        assertNotNull(view(R.id.imageViewLotus).getColorFilter());
        assertNotNull(view(R.id.imageView_Info).getColorFilter());
        for (int id : AURAS) {
            assertNotNull(view(id).getColorFilter());
            assertNotNull(view(id).getAnimation());
        }
        assertNotNull(view(R.id.imageView_SignC7).getAnimation());
        assertTrue(player(track).isPlaying());
        // The animation on the sign when the screen opens.
        Animation fadeIn = view(R.id.imageView_Sign1Aura).getAnimation();
        Animation fadeOut = fadeOn();
        // After one fade runs out the screen puts a different animation on the sign, and after the
        // next it is the opening one again, so the sign alternates between two fades.
        assertNotSame(fadeIn, fadeOut);
        assertEquals(fadeIn, fadeOn());
    }

    /** Every player: the finished narration, a loop, and idle ones from the start and a toggle. */
    @Test
    public void trackEndStopsEverySoundAndOpensTheNextScreen() throws Exception {
        // Sea is left looping while forest is turned on and off again, so the players checked
        // below are in several states when the track ends.
        view(R.id.imageViewSea).performClick();
        view(R.id.imageViewForest).performClick();
        view(R.id.imageViewForest).performClick();
        // Taken before the track ends, so players the screen drops from its fields afterwards are
        // still checked.
        List<MediaPlayer> players = players();
        idle(TRACK_MILLIS + 100);
        for (MediaPlayer player : players) {
            assertTrue(released(player));
        }
        assertStarted(next);
        // Screen 7 is not required to be finishing after it opens the next screen; every other
        // screen is.
        if (screen != MediChak7.class) {
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void destroyingTheScreenReleasesItsPlayers() throws Exception {
        view(R.id.imageViewSea).performClick();
        List<MediaPlayer> players = players();
        // Runs the teardown a system would, ending in onDestroy.
        controller.pause().stop().destroy();
        for (MediaPlayer player : players) {
            assertTrue(released(player));
        }
    }

    @Test
    public void leftArrowStopsSoundAndOpensThePreviousScreen() throws Exception {
        arrow(R.id.imageViewLeft, previous);
    }

    @Test
    public void rightArrowStopsSoundAndOpensTheNextScreen() throws Exception {
        arrow(R.id.imageViewRight, next);
    }

    private void arrow(int id, Class<?> target) throws Exception {
        // Grabbed before the tap, since once released the screen may no longer hold it.
        MediaPlayer narration = player(track);
        view(id).performClick();
        // One tap disables both arrows, so a second tap cannot start another screen.
        assertFalse(view(R.id.imageViewLeft).isEnabled());
        assertFalse(view(R.id.imageViewRight).isEnabled());
        assertTrue(released(narration));
        assertStarted(target);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundTogglesLoopInColourThenStopInWhite() throws Exception {
        // Each pair is an icon and the raw sound it loops.
        int[][] toggles = {{R.id.imageViewSea, R.raw.s_ea}, {R.id.imageViewForest, R.raw.j_ungle},
                {R.id.imageViewAlpha, R.raw.alpha10hz}};
        for (int[] toggle : toggles) {
            ImageView icon = view(toggle[0]);
            icon.performClick();
            MediaPlayer loop = player(toggle[1]);
            assertTrue(loop.isPlaying());
            assertTrue(loop.isLooping());
            // The alpha tone plays at full left volume and the other loops at 0.9; a delta of 0
            // makes the check exact.
            assertEquals(toggle[1] == R.raw.alpha10hz ? 1f : 0.9f, shadowOf(loop).getLeftVolume(), 0f);
            // A running loop tints its icon in this screen's colour; stopping it turns the icon
            // white.
            assertTint(icon, colour);

            icon.performClick();
            assertTrue(released(loop));
            assertTint(icon, Color.WHITE);
        }
        // Only the latest toast is checked, once all three toggles have run.
        assertEquals("MUST USE HEADPHONES !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoIconShowsThisChakrasInfo() {
        view(R.id.imageView_Info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds the info as its first child, a TextView.
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(info), text.getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingForHome() throws Exception {
        MediaPlayer narration = player(track);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling closes the dialog and leaves the narration playing.
        dialog.findViewById(R.id.button_Cancek).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(narration.isPlaying());

        // The dialog variable is not fetched again, so the screen must show the same dialog on the
        // second back press.
        activity.onBackPressed();
        dialog.findViewById(R.id.button_Exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(released(narration));
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
