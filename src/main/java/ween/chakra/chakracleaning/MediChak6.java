/*
 * Plays one guided track on a full-screen page of animated, tinted images, and moves on to
 * MediChak7 when that track ends. onCreate builds the exit and info dialogs and loads the click
 * sound and the animations. It also wires three buttons that each switch a looping background
 * sound on or off, then starts the main track. Each way of leaving the page (track completion, the
 * arrows to MediChak5 or MediChak7, or the exit dialog) first frees every media player through the
 * four release methods, then starts the next screen and finishes this one. The on/off ints and the
 * player fields are state shared by the toggle listeners and those release methods.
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

public class MediChak6 extends Activity {
    /**
     * Static, so they outlive a single instance; onCreate loads them again each time, and the
     * thirteen aura views share these four objects in turn.
     */
    public static Animation animS1, animS2, animS3, animS4;
    public Animation fadeAnimation, fade2Animation, rotateAnimation, rotateInAnimation, rotateOutAnimation, rotateSmallAnimation, titleAnimation;
    /**
     * The click-sound pool is static as well, so every listener reads it through the class;
     * onDestroy releases it.
     */
    public static SoundPool soundPool;
    public static int auraCount = 14;
    /**
     * Holds the id that load returns in onCreate; every click handler passes it to play.
     */
    public static int clickSoundId;
    public MediaPlayer chakraPlayer, seaPlayer, junglePlayer, alphaPlayer;
    public Dialog exitDialog;
    public AudioManager audioManager;
    /**
     * Each is 0 while its background sound is off and 1 while it plays; its toggle picks a branch
     * by this value and then flips it.
     */
    public int seaOn = 0, forestOn = 0, alphaOn = 0;
    ImageView leftView, rightView, aura2bView, aura3View, aura4View, aura5View, aura6View, aura7View, aura8View, aura9View, aura10View, aura11View, aura12View, aura13View, aura14View, sign1AuraView, lotusView, infoView, signC7View, seaView, forestView, alphaView;

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen by itself; the user has to choose
        // Exit or Cancel in the dialog.
        exitDialog.show();
        return;
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, rotation included, its players and click sounds are freed.
        releaseChakraPlayer();
        releaseSeaPlayer();
        releaseJunglePlayer();
        releaseAlphaPlayer();
        soundPool.release();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView or Android throws, so these
        // calls have to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medi_chak6);

        // loading exit dialog

        exitDialog = new Dialog(this);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.e);
        // Not cancelable, so Back or a tap outside cannot dismiss it; only its two buttons close
        // it.
        exitDialog.setCancelable(false);
        Button btnExit = (Button) exitDialog.findViewById(R.id.button_Exit);
        Button btnBack = (Button) exitDialog.findViewById(R.id.button_Cancek);

        // MULTIPLY keeps the button drawable's shading and tints it yellow.
        btnExit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        btnBack.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        btnExit.setOnClickListener(new ExitClickListener());
        btnBack.setOnClickListener(new CancelDialogClickListener());

        // loading sound pool and sounds in it

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns the id at once while decoding goes on in the background; a play before
        // decoding finishes makes no sound.
        clickSoundId = soundPool.load(this, R.raw.knop, 1);

        // getting views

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
        // Multiplying by magenta gives every aura image the same tint before its animation starts.
        aura14View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura13View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura12View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura11View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura10View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura9View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura8View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura7View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura6View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura5View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura4View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura3View.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        aura2bView.setColorFilter(Color.MAGENTA, PorterDuff.Mode.MULTIPLY);
        lotusView = (ImageView) findViewById(R.id.imageViewLotus);
        // The same purple that the toggles use to mark a sound as on.
        lotusView.setColorFilter(Color.rgb(180, 0, 255), PorterDuff.Mode.MULTIPLY);
        signC7View = (ImageView) findViewById(R.id.imageView_SignC7);
        infoView = (ImageView) findViewById(R.id.imageView_Info);
        sign1AuraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);
        sign1AuraView.setColorFilter(Color.rgb(204, 104, 255), PorterDuff.Mode.MULTIPLY);
        infoView.setColorFilter(Color.rgb(180, 0, 255), PorterDuff.Mode.MULTIPLY);

        // loading animations

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        animS1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s1);
        animS2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s2);
        animS3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        animS4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
        rotateInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_in);
        rotateOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_out);
        rotateSmallAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_s);
        titleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.en_title);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
        fade2Animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);
        // The two listeners chain the fades. When the first ends, the second starts on the same
        // view, and when that one ends, the first starts again, so the sign fades back and forth
        // for as long as the screen lives.
        fadeAnimation.setAnimationListener(new ChainFf2Listener());
        fade2Animation.setAnimationListener(new LoopFfListener());

        // starting animations for views

        sign1AuraView.startAnimation(fadeAnimation);
        // The four animation objects are handed out in turn, so every fourth aura view shares one.
        // Views 2b, 6, 10 and 14 take animS1, and each of the other three objects drives three
        // views.
        aura2bView.startAnimation(animS1);
        aura3View.startAnimation(animS2);
        aura4View.startAnimation(animS3);
        aura5View.startAnimation(animS4);
        aura6View.startAnimation(animS1);
        aura7View.startAnimation(animS2);
        aura8View.startAnimation(animS3);
        aura9View.startAnimation(animS4);
        aura10View.startAnimation(animS1);
        aura11View.startAnimation(animS2);
        aura12View.startAnimation(animS3);
        aura13View.startAnimation(animS4);
        aura14View.startAnimation(animS1);

        // loading info dialog

        final Dialog infoDialog = new Dialog(this);
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.info6);

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays at volume 0.3 on both channels, priority 0, with no loop and at normal
                // rate.
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                infoDialog.show();
            }
        });

        // background sound toggles

        seaPlayer = new MediaPlayer();
        seaPlayer.setLooping(true);
        junglePlayer = new MediaPlayer();
        junglePlayer.setLooping(true);
        alphaPlayer = new MediaPlayer();
        alphaPlayer.setLooping(true);

        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                // Freeing first means a tap never leaves two alpha players alive, whichever branch
                // runs.
                releaseAlphaPlayer();
                if (alphaOn == 0) {
                    // create returns a player that is already prepared, so start can follow at
                    // once. Looping is set again because the earlier setting belonged to the
                    // object that was just freed.
                    alphaPlayer = MediaPlayer.create(MediChak6.this, R.raw.alpha10hz);
                    alphaPlayer.setVolume(1f, 1f);
                    alphaPlayer.setLooping(true);
                    alphaPlayer.start();
                    alphaOn = 1;
                    // Purple marks the sound as on. The other branch multiplies by white, which
                    // leaves the image's colors as they are, to mark it off.
                    alphaView.setColorFilter(Color.rgb(180, 0, 255), PorterDuff.Mode.MULTIPLY);
                    Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();
                } else if (alphaOn == 1) {
                    // The release above nulls the field. The release after this fresh player frees
                    // it at once, so the field stays null, which every release call passes over.
                    alphaPlayer = new MediaPlayer();
                    releaseAlphaPlayer();
                    alphaOn = 0;
                    alphaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        seaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                releaseSeaPlayer();
                if (seaOn == 0) {
                    // Same steps as the alpha toggle, with the sea track at volume 0.9 and no
                    // toast.
                    seaPlayer = MediaPlayer.create(MediChak6.this, R.raw.s_ea);
                    seaPlayer.setVolume(0.9f, 0.9f);
                    seaPlayer.setLooping(true);
                    seaPlayer.start();
                    seaOn = 1;
                    seaView.setColorFilter(Color.rgb(180, 0, 255), PorterDuff.Mode.MULTIPLY);
                } else if (seaOn == 1) {
                    // Made and freed at once, as in the alpha toggle.
                    seaPlayer = new MediaPlayer();
                    releaseSeaPlayer();
                    seaOn = 0;
                    seaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        forestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                releaseJunglePlayer();
                if (forestOn == 0) {
                    // Same steps as the alpha toggle, with the jungle track at volume 0.9 and no
                    // toast.
                    junglePlayer = MediaPlayer.create(MediChak6.this, R.raw.j_ungle);
                    junglePlayer.setVolume(0.9f, 0.9f);
                    junglePlayer.setLooping(true);
                    junglePlayer.start();
                    forestOn = 1;
                    forestView.setColorFilter(Color.rgb(180, 0, 255), PorterDuff.Mode.MULTIPLY);
                } else if (forestOn == 1) {
                    // Made and freed at once, as in the alpha toggle.
                    junglePlayer = new MediaPlayer();
                    releaseJunglePlayer();
                    forestOn = 0;
                    forestView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        // starting main logic

        leftView.setOnClickListener(new ToChakra5ClickListener());
        rightView.setOnClickListener(new ToChakra7ClickListener());
        // false lets each child keep its own interpolator, and both animations run together on the
        // sign.
        AnimationSet titleAndRotate = new AnimationSet(false);
        titleAndRotate.addAnimation(titleAnimation);
        titleAndRotate.addAnimation(rotateAnimation);
        signC7View.startAnimation(titleAndRotate);

        chakraPlayer = new MediaPlayer();
        chakraPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // The track is addressed as an android.resource URI made from the package name and the
            // raw resource id.
            chakraPlayer.setDataSource(MediChak6.this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_6));
            // prepare blocks until the track is ready, so start can run straight after it; each of
            // the four caught exceptions is only printed.
            chakraPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        chakraPlayer.start();
        // Looping is never turned on for this player, so the track ends once, and the listener
        // then moves on to MediChak7.
        chakraPlayer.setOnCompletionListener(new NextActivityOnCompletion());
    }

    /**
     * Stops the player only while it is playing, then resets and releases it in any state, so a
     * paused, finished or never-started player is freed too. After that the field is null, and a
     * second call passes over it.
     */
    public void releaseChakraPlayer() {
        try {
            if (chakraPlayer != null) {
                if (chakraPlayer.isPlaying()) {
                    chakraPlayer.stop();
                }
                chakraPlayer.reset();
                chakraPlayer.release();
                chakraPlayer = null;
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Same steps as releaseChakraPlayer, for the sea player. If isPlaying, stop, reset or release
     * throws IllegalStateException, the catch swallows it and the field keeps its reference.
     */
    public void releaseSeaPlayer() {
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
     * Same steps and the same catch as releaseSeaPlayer, for the jungle player.
     */
    public void releaseJunglePlayer() {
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
     * Same steps and the same catch as releaseSeaPlayer, for the alpha player.
     */
    public void releaseAlphaPlayer() {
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
     * On the end of fadeAnimation it starts fade2Animation on the same view; the other two
     * callbacks do nothing.
     */
    class ChainFf2Listener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            sign1AuraView.startAnimation(fade2Animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * The mirror of ChainFf2Listener: it restarts fadeAnimation when fade2Animation ends, which
     * closes the loop.
     */
    class LoopFfListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            sign1AuraView.startAnimation(fadeAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Runs when the main track finishes. All four players are freed before the next screen starts,
     * and finish keeps this one off the back stack.
     */
    class NextActivityOnCompletion implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseChakraPlayer();
            releaseSeaPlayer();
            releaseJunglePlayer();
            releaseAlphaPlayer();
            startActivity(new Intent(getApplicationContext(), MediChak7.class));
            finish();
        }
    }

    /**
     * Frees the players and returns to MainActivity. The dialog is cancelled before finish so it
     * is no longer showing when the activity goes away.
     */
    class ExitClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            releaseChakraPlayer();
            releaseSeaPlayer();
            releaseJunglePlayer();
            releaseAlphaPlayer();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            clearStatics();
            exitDialog.cancel();
            finish();
        }
    }

    /**
     * Closes the dialog and leaves the screen and all its sounds as they were.
     */
    class CancelDialogClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            exitDialog.cancel();
        }
    }

    /**
     * Both arrows are disabled first so a second tap cannot start another screen before finish
     * takes effect. The players are freed so that no sound carries over into MediChak5.
     */
    class ToChakra5ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            leftView.setEnabled(false);
            rightView.setEnabled(false);
            releaseChakraPlayer();
            releaseSeaPlayer();
            releaseJunglePlayer();
            releaseAlphaPlayer();
            startActivity(new Intent(getApplicationContext(), MediChak5.class));
            finish();
        }
    }

    /**
     * Same steps as the left arrow, but it goes to MediChak7.
     */
    class ToChakra7ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            leftView.setEnabled(false);
            rightView.setEnabled(false);
            releaseChakraPlayer();
            releaseSeaPlayer();
            releaseJunglePlayer();
            releaseAlphaPlayer();
            startActivity(new Intent(getApplicationContext(), MediChak7.class));
            finish();
        }
    }

    public static void clearStatics() {

    }
}
