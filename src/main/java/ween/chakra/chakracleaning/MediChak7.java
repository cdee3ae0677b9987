/*
 * Runs one full-screen meditation screen: on creation it lays out and tints its images, starts
 * looping sparkle, fade and title animations, and plays a narration track from a raw resource.
 * Three image buttons toggle looping background sounds, each with its own player and on/off state,
 * and every tap plays a short click from a shared sound pool. Each way out (the exit dialog,
 * either arrow, or the end of the narration) stops the four players through the same stop methods
 * and then starts another activity. onDestroy stops them again and releases the click pool, and
 * Back only opens the exit dialog.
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

public class MediChak7 extends Activity {

    public Animation rotateIn;
    public Animation rotateOut,rotate;
    public Dialog exitDialog;
    public Animation fadeAnim,fadeAnim2;
    public Animation titleAnim;
    public MediaPlayer chakraPlayer;
    /**
     * Views found once in onCreate; the aura views carry the sparkle animations, and sea, forest
     * and alpha are the sound toggles.
     */
    ImageView leftView,rightView,forestView,aura2bView,aura3View,aura4View,aura5View,seaView,alphaView;
    ImageView aura6View,aura7View,aura8View,aura9View,aura10View,aura11View,aura12View,aura13View,aura14View,lotusView;
    ImageView signView,infoView,signAuraView;
    /**
     * Each is null after its stop method runs; a toggle makes a fresh player every time its sound
     * is turned on.
     */
    public MediaPlayer seaPlayer,junglePlayer,alphaPlayer;
    /**
     * 0 means off and 1 means the matching looping sound plays; each tap flips the value and the
     * view's tint.
     */
    public int seaState = 0; public int forestState = 0; public int alphaState = 0;
    /**
     * Static, so shared across instances; each onCreate replaces both, and onDestroy releases the
     * pool.
     */
    public static SoundPool soundPool; public static int clickSoundId;
    public AudioManager audioManager;
    /**
     * The four sparkle animations are static, and each one is started on several aura views at
     * once.
     */
    public static Animation sparkleAnim1,sparkleAnim2,sparkleAnim3,sparkleAnim4; public static int auraCount = 14;
    public Animation rotateSpin;

    public static void resetState(){
    }

    /**
     * Stops the narration player if it is playing, then releases it, so a paused or finished
     * player is freed too. After release the field is null, so a new player must be assigned
     * before the next use; a null field is passed over.
     */
    public void stopChakraPlayer() {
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
     * Same stop, reset, release and clear steps as the narration player, for the sea loop; an
     * IllegalStateException is swallowed and then leaves the field set.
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
     * Jungle counterpart of the sea stop. A null field is passed over, so a repeated call, as in
     * onDestroy after an exit handler already stopped everything, does nothing.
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
     * Alpha counterpart; it runs at the top of every alpha tap, so a new player is never made
     * while an old one still exists.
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

    @Override
    public void onBackPressed(){
        // Back never leaves directly: it only shows the exit dialog, and since that dialog is not
        // cancelable, only its two buttons close it.
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, rotation included, its players and click sounds are freed.
        stopChakraPlayer();
        stopSeaPlayer();
        stopJunglePlayer();
        stopAlphaPlayer();
        // The pool field is static, so this releases whichever pool the latest onCreate stored.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must precede setContentView, because requesting a window feature after content is added
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_medi_chak7);

        exitDialog= new Dialog(this);
        // A transparent window background leaves only the custom layout visible.
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.e);
        // Back presses and outside touches do not close it; only the Exit and Cancel buttons do.
        exitDialog.setCancelable(false);
        Button dialogButtonExit = (Button) exitDialog.findViewById(R.id.button_Exit);
        Button dialogButtonCancel = (Button) exitDialog.findViewById(R.id.button_Cancek);

        // MULTIPLY blends yellow into the buttons' background drawables.
        dialogButtonExit.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        dialogButtonCancel.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        // Each listener holds the activity as owner and reaches its stop methods and fields
        // through it.
        dialogButtonExit.setOnClickListener(new ExitConfirmListener(this));
        dialogButtonCancel.setOnClickListener(new CancelExitListener(this));

        // Room for one stream, so click sounds never overlap; loading is asynchronous, so a tap
        // before it finishes plays nothing.
        soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(this, R.raw.knop, 1);

        leftView = (ImageView)findViewById(R.id.imageViewLeft);
        rightView = (ImageView)findViewById(R.id.imageViewRight);
        seaView =(ImageView)findViewById(R.id.imageViewSea);
        alphaView = (ImageView)findViewById(R.id.imageViewAlpha);
        forestView = (ImageView)findViewById(R.id.imageViewForest);

        aura2bView = (ImageView)findViewById(R.id.imageView_Aura2b);
        aura3View = (ImageView)findViewById(R.id.imageView_Aura3);
        aura4View = (ImageView)findViewById(R.id.imageView_Aura4);
        aura5View = (ImageView)findViewById(R.id.imageView_Aura5);
        aura6View = (ImageView)findViewById(R.id.imageView_Aura6);
        aura7View = (ImageView)findViewById(R.id.imageView_Aura7);
        aura8View = (ImageView)findViewById(R.id.imageView_Aura8);
        aura9View = (ImageView)findViewById(R.id.imageView_Aura9);
        aura10View = (ImageView)findViewById(R.id.imageView_Aura10);
        aura11View = (ImageView)findViewById(R.id.imageView_Aura11);
        aura12View = (ImageView)findViewById(R.id.imageView_Aura12);
        aura13View = (ImageView)findViewById(R.id.imageView_Aura13);
        aura14View = (ImageView)findViewById(R.id.imageView_Aura14);

        // Multiplying by white leaves each image's colours as drawn; the toggles below set this
        // same filter to clear their pink tint.
        aura14View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura13View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura12View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura11View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura10View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura9View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura8View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura7View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura6View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura5View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura4View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura3View.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        aura2bView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);


        lotusView = (ImageView)findViewById(R.id.imageViewLotus);
        // The same pink marks a sound toggle that is on.
        lotusView.setColorFilter(Color.rgb(255, 80, 156), PorterDuff.Mode.MULTIPLY);
        signView = (ImageView)findViewById(R.id.imageView_SignC7);
        infoView = (ImageView)findViewById(R.id.imageView_Info);
        signAuraView = (ImageView)findViewById(R.id.imageView_Sign1Aura);
        // The aura behind the sign gets a pale pink, and the info icon the same pink as the lotus.
        signAuraView.setColorFilter(Color.rgb(255, 230, 240), PorterDuff.Mode.MULTIPLY);
        infoView.setColorFilter(Color.rgb(255,80,156), PorterDuff.Mode.MULTIPLY);

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        sparkleAnim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s1);
        sparkleAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s2);
        sparkleAnim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s3);
        sparkleAnim4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.s4);

        rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rot);
        rotateIn= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rot_in);
        rotateOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rot_out);
        rotateSpin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rot_s);

        titleAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.en_title);

        fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ff);
        fadeAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ff2);

        // The two listeners chain the fades: the end of the first starts the second on the aura
        // sign, and the end of the second starts the first again, so it pulses until the activity
        // goes.
        fadeAnim.setAnimationListener(new FadeChainListener(this));
        fadeAnim2.setAnimationListener(new FadeLoopListener(this));

        signAuraView.startAnimation(fadeAnim);

        // One Animation object drives every view it is started on, so views sharing one run in
        // step: the 13 views split as four on the first sparkle (2b, 6, 10, 14) and three on each
        // of the others.
        aura2bView.startAnimation(sparkleAnim1);
        aura3View.startAnimation(sparkleAnim2);
        aura4View.startAnimation(sparkleAnim3);
        aura5View.startAnimation(sparkleAnim4);

        aura6View.startAnimation(sparkleAnim1);
        aura7View.startAnimation(sparkleAnim2);
        aura8View.startAnimation(sparkleAnim3);
        aura9View.startAnimation(sparkleAnim4);

        aura10View.startAnimation(sparkleAnim1);
        aura11View.startAnimation(sparkleAnim2);
        aura12View.startAnimation(sparkleAnim3);
        aura13View.startAnimation(sparkleAnim4);

        aura14View.startAnimation(sparkleAnim1);

        // Built once and shown again on every tap of the info icon.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.info7);

        infoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Left and right volume 0.3, priority 0, no loop, normal rate.
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);

                dialog.show();
            }
        });

        // These start idle; the stop call at the top of each toggle handler frees them.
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
                stopAlphaPlayer();
                // Turning on: loop and start the sound, then mark it on with the pink tint and a
                // headphone warning.
                if (alphaState == 0) {
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow without a prepare call.
                    alphaPlayer = MediaPlayer.create(MediChak7.this, R.raw.alpha10hz);
                    alphaPlayer.setVolume(1f, 1f);
                    alphaPlayer.setLooping(true);
                    alphaPlayer.start();
                    alphaState = 1;
                    alphaView.setColorFilter(Color.rgb(255, 80, 156), PorterDuff.Mode.MULTIPLY);
                    Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();
                } else if (alphaState == 1) {
                    // The stop call below frees this fresh idle player at once, so the field stays
                    // null, which every stop call passes over.
                    alphaPlayer = new MediaPlayer();
                    stopAlphaPlayer();
                    alphaState = 0;
                    alphaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        seaView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopSeaPlayer();
                if(seaState==0) {
                    // Turning on works as the alpha toggle does, but at volume 0.9.
                    seaPlayer = MediaPlayer.create(MediChak7.this, R.raw.s_ea);
                    seaPlayer.setVolume(0.9f, 0.9f);
                    seaPlayer.setLooping(true);
                    seaPlayer.start();
                    seaState = 1;
                    seaView.setColorFilter(Color.rgb(255, 80, 156), PorterDuff.Mode.MULTIPLY);

                } else if(seaState==1){
                    // Turning off: the sound was already released by the stop call above, so only
                    // the state and tint change.
                    seaPlayer = new MediaPlayer();
                    stopSeaPlayer();
                    seaState=0;
                    seaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        forestView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopJunglePlayer();
                if(forestState==0) {
                    // The forest toggle keeps its own state and player, so all three sounds can
                    // play together with the narration.
                    junglePlayer = MediaPlayer.create(MediChak7.this, R.raw.j_ungle);
                    junglePlayer.setVolume(0.9f, 0.9f);
                    junglePlayer.setLooping(true);
                    junglePlayer.start();
                    forestState = 1;
                    forestView.setColorFilter(Color.rgb(255, 80, 156), PorterDuff.Mode.MULTIPLY);

                } else if(forestState==1){
                    junglePlayer = new MediaPlayer();
                    stopJunglePlayer();
                    forestState=0;
                    forestView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        // The left arrow goes back to MediChak6 and the right arrow to the main screen; both stop
        // all sound first.
        leftView.setOnClickListener(new BackToMediChak6Listener(this));
        rightView.setOnClickListener(new ExitToMainListener(this));

        // With false, the title and rotation keep their own interpolators and play together on the
        // sign.
        AnimationSet titleAndRotate = new AnimationSet(false);
        titleAndRotate.addAnimation(titleAnim);
        titleAndRotate.addAnimation(rotate);
        signView.startAnimation(titleAndRotate);

        // The narration starts as soon as the screen opens, on the music stream.
        chakraPlayer= new MediaPlayer();
        chakraPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // The android.resource URI names the raw file by this package and its numeric resource
            // id.
            chakraPlayer.setDataSource(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_7));
            // A synchronous prepare blocks until the track is ready, so start can follow at once.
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

        // When the narration ends, RandomExitListener stops every sound and opens the main screen.
        chakraPlayer.setOnCompletionListener(new RandomExitListener(this));
    }

    /**
     * Exit button of the dialog: stops all four players, opens MainActivity, closes the dialog and
     * finishes this screen.
     */
    class ExitConfirmListener implements View.OnClickListener {
        final MediChak7 owner;

        ExitConfirmListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            owner.stopChakraPlayer();
            owner.stopSeaPlayer();
            owner.stopJunglePlayer();
            owner.stopAlphaPlayer();
            owner.startActivity(new Intent(owner.getApplicationContext(),MainActivity.class));
            resetState();
            // The dialog is closed before finish so that it does not outlive the activity's
            // window.
            owner.exitDialog.cancel();
            owner.finish();
        }
    }

    /**
     * Cancel only closes the dialog; the narration and background sounds carry on.
     */
    class CancelExitListener implements View.OnClickListener {
        final MediChak7 owner;

        CancelExitListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            owner.exitDialog.cancel();
        }
    }

    /**
     * Runs once the narration track completes; the background loops are stopped too, even while
     * they are still playing.
     */
    class RandomExitListener implements MediaPlayer.OnCompletionListener {
        final MediChak7 owner;

        RandomExitListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            owner.stopChakraPlayer();
            owner.stopSeaPlayer();
            owner.stopJunglePlayer();
            owner.stopAlphaPlayer();
            owner.startActivity(new Intent(owner.getApplicationContext(),MainActivity.class));
            // Finishes this activity only about half of the time
            int r = (int)(Math.random()*2+1);
            if (r == 2){
                resetState();
                owner.finish();
            }
        }
    }

    /**
     * Right arrow handler: leaves for the main screen and finishes.
     */
    class ExitToMainListener implements View.OnClickListener {
        final MediChak7 owner;

        ExitToMainListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            // Disabling both arrows first keeps a second tap, made before finish takes effect,
            // from starting another activity.
            owner.leftView.setEnabled(false);
            owner.rightView.setEnabled(false);
            owner.stopChakraPlayer();
            owner.stopSeaPlayer();
            owner.stopJunglePlayer();
            owner.stopAlphaPlayer();
            owner.startActivity(new Intent(owner.getApplicationContext(),MainActivity.class));
            resetState();
            owner.finish();
        }
    }

    /**
     * Left arrow handler: the same steps as the right arrow, but it opens MediChak6 and does not
     * call resetState.
     */
    class BackToMediChak6Listener implements View.OnClickListener {
        final MediChak7 owner;

        BackToMediChak6Listener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            owner.leftView.setEnabled(false);
            owner.rightView.setEnabled(false);
            owner.stopChakraPlayer();
            owner.stopSeaPlayer();
            owner.stopJunglePlayer();
            owner.stopAlphaPlayer();
            owner.startActivity(new Intent(owner.getApplicationContext(),MediChak6.class));
            owner.finish();
        }
    }

    /**
     * Starts the second fade on the aura sign whenever the first one ends.
     */
    class FadeChainListener implements Animation.AnimationListener {
        final MediChak7 owner;

        FadeChainListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.signAuraView.startAnimation(owner.fadeAnim2);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Starts the first fade again whenever the second one ends, closing the loop.
     */
    class FadeLoopListener implements Animation.AnimationListener {
        final MediChak7 owner;

        FadeLoopListener(MediChak7 activity) {
            owner = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.signAuraView.startAnimation(owner.fadeAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
