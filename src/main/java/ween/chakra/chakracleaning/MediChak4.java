/*
 * Runs one guided meditation screen: on start it tints and animates a stack of aura images, plays
 * a narration clip from a raw resource, and moves on to MediChak5 when that clip completes. Three
 * image buttons toggle looping background sounds (sea, forest and an alpha tone), each held in a
 * MediaPlayer field paired with a 0/1 flag that its click handler flips. The left and right
 * arrows, the narration's end and the exit button all run the same four stop methods before
 * starting another activity and finishing this one. A static SoundPool supplies the click sound
 * each click handler plays first, and onDestroy releases it along with the players.
 */
package ween.chakra.chakracleaning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class MediChak4 extends Activity {

    public static int auraCount = 14;

    /**
     * Static, so it is shared by every instance of this screen; each onCreate replaces it and
     * onDestroy releases it, so it holds a usable pool only between those two calls.
     */
    public static SoundPool soundPool;

    public static int clickSoundId;

    /**
     * Loaded in onCreate and each started on several aura views at once; views that share one
     * Animation object run it in step.
     */
    public static Animation animationPulse1, animationPulse2, animationPulse3,
            animationPulse4;

    public Animation rotateAnimation, rotateInAnimation,
            rotateOutAnimation, rotateSmallAnimation, titleAnimation;

    public Animation fadeInAnimation, fadeOutAnimation;

    public Dialog exitDialog;

    /**
     * Narration clip for this screen; its completion drives the automatic move to the next screen.
     */
    public MediaPlayer chakraNumberPlayer;

    public MediaPlayer seaPlayer, junglePlayer, alphaPlayer;

    /**
     * Toggle flags for the three background loops: 0 means off with a white tint, 1 means playing
     * with a green tint; each click handler reads and flips only its own flag.
     */
    public int seaOn = 0, forestOn = 0, alphaOn = 0;

    public AudioManager audioManager;

    ImageView leftView,rightView,seaView,forestView,signC7View,sign1AuraView,infoView,
    alphaView,aura2bView, aura3View,aura4View,aura5View,aura6View,aura7View,aura8View,
            aura9View,aura10View,aura11View,aura12View,aura13View,aura14View,lotusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is requested before setContentView because Android rejects window
        // feature requests once content has been set; the dialogs below follow the same order.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medi_chak4);

        exitDialog = new Dialog(this);
        exitDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.e);
        // Not cancelable, so back presses and outside taps leave the dialog up and only its Exit
        // or Cancel button closes it.
        exitDialog.setCancelable(false);

        Button exitButton = (Button) exitDialog.findViewById(R.id.button_Exit);
        Button cancelButton = (Button) exitDialog
                .findViewById(R.id.button_Cancek);

        // MULTIPLY with yellow tints the button drawable while keeping its shading; the aura and
        // toggle views below use the same mode with green or white.
        exitButton.getBackground().setColorFilter(Color.YELLOW,
                PorterDuff.Mode.MULTIPLY);
        cancelButton.getBackground().setColorFilter(Color.YELLOW,
                PorterDuff.Mode.MULTIPLY);

        // One stream at most, on the music stream; with a single slot, a click played while the
        // previous click still sounds takes its place instead of overlapping it.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // load works asynchronously and returns the id at once, so a click played before loading
        // finishes can be silent.
        clickSoundId = soundPool.load(this, R.raw.knop, 1);

        exitButton.setOnClickListener(new ExitClickListener());

        cancelButton.setOnClickListener(new CancelDialogClickListener());

        leftView = (ImageView) findViewById(R.id.imageViewLeft);
        rightView = (ImageView) findViewById(R.id.imageViewRight);
        seaView = (ImageView) findViewById(R.id.imageViewSea);
        alphaView = (ImageView) findViewById(R.id.imageViewAlpha);
        forestView = (ImageView) findViewById(R.id.imageViewForest);
        aura2bView = (ImageView) findViewById(R.id.imageView_Aura2b);
        aura3View = (ImageView) findViewById(R.id.imageView_Aura3);
        aura4View = (ImageView) findViewById(R.id.imageView_Aura4);
        aura5View = (ImageView) findViewById(R.id.imageView_Aura5);
        aura6View = (ImageView) findViewById(R.id.imageView_Aura6);
        aura7View = (ImageView) findViewById(R.id.imageView_Aura7);
        aura8View = (ImageView) findViewById(R.id.imageView_Aura8);
        aura9View = (ImageView) findViewById(R.id.imageView_Aura9);
        aura10View = (ImageView) findViewById(R.id.imageView_Aura10);
        aura11View = (ImageView) findViewById(R.id.imageView_Aura11);
        aura12View = (ImageView) findViewById(R.id.imageView_Aura12);
        aura13View = (ImageView) findViewById(R.id.imageView_Aura13);
        aura14View = (ImageView) findViewById(R.id.imageView_Aura14);

        // The thirteen aura layers, 2b and 3 through 14, all get the same green multiply tint.
        aura14View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura13View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura12View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura11View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura10View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura9View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura8View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura7View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura6View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura5View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura4View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura3View.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);
        aura2bView.setColorFilter(Color.GREEN,
                PorterDuff.Mode.MULTIPLY);

        lotusView = (ImageView) findViewById(R.id.imageViewLotus);
        // rgb(0, 226, 26) is the green used for highlighted items; the sound toggles switch their
        // icons between this green and white.
        lotusView.setColorFilter(Color.rgb(0, 226, 26),PorterDuff.Mode.MULTIPLY);

        signC7View = (ImageView) findViewById(R.id.imageView_SignC7);
        infoView = (ImageView) findViewById(R.id.imageView_Info);

        sign1AuraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);

        sign1AuraView.setColorFilter(Color.rgb(0, 226, 26),PorterDuff.Mode.MULTIPLY);
        infoView.setColorFilter(Color.rgb(0, 226, 26),PorterDuff.Mode.MULTIPLY);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        animationPulse1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.s1);

        animationPulse2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.s2);

        animationPulse3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.s3);

        animationPulse4 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.s4);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rot);

        rotateInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rot_in);

        rotateOutAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.rot_out);

        rotateSmallAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.rot_s);

        titleAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.en_title);

        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.ff);

        fadeOutAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.ff2);

        // The two fade listeners start each other on sign1AuraView when one ends, so that view
        // keeps fading in and out for as long as the activity runs.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sign1AuraView.startAnimation(fadeOutAnimation);
            }
        });

        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sign1AuraView.startAnimation(fadeInAnimation);
            }
        });

        // Starts the fade cycle; from here on only the listeners above restart it.
        sign1AuraView.startAnimation(fadeInAnimation);

        // The four pulse animations are handed out in turn, 1 2 3 4 1 2 and so on, so aura2b,
        // aura6, aura10 and aura14 share animationPulse1 and pulse together, and likewise for the
        // other three groups.
        aura2bView.startAnimation(animationPulse1);
        aura3View.startAnimation(animationPulse2);
        aura4View.startAnimation(animationPulse3);
        aura5View.startAnimation(animationPulse4);
        aura6View.startAnimation(animationPulse1);
        aura7View.startAnimation(animationPulse2);
        aura8View.startAnimation(animationPulse3);
        aura9View.startAnimation(animationPulse4);
        aura10View.startAnimation(animationPulse1);
        aura11View.startAnimation(animationPulse2);
        aura12View.startAnimation(animationPulse3);
        aura13View.startAnimation(animationPulse4);
        aura14View.startAnimation(animationPulse1);

        // Built once and reused on every info tap; final so the click listener below can capture
        // it.
        final Dialog infoDialog = new Dialog(this);

        infoDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.info4);

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
                // Unlike the exit dialog this one keeps the default cancelable setting, so back or
                // an outside tap closes it.
                infoDialog.show();
            }
        });

        // Idle placeholder players, so each field is non-null until the first toggle; the first
        // click on a toggle releases its placeholder before any sound is loaded.
        seaPlayer = new MediaPlayer();
        seaPlayer.setLooping(true);
        junglePlayer = new MediaPlayer();
        junglePlayer.setLooping(true);
        alphaPlayer = new MediaPlayer();
        alphaPlayer.setLooping(true);

        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);

                // Whatever player the field holds is released and the field nulled before the flag
                // is read, so at most one alpha player is alive after a click.
                stopAlphaPlayer();

                if (alphaOn == 0) {
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow without a prepare call.
                    alphaPlayer = MediaPlayer.create(MediChak4.this,
                            R.raw.alpha10hz);
                    alphaPlayer.setVolume(1.0f, 1.0f);
                    alphaPlayer.setLooping(true);
                    alphaPlayer.start();
                    alphaOn = 1;
                    alphaView.setColorFilter(Color.rgb(0, 226, 26),
                            PorterDuff.Mode.MULTIPLY);

                    Toast.makeText(getApplicationContext(),
                            "MUST USE HEADPHONES !", Toast.LENGTH_LONG)
                            .show();
                } else if (alphaOn == 1) {
                    // The off branch puts a fresh idle player in the field and releases it at
                    // once, leaving alphaPlayer null; the sound itself was already stopped by the
                    // stopAlphaPlayer call above.
                    alphaPlayer = new MediaPlayer();

                    stopAlphaPlayer();

                    alphaOn = 0;
                    alphaView.setColorFilter(Color.WHITE,
                            PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        seaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);

                stopSeaPlayer();

                if (seaOn == 0) {

                    seaPlayer = MediaPlayer.create(MediChak4.this, R.raw.s_ea);

                    // Sea and forest loops play at 0.9 on both channels, against 1.0 for the alpha
                    // tone.
                    seaPlayer.setVolume(0.9f, 0.9f);
                    seaPlayer.setLooping(true);

                    seaPlayer.start();
                    seaOn = 1;

                    seaView.setColorFilter(Color.rgb(0, 226, 26),
                            PorterDuff.Mode.MULTIPLY);

                } else if (seaOn == 1) {
                    // Same off path as the alpha toggle: the field ends up null and the flag
                    // returns to 0.
                    seaPlayer = new MediaPlayer();

                    stopSeaPlayer();

                    seaOn = 0;
                    seaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                }

            }
        });

        forestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);

                stopJunglePlayer();

                if (forestOn == 0) {
                    junglePlayer = MediaPlayer.create(MediChak4.this,
                            R.raw.j_ungle);
                    junglePlayer.setVolume(0.9f, 0.9f);
                    junglePlayer.setLooping(true);
                    junglePlayer.start();
                    forestOn = 1;
                    forestView.setColorFilter(Color.rgb(0, 226, 26),
                            PorterDuff.Mode.MULTIPLY);
                } else if (forestOn == 1) {

                    junglePlayer = new MediaPlayer();

                    stopJunglePlayer();

                    forestOn = 0;
                    forestView.setColorFilter(Color.WHITE,
                            PorterDuff.Mode.MULTIPLY);

                }

            }

        });

        // The arrows lead to MediChak3 and MediChak5; both listeners release all audio before
        // leaving.
        leftView.setOnClickListener(new PreviousLevelClickListener());

        rightView.setOnClickListener(new NextLevelClickListener());

        // AnimationSet(false) lets each child keep its own interpolator while the title and
        // rotation animations run together on the same view.
        AnimationSet titleAndRotate = new AnimationSet(false);
        titleAndRotate.addAnimation(titleAnimation);
        titleAndRotate.addAnimation(rotateAnimation);
        signC7View.startAnimation(titleAndRotate);


        // The data source is an android.resource URI built from the package name and the raw
        // resource id of this screen's narration.
        chakraNumberPlayer = new MediaPlayer();
        chakraNumberPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {

            chakraNumberPlayer.setDataSource(MediChak4.this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_4));
            // prepare blocks the UI thread until the clip is ready; each catch only prints the
            // stack trace, and start is called either way.
            chakraNumberPlayer.prepare();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        chakraNumberPlayer.start();

        // Set after start; when the narration ends, the listener moves on to MediChak5 with no
        // user input.
        chakraNumberPlayer
                .setOnCompletionListener(new NextActivityOnCompletionListener());

    }

    public static void clearStaticState() {

    }

    /**
     * Replaces the default back behaviour, which would finish the activity, with the confirm
     * dialog.
     */
    @Override
    public void onBackPressed() {

        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, rotation included, its players and click sounds are freed.
        stopChakraPlayer();
        stopSeaPlayer();
        stopJunglePlayer();
        stopAlphaPlayer();
        // The pool is released after the players; being static, it is replaced with a new pool by
        // the next onCreate.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Confirm button of the exit dialog: stops all four players, opens MainActivity, closes the
     * dialog, then finishes this screen.
     */
    class ExitClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);

            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            clearStaticState();
            // The dialog is cancelled before finish so its window is not left attached to an
            // activity that is going away.
            exitDialog.cancel();
            finish();
        }
    }

    /**
     * Only closes the dialog; playback and animations continue untouched.
     */
    class CancelDialogClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);

            exitDialog.cancel();

        }
    }

    class NextLevelClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            // Both arrows are disabled at once so a second tap before finish takes effect cannot
            // start another screen.
            leftView.setEnabled(false);
            rightView.setEnabled(false);

            // Every player is released before the next screen starts, so this screen's sounds do
            // not keep playing over it.
            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MediChak5.class));
            finish();
        }

    }

    /**
     * Mirror of NextLevelClickListener, going back to MediChak3 instead.
     */
    class PreviousLevelClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            leftView.setEnabled(false);
            rightView.setEnabled(false);

            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MediChak3.class));
            finish();
        }
    }

    /**
     * A player that is currently playing is stopped. Any player, paused or finished too, is then
     * reset and released, and its field set to null. A null field is passed over.
     */
    public void stopChakraPlayer() {

        // An IllegalStateException from isPlaying, stop or reset is swallowed; the field then
        // keeps its reference, so a later call will try again on the same player.
        try {

            if (chakraNumberPlayer != null) {
                if (chakraNumberPlayer.isPlaying()) {
                    chakraNumberPlayer.stop();
                }
                chakraNumberPlayer.reset();
                chakraNumberPlayer.release();
                chakraNumberPlayer = null;
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Same rule as stopChakraPlayer, applied to the sea loop.
     */
    public void stopSeaPlayer() {

        try {

            if (seaPlayer != null) {
                if (seaPlayer.isPlaying()) {
                    seaPlayer.stop();
                }
                seaPlayer.reset();
                seaPlayer.release();
                seaPlayer = null;
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Same stop, reset, release and null sequence as stopSeaPlayer, applied to the forest loop.
     */
    public void stopJunglePlayer() {

        try {

            if (junglePlayer != null) {
                if (junglePlayer.isPlaying()) {
                    junglePlayer.stop();
                }
                junglePlayer.reset();
                junglePlayer.release();
                junglePlayer = null;
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Same sequence again for the alpha tone; the alpha toggle also calls it twice when switching
     * off.
     */
    public void stopAlphaPlayer() {

        try {

            if (alphaPlayer != null) {
                if (alphaPlayer.isPlaying()) {
                    alphaPlayer.stop();
                }
                alphaPlayer.reset();
                alphaPlayer.release();
                alphaPlayer = null;
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Fires when the narration clip ends and acts like the right arrow, without the click sound or
     * the arrow disabling.
     */
    class NextActivityOnCompletionListener implements
            OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {

            // This releases the very player whose callback is running; the mp argument is not used
            // afterwards.
            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MediChak5.class));
            finish();

        }
    }

    
}
