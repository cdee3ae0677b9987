/*
 * Runs a guided-track screen: a prepared audio track plays while ring images pulse and a sign
 * flickers, and when the track completes every player is stopped and MediChak2 opens. Three image
 * buttons each toggle a looping background sound, keeping a 0/1 field, a red or white tint and a
 * player field in step. Every path that leaves the screen calls all four stop methods first: the
 * completion listener and the right arrow go to MediChak2, and the left arrow and exit dialog go
 * to MainActivity. The back key opens an exit dialog instead of leaving.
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
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class MediChak1 extends Activity {

    /**
     * Looked up in onCreate; the aura rings, lotus, sign and info views are tinted red there, and
     * the sea, forest and alpha views switch between red and white as their sounds are toggled.
     */
    ImageView imageSign1Aura, imageInfo,
            imageLeft, imageRight,
            imageAlpha, imageSignC7,
            imageSea, imageForest,
            imageAura2b, imageAura3,
            imageAura4, imageAura5,
            imageAura6, imageAura7,
            imageAura8, imageAura9,
            imageAura10, imageAura11,
            imageAura12, imageAura13,
            imageAura14, imageLotus;
    /**
     * Static and built in onCreate; every click handler plays through it, and onDestroy releases
     * it.
     */
    public static SoundPool soundPool;
    /**
     * Loaded in onCreate; each is started on several aura views, cycling 1 to 4 across the rings.
     */
    public static Animation pulseAnimation1, pulseAnimation2,
            pulseAnimation3, pulseAnimation4;
    /**
     * clickSoundId holds the id that SoundPool.load returned for the click sound; every play call
     * passes it.
     */
    public static int auraCount = 14, clickSoundId;
    /**
     * Built in onCreate and shown only by the back key; its Exit and Cancel buttons are the only
     * way to close it.
     */
    public Dialog exitDialog;

    /**
     * The two flicker animations restart each other through their listeners, so the sign flickers
     * until the screen closes; the title and rotate animations run together on the sign.
     */
    public Animation rotateInAnimation, rotateOutAnimation, rotateAnimation, titleAnimation,
            rotateSlowAnimation, flickerAnimation, flickerAnimation2;

    /**
     * Each is 0 while its sound is off and 1 while it loops; the handler reads it after stopping
     * the player to decide whether to start a new one.
     */
    public int seaToggled = 0, forestToggled = 0, alphaToggled = 0;

    public AudioManager audioManager;
    /**
     * The main player plays the guided track; the other three loop background sounds and are null
     * after a stop call.
     */
    public MediaPlayer mainMusicPlayer, seaMusicPlayer, forestMusicPlayer, alphaMusicPlayer;

    public static void resetState() {
    }

    /**
     * Stops the player if it is playing, then resets, releases and nulls it, so a finished or idle
     * player is freed too. A null field is passed over.
     */
    public void stopMainPlayer() {
        // An IllegalStateException from any call is swallowed, and the steps after it inside the
        // try, clearing the field among them, do not run.
        try {
            if (mainMusicPlayer != null) {
                if (mainMusicPlayer.isPlaying()) {
                    mainMusicPlayer.stop();
                }
                mainMusicPlayer.reset();
                mainMusicPlayer.release();
                mainMusicPlayer = null;
            }
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Same steps as stopMainPlayer for the sea player; its toggle handler calls it before choosing
     * a branch.
     */
    public void stopSeaPlayer() {
        try {
            if (seaMusicPlayer != null) {
                if (seaMusicPlayer.isPlaying()) {
                    seaMusicPlayer.stop();
                }
                seaMusicPlayer.reset();
                seaMusicPlayer.release();
                seaMusicPlayer = null;
            }
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Same steps as stopMainPlayer for the forest player.
     */
    public void stopForestPlayer() {
        try {
            if (forestMusicPlayer != null) {
                if (forestMusicPlayer.isPlaying()) {
                    forestMusicPlayer.stop();
                }
                forestMusicPlayer.reset();
                forestMusicPlayer.release();
                forestMusicPlayer = null;
            }
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Same steps as stopMainPlayer for the alpha player.
     */
    public void stopAlphaPlayer() {
        try {
            if (alphaMusicPlayer != null) {
                if (alphaMusicPlayer.isPlaying()) {
                    alphaMusicPlayer.stop();
                }
                alphaMusicPlayer.reset();
                alphaMusicPlayer.release();
                alphaMusicPlayer = null;
            }
        } catch (IllegalStateException e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so the screen stays open until Exit is tapped.
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, rotation included, its players and click sounds are freed.
        stopMainPlayer();
        stopSeaPlayer();
        stopForestPlayer();
        stopAlphaPlayer();
        soundPool.release();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A window feature must be requested before setContentView, or Android throws, so this
        // order is required.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medi_chak1);

        exitDialog = new Dialog(this);
        // A transparent window background leaves only the dialog layout's own drawing on screen.
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // As with the activity window, the no-title feature has to be requested before
        // setContentView.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.e);
        // Not cancelable, so neither the back key nor a touch outside closes it; only its two
        // buttons do.
        exitDialog.setCancelable(false);

        final Button buttonExit = exitDialog.findViewById(R.id.button_Exit);
        final Button buttonCancel = exitDialog.findViewById(R.id.button_Cancek);
        // MULTIPLY by yellow keeps the red and green channels of the button backgrounds and drops
        // blue.
        buttonExit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        buttonCancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        buttonExit.setOnClickListener(new ExitClickListener(this));

        buttonCancel.setOnClickListener(new CancelClickListener(this));
        // At most one stream at a time, on the music stream, so click volume follows the media
        // volume.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(this, R.raw.knop, 1);

        imageLeft = findViewById(R.id.imageViewLeft);
        imageRight = findViewById(R.id.imageViewRight);
        imageSea = findViewById(R.id.imageViewSea);
        imageAlpha = findViewById(R.id.imageViewAlpha);
        imageForest = findViewById(R.id.imageViewForest);

        imageAura2b = findViewById(R.id.imageView_Aura2b);
        imageAura3 = findViewById(R.id.imageView_Aura3);
        imageAura4 = findViewById(R.id.imageView_Aura4);
        imageAura5 = findViewById(R.id.imageView_Aura5);
        imageAura6 = findViewById(R.id.imageView_Aura6);
        imageAura7 = findViewById(R.id.imageView_Aura7);
        imageAura8 = findViewById(R.id.imageView_Aura8);
        imageAura9 = findViewById(R.id.imageView_Aura9);
        imageAura10 = findViewById(R.id.imageView_Aura10);
        imageAura11 = findViewById(R.id.imageView_Aura11);
        imageAura12 = findViewById(R.id.imageView_Aura12);
        imageAura13 = findViewById(R.id.imageView_Aura13);
        imageAura14 = findViewById(R.id.imageView_Aura14);

        // MULTIPLY by red keeps only the red channel: a pixel (200, 150, 100) becomes (200, 0, 0),
        // so each ring shows in shades of red.
        imageAura14.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura13.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura12.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura11.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura10.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura9.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura8.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura7.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura6.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura5.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura4.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura3.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        imageAura2b.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        imageLotus = findViewById(R.id.imageViewLotus);
        // Color.rgb(255, 0, 0) is the same colour as Color.RED, so the lotus gets the same tint as
        // the rings.
        imageLotus.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);
        imageSignC7 = findViewById(R.id.imageView_SignC7);
        imageInfo = findViewById(R.id.imageView_Info);
        imageSign1Aura = findViewById(R.id.imageView_Sign1Aura);
        imageSign1Aura.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);
        imageInfo.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        pulseAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s1);
        pulseAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s2);
        pulseAnimation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        pulseAnimation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
        rotateInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_in);
        rotateOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_out);
        rotateSlowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_s);
        titleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.en_title);
        flickerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
        flickerAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);

        // The first flicker's listener starts the second on the sign, and the second's listener
        // starts the first again, giving an endless alternation.
        flickerAnimation.setAnimationListener(new FlickerEndFirstListener(this));

        flickerAnimation2.setAnimationListener(new FlickerEndSecondListener(this));

        imageSign1Aura.startAnimation(flickerAnimation);

        // Thirteen rings take pulses 1, 2, 3, 4 in turn; the thirteenth, imageAura14, wraps round
        // to pulse 1.
        imageAura2b.startAnimation(pulseAnimation1);
        imageAura3.startAnimation(pulseAnimation2);
        imageAura4.startAnimation(pulseAnimation3);
        imageAura5.startAnimation(pulseAnimation4);

        imageAura6.startAnimation(pulseAnimation1);
        imageAura7.startAnimation(pulseAnimation2);
        imageAura8.startAnimation(pulseAnimation3);
        imageAura9.startAnimation(pulseAnimation4);

        imageAura10.startAnimation(pulseAnimation1);
        imageAura11.startAnimation(pulseAnimation2);
        imageAura12.startAnimation(pulseAnimation3);
        imageAura13.startAnimation(pulseAnimation4);
        imageAura14.startAnimation(pulseAnimation1);


        // info button
        final Dialog infoDialog = new Dialog(this);
        // Unlike the exit dialog this one keeps the default cancelable setting, so back or an
        // outside touch closes it.
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.info1);
        imageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both channels at 0.3 volume, priority 0, loop 0 for a single play, rate 1 for
                // normal speed.
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                infoDialog.show();
            }
        });

        // Idle looping players give the three toggle fields a value before the first tap or exit.
        // The first stop call on each frees it.
        seaMusicPlayer = new MediaPlayer();
        seaMusicPlayer.setLooping(true);
        forestMusicPlayer = new MediaPlayer();
        forestMusicPlayer.setLooping(true);
        alphaMusicPlayer = new MediaPlayer();
        alphaMusicPlayer.setLooping(true);

        imageAlpha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopAlphaPlayer();
                // Trace: with alphaToggled 0, a tap frees the idle player, starts the looping
                // tone, sets 1 and tints red; the next tap stops it, sets 0 and tints white.
                if (alphaToggled == 0) {
                    alphaMusicPlayer = MediaPlayer.create(MediChak1.this, R.raw.alpha10hz);
                    // Full volume on both channels, above the 0.9 used for the sea and forest
                    // sounds.
                    alphaMusicPlayer.setVolume(1, 1);
                    alphaMusicPlayer.setLooping(true);
                    alphaMusicPlayer.start();
                    alphaToggled = 1;
                    imageAlpha.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);
                    Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();

                } else if (alphaToggled == 1) {
                    // The stop call at the top of this handler already released the playing loop
                    // and set the field to null. The stop call below frees this fresh idle player
                    // at once, so the field stays null, which every stop method passes over.
                    alphaMusicPlayer = new MediaPlayer();
                    stopAlphaPlayer();
                    alphaToggled = 0;
                    // MULTIPLY by white leaves every channel unchanged, so the icon returns to its
                    // own colours.
                    imageAlpha.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        // Same shape as the alpha handler, with a looping sea sound at 0.9 volume and no toast.
        imageSea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopSeaPlayer();
                if (seaToggled == 0) {
                    seaMusicPlayer = MediaPlayer.create(MediChak1.this, R.raw.s_ea);
                    seaMusicPlayer.setVolume((float) 0.9, (float) 0.9);
                    seaMusicPlayer.setLooping(true);
                    seaMusicPlayer.start();
                    seaToggled = 1;
                    imageSea.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);
                } else if (seaToggled == 1) {
                    // Made and freed at once, as in the alpha handler.
                    seaMusicPlayer = new MediaPlayer();
                    stopSeaPlayer();
                    seaToggled = 0;
                    imageSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                }
            }
        });
        // Same shape as the sea handler, with its own looping sound and field.
        imageForest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopForestPlayer();
                if (forestToggled == 0) {
                    forestMusicPlayer = MediaPlayer.create(MediChak1.this, R.raw.j_ungle);
                    forestMusicPlayer.setVolume((float) 0.9, (float) 0.9);
                    forestMusicPlayer.setLooping(true);
                    forestMusicPlayer.start();
                    forestToggled = 1;
                    imageForest.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.MULTIPLY);
                } else if (forestToggled == 1) {
                    // Made and freed at once, as in the alpha handler.
                    forestMusicPlayer = new MediaPlayer();
                    stopForestPlayer();
                    forestToggled = 0;
                    imageForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        imageLeft.setOnClickListener(new LeftClickListener(this));

        imageRight.setOnClickListener(new RightClickListener(this));

        // false means each child animation keeps its own interpolator; both run at once on the
        // sign.
        AnimationSet titleAndRotate = new AnimationSet(false);
        titleAndRotate.addAnimation(titleAnimation);
        titleAndRotate.addAnimation(rotateAnimation);
        imageSignC7.startAnimation(titleAndRotate);

        mainMusicPlayer = new MediaPlayer();
        mainMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The android.resource URI is built from the package name and the raw resource id, so
            // it points at the track bundled with the app.
            mainMusicPlayer.setDataSource(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_1));
            // prepare is synchronous and blocks until the track is ready; any of the caught
            // exceptions is only printed, and start below still runs.
            mainMusicPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mainMusicPlayer.start();

        // when the guided track ends, move on to the next screen
        mainMusicPlayer.setOnCompletionListener(new MainCompletionListener(this));


    } // on create


    /**
     * Runs when the second flicker ends and starts the first one again on the sign.
     */
    class FlickerEndSecondListener implements Animation.AnimationListener {
        final MediChak1 activity;
        public FlickerEndSecondListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.imageSign1Aura.startAnimation(flickerAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Runs when the first flicker ends and hands the sign to the second flicker.
     */
    class FlickerEndFirstListener implements Animation.AnimationListener {
        final MediChak1 activity;
        public FlickerEndFirstListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.imageSign1Aura.startAnimation(flickerAnimation2);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Closes only the exit dialog; the track, sounds and animations keep going.
     */
    class CancelClickListener implements View.OnClickListener {
        final MediChak1 activity;
        public CancelClickListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            activity.exitDialog.cancel();
        }
    }

    /**
     * Leaves for MainActivity after freeing all four players.
     */
    class ExitClickListener implements View.OnClickListener {
        final MediChak1 activity;
        public ExitClickListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View arg) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            activity.stopMainPlayer();
            activity.stopSeaPlayer();
            activity.stopForestPlayer();
            activity.stopAlphaPlayer();
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            resetState();
            // The dialog is closed before finish so its window is not left on a finishing
            // activity.
            activity.exitDialog.cancel();
            activity.finish();
        }
    }

    /**
     * Called when the guided track reaches its end; the main player does not loop, so it fires
     * once per track.
     */
    class MainCompletionListener implements  MediaPlayer.OnCompletionListener{
        final MediChak1 activity;
        public MainCompletionListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onCompletion(MediaPlayer arg0) {
            // The main player is released here from inside its own completion callback, along with
            // any background sound still looping.
            activity.stopMainPlayer();
            activity.stopSeaPlayer();
            activity.stopForestPlayer();
            activity.stopAlphaPlayer();
            activity.startActivity(new Intent(activity.getApplicationContext(), MediChak2.class));
            activity.finish();
        }
    }

    /**
     * Skips ahead to MediChak2 without waiting for the track to end.
     */
    class RightClickListener implements View.OnClickListener {
        final MediChak1 activity;
        public RightClickListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            // Both arrows are disabled first so a second tap before finish cannot launch another
            // screen.
            activity.imageLeft.setEnabled(false);
            activity.imageRight.setEnabled(false);
            activity.stopMainPlayer();
            activity.stopSeaPlayer();
            activity.stopForestPlayer();
            activity.stopAlphaPlayer();
            activity.startActivity(new Intent(activity.getApplicationContext(), MediChak2.class));
            activity.finish();
        }
    }

    /**
     * Goes back to MainActivity, freeing all four players first, with the same disabling of both
     * arrows as the right arrow.
     */
    class LeftClickListener implements View.OnClickListener {
        final MediChak1 activity;
        public LeftClickListener(MediChak1 activity){
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            activity.imageLeft.setEnabled(false);
            activity.imageRight.setEnabled(false);
            activity.stopMainPlayer();
            activity.stopSeaPlayer();
            activity.stopForestPlayer();
            activity.stopAlphaPlayer();
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
            activity.finish();
        }
    }

}
