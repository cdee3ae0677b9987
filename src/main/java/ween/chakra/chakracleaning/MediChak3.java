/*
 * Runs one screen of a sequence of screens. It plays a narration track once, animates tinted aura
 * images and a title sign, and lets the user switch three looping background sounds on and off.
 * onCreate builds all of this. Each click handler plays a short click from a shared SoundPool, and
 * each sound button keeps an int flag that decides whether to create a prepared MediaPlayer or
 * free it. Every way out of the screen first runs the four stop methods: the arrows, the exit
 * dialog, the end of the narration and destruction. Each stop method frees a player and nulls its
 * field, so calling them again does no harm. When the narration ends, the screen opens MediChak4
 * on its own.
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

/**
 * The listener classes below are inner, non-static classes, so they call this activity's fields
 * and stop methods directly.
 */
public class MediChak3 extends Activity {

    /**
     * Media players for the chakra narration and the looping background sounds
     */
    public MediaPlayer chakraPlayer;
    public MediaPlayer seaPlayer;
    public MediaPlayer junglePlayer;
    public MediaPlayer alphaPlayer;
    /**
     * One flag per background sound: 0 means off and 1 means on. Each click handler reads its flag
     * to pick a branch and then flips it, so any other value would make the handler only stop the
     * player.
     */
    public int seaOn = 0;
    public int forestOn = 0;
    public int alphaOn = 0;

    public AudioManager audioManager;
    /**
     * Sound and it's ID
     */
    public static SoundPool clickSoundPool;
    /**
     * The sample ID returned by load in onCreate, passed to every play call. Both the pool and the
     * ID are static, so they hold what the most recent onCreate stored.
     */
    public static int clickSoundId;
    /**
     * Variables for leaving this activity with dialog
     */
    public Dialog exitDialog;
    ImageView leftView, rightView, infoView, seaView, alphaView, forestView, signC7View, sign1AuraView;
    public static int auraCount = 14;
    /**
     * Each of these animations is started on several aura views. Views given the same Animation
     * object follow its single timing, so they move in step.
     */
    public static Animation animationS1, animationS2, animationS3, animationS4;
    ImageView aura2bView, aura3View, aura4View, aura5View, aura6View, aura7View, aura8View, aura9View, aura10View, aura11View, aura12View, aura13View, aura14View;
    ImageView lotusView;
    /**
     * fadeInAnim and fadeOutAnim get listeners in onCreate that chain them into a loop on
     * sign1AuraView.
     */
    public Animation rotateAnim, rotateInAnim, rotateOutAnim, rotateSmallAnim, titleAnim,
            fadeInAnim, fadeOutAnim;

    /**
     * Stop method for ChakraPlayer, frees it whatever its state
     */
    public void stopChakraPlayer() {
        // A playing player is stopped first; any player, paused or completed too, is then released
        // and set to null. A null field is passed over. An IllegalStateException from the player
        // is swallowed so the caller goes on.
        try {
            if (chakraPlayer != null) {
                if (chakraPlayer.isPlaying()) {
                    chakraPlayer.stop();
                }
                chakraPlayer.reset();
                chakraPlayer.release();
                // Nulling the field turns a second call into a no-op. This is what lets onDestroy
                // repeat frees already done by a navigation listener.
                chakraPlayer = null;
            }
        } catch (IllegalStateException e) {
            // Avoid crashes
        }
    }

    /**
     * Stop method for seaPlayer, frees it whatever its state
     */
    public void stopSeaPlayer() {
        // Same steps as stopChakraPlayer, for the sea loop. The sea click handler calls it before
        // either of its branches.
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
            // Avoid crashes
        }

    }

    /**
     * Stop method for junglePlayer, frees it whatever its state
     */
    public void stopJunglePlayer() {
        // Same steps as stopChakraPlayer, for the jungle loop, which is driven by the forest
        // button.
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
            // Avoid crashes
        }

    }

    /**
     * Stop method for alphaPlayer, frees it whatever its state
     */
    public void stopAlphaPlayer() {
        // Same steps as stopChakraPlayer, for the alpha loop. The alpha handler calls it twice
        // when switching off, and the second call finds a fresh idle player.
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
            // Avoid crashes
        }

    }

    /**
     * 'BackPressed' event method - Exit dialog is shown
     */
    @Override
    public void onBackPressed() {
        // The exit dialog is not cancelable, so once shown it closes only through its Exit or
        // Cancel button.
        exitDialog.show();
    }

    /**
     * If a listener has already freed the players, the four stop calls here find null fields and
     * do nothing. The static click pool is released here.
     */
    @Override
    protected void onDestroy() {
        // However the screen goes, rotation included, its players and click sounds are freed.
        stopChakraPlayer();
        stopSeaPlayer();
        stopJunglePlayer();
        stopAlphaPlayer();
        clickSoundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window features are requested above because requestWindowFeature throws once content
        // has been set. The dialogs below keep the same order.
        setContentView(R.layout.activity_medi_chak3);

        // Custom dialog, no title
        exitDialog = new Dialog(this);
        // The transparent window background lets only the layout's own drawing show, with no
        // default dialog panel behind it.
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        exitDialog.setContentView(R.layout.e);
        // With cancelable off, back presses leave the dialog open.
        exitDialog.setCancelable(false);

        Button exitButton = (Button) exitDialog.findViewById(R.id.button_Exit);
        Button cancelButton = (Button) exitDialog.findViewById(R.id.button_Cancek);

        // MULTIPLY scales each color channel of the background by yellow (255, 255, 0). Red and
        // green stay and blue drops to zero.
        exitButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        cancelButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        // Buttons in dialog for leaving this activity or closing the dialog
        exitButton.setOnClickListener(new ExitClickListener(this));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this));

        // SoundPool initialization
        clickSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The pool made above holds a single stream, so a new click stops an older one that is
        // still sounding. load returns the ID at once while decoding continues in the background,
        // so a play before it finishes may be silent.
        clickSoundId = clickSoundPool.load(this, R.raw.knop, 1);

        leftView = (ImageView) findViewById(R.id.imageViewLeft);
        rightView = (ImageView) findViewById(R.id.imageViewRight);
        seaView = (ImageView) findViewById(R.id.imageViewSea);
        alphaView = (ImageView) findViewById(R.id.imageViewAlpha);
        forestView = (ImageView) findViewById(R.id.imageViewForest);
        aura2bView = (ImageView) findViewById(R.id.imageView_Aura2b);//2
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
        aura14View = (ImageView) findViewById(R.id.imageView_Aura14);//14
        // The same yellow multiply strips blue from all thirteen aura rings.
        aura14View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura13View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura12View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura11View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura10View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura9View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura8View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura7View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura6View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura5View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura4View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura3View.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        aura2bView.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        lotusView = (ImageView) findViewById(R.id.imageViewLotus);
        // rgb(255, 230, 0) scales green by 230/255, about 0.9, so the lotus comes out slightly
        // more orange than the yellow aura rings.
        lotusView.setColorFilter(Color.rgb(255, 230, 0), PorterDuff.Mode.MULTIPLY);
        signC7View = (ImageView) findViewById(R.id.imageView_SignC7);
        infoView = (ImageView) findViewById(R.id.imageView_Info);
        sign1AuraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);
        sign1AuraView.setColorFilter(Color.rgb(255, 230, 0), PorterDuff.Mode.MULTIPLY);
        infoView.setColorFilter(Color.rgb(255, 230, 0), PorterDuff.Mode.MULTIPLY);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        animationS1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s1);
        animationS2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s2);
        animationS3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        animationS4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
        rotateInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_in);
        rotateOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_out);
        rotateSmallAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_s);
        titleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.en_title);
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);

        // The two listeners chain the fades: the end of the fade-in starts the fade-out, and the
        // end of the fade-out starts the fade-in again. Starting one below loops them with no end
        // condition.
        fadeInAnim.setAnimationListener(new FirstFadeListener(this));
        fadeOutAnim.setAnimationListener(new SecondFadeListener(this));

        sign1AuraView.startAnimation(fadeInAnim);

        // The views cycle through S1 to S4 in order, so every fourth view shares an animation.
        // aura2b, aura6, aura10 and aura14 run S1, which gives S1 four views and S2, S3 and S4
        // three each.
        aura2bView.startAnimation(animationS1);//1
        aura3View.startAnimation(animationS2);//2
        aura4View.startAnimation(animationS3);//3
        aura5View.startAnimation(animationS4);//4
        aura6View.startAnimation(animationS1);//5
        aura7View.startAnimation(animationS2);//6
        aura8View.startAnimation(animationS3);//7
        aura9View.startAnimation(animationS4);//8
        aura10View.startAnimation(animationS1);//9
        aura11View.startAnimation(animationS2);//10
        aura12View.startAnimation(animationS3);//11
        aura13View.startAnimation(animationS4);//12
        aura14View.startAnimation(animationS1);//13

        /**
         * Tutorial to work with app - button to show this tutorial, layout info3.xml
         */
        final Dialog infoDialog = new Dialog(this);
        // infoDialog is final so the anonymous listener can capture it. Unlike exitDialog, it
        // keeps the default cancelable behavior, so the back key closes it.
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.info3);
        infoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play arguments are left and right volume 0.3, priority 0, loop 0 so the
                // click plays once, and rate 1 for normal speed.
                clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
                infoDialog.show();
            }
        });

        // These players have no data source. The first click on a sound button frees its player
        // through the stop call before MediaPlayer.create makes a prepared one, and onDestroy
        // frees any player that was never clicked.
        seaPlayer = new MediaPlayer();
        seaPlayer.setLooping(true);
        junglePlayer = new MediaPlayer();
        junglePlayer.setLooping(true);
        alphaPlayer = new MediaPlayer();
        alphaPlayer.setLooping(true);

        /**
         * speaker button to play Alpha wave
         */
        alphaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
                // Stopping first frees whatever player is held, so no click leaves two alpha
                // players alive. With alphaOn at 0 a click goes stop, create, start, flag 1,
                // orange tint; the next click goes stop, flag 0, white tint.
                stopAlphaPlayer();
                if (alphaOn == 0) {
                    // create() returns a player that is already prepared, so start() can follow
                    // directly.
                    alphaPlayer = MediaPlayer.create(MediChak3.this, R.raw.alpha10hz);
                    alphaPlayer.setVolume(1f, 1f);
                    alphaPlayer.setLooping(true);
                    alphaPlayer.start();
                    alphaOn = 1;
                    // Multiplying by rgb(255, 170, 0) turns the icon orange to mark the sound as
                    // on. The off branch multiplies by white, which leaves every channel
                    // unchanged.
                    alphaView.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
                    Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();

                } else if (alphaOn == 1) {
                    alphaPlayer = new MediaPlayer();
                    // Playback was already stopped by the call at the top of this handler; the
                    // stop call below frees this idle player at once, and this branch clears the
                    // flag and restores the white tint.
                    stopAlphaPlayer();
                    alphaOn = 0;
                    alphaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        /**
         * speaker button to play Sea wave
         */
        seaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
                // Same toggle as the alpha button, driven by seaOn and played at volume 0.9. In
                // the off branch, stopSeaPlayer frees the new MediaPlayer at once and leaves
                // seaPlayer null.
                stopSeaPlayer();
                if (seaOn == 0) {
                    seaPlayer = MediaPlayer.create(MediChak3.this, R.raw.s_ea);
                    seaPlayer.setVolume(0.9f, 0.9f);
                    seaPlayer.setLooping(true);
                    seaPlayer.start();
                    seaOn = 1;
                    seaView.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
                } else if (seaOn == 1) {
                    seaPlayer = new MediaPlayer();
                    stopSeaPlayer();
                    seaOn = 0;
                    seaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        forestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
                // Same toggle pattern for the forest button, driven by forestOn and junglePlayer
                // at volume 0.9.
                stopJunglePlayer();
                if (forestOn == 0) {
                    junglePlayer = MediaPlayer.create(MediChak3.this, R.raw.j_ungle);
                    junglePlayer.setVolume(0.9f, 0.9f);
                    junglePlayer.setLooping(true);
                    junglePlayer.start();
                    forestOn = 1;
                    forestView.setColorFilter(Color.rgb(255, 170, 0), PorterDuff.Mode.MULTIPLY);
                } else if (forestOn == 1) {
                    junglePlayer = new MediaPlayer();
                    stopJunglePlayer();
                    forestOn = 0;
                    forestView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

            }
        });

        // Click listeners for leaving this activity (left arrow ~ MediChak2)
        leftView.setOnClickListener(new OpenMediChak2ClickListener(this));

        // Click listeners for leaving this activity (right arrow ~ MediChak4)
        rightView.setOnClickListener(new OpenMediChak4ClickListener(this));

        // A view holds one animation at a time, so the title fade-in and the rotation run
        // together in one set.
        AnimationSet titleAndRotate = new AnimationSet(false);
        // Passing false to the set lets each child keep its own interpolator instead of sharing
        // one.
        titleAndRotate.addAnimation(titleAnim);
        titleAndRotate.addAnimation(rotateAnim);
        signC7View.startAnimation(titleAndRotate);

        // Instance of media player with audio file
        chakraPlayer = new MediaPlayer();
        // The narration plays on the music stream, the same stream the click sounds use.
        chakraPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // The player configured just above is given the narration and prepared.
            chakraPlayer.setDataSource(MediChak3.this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_3));
            // The URI names a raw resource by package name and resource ID. prepare loads it
            // synchronously on the UI thread before start is called.
            chakraPlayer.prepare();
        } catch (IllegalArgumentException e) {
            // Each of these failures is only printed, and control still goes on to start below.
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When playback ends, the listener set next frees all four players and moves to MediChak4
        // without any user input.
        chakraPlayer.start();
        // Next activity is called after audio ends
        chakraPlayer.setOnCompletionListener(new OpenNextOnCompletionListener(this));
    }

    class ExitClickListener implements OnClickListener {
        final MediChak3 outer;

        ExitClickListener(MediChak3 outer) {
            this.outer = outer;
        }

        // When OK button is clicked, finish() method ends Activity
        @Override
        public void onClick(View v) {
            // All players are freed before MainActivity starts, so no narration or loop keeps
            // sounding into the next screen.
            clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            resetState();

            // The dialog is closed before finish, because an activity destroyed while its dialog
            // is still showing logs a leaked-window error.
            exitDialog.cancel();
            finish();
        }
    }

    /**
     * Only closes the exit dialog. The narration and any background loops keep playing, since
     * nothing else is touched.
     */
    class CancelDialogClickListener implements OnClickListener {
        final MediChak3 outer;

        CancelDialogClickListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            exitDialog.cancel();
        }
    }

    class OpenNextOnCompletionListener implements MediaPlayer.OnCompletionListener {
        final MediChak3 outer;

        OpenNextOnCompletionListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // This runs on the player that has just finished, so isPlaying is false and
            // stopChakraPlayer only resets and releases it. There is no click sound here, and the
            // arrows are not disabled.
            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MediChak4.class));

            finish();
        }
    }

    /**
     * Right arrow. Both arrows are disabled before anything else, so a second tap during the
     * transition cannot start another activity.
     */
    class OpenMediChak4ClickListener implements OnClickListener {
        final MediChak3 outer;

        OpenMediChak4ClickListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // The click is played before the players are freed. The SoundPool is separate from
            // them and is released only in onDestroy.
            clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            leftView.setEnabled(false);
            rightView.setEnabled(false);

            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();
            startActivity(new Intent(getApplicationContext(), MediChak4.class));
            finish();
        }
    }

    static public void resetState() {

    }

    /**
     * Left arrow. It follows the same order as the right arrow, with MediChak2 as the target.
     */
    class OpenMediChak2ClickListener implements OnClickListener {
        final MediChak3 outer;

        OpenMediChak2ClickListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            clickSoundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1f);
            leftView.setEnabled(false);
            rightView.setEnabled(false);

            stopChakraPlayer();
            stopSeaPlayer();
            stopJunglePlayer();
            stopAlphaPlayer();

            startActivity(new Intent(getApplicationContext(), MediChak2.class));
            finish();
        }
    }

    /**
     * The end of the fade-in hands sign1AuraView over to the fade-out. The other two callbacks are
     * left empty.
     */
    class FirstFadeListener implements Animation.AnimationListener {
        final MediChak3 outer;

        FirstFadeListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            sign1AuraView.startAnimation(fadeOutAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Mirror of FirstFadeListener, set on fadeOutAnim.
     */
    class SecondFadeListener implements Animation.AnimationListener {
        final MediChak3 outer;

        SecondFadeListener(MediChak3 outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Restarting fadeInAnim sends control back to FirstFadeListener when it ends, which
            // closes the loop.
            sign1AuraView.startAnimation(fadeInAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
