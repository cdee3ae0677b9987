/*
 * Plays a guided audio track for one screen of a chakra sequence while tinted aura images pulse,
 * and lets the user layer three looping background sounds over it. onCreate builds everything in
 * turn: the exit dialog, a one-stream click SoundPool, the tints and animations, the info dialog,
 * the toggle handlers and last the main track, whose end moves on to MediChak6. The activity owns
 * each of the four player fields and frees each one through its stop method, which nulls the
 * field. Because of that, the navigation listeners, the completion listener and onDestroy can all
 * call the same four stops, in any order and more than once. Leaving the screen by either arrow,
 * by the track's end or by the exit dialog stops every player and then finishes the activity.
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

public class MediChak5 extends Activity
{
    public static int auraCount = 14;
    public Animation rotateAnim;
    ImageView sign1AuraView;
    ImageView infoView;
    ImageView leftView;
    ImageView rightView;
    ImageView alphaView;
    ImageView sign7View;
    ImageView seaView;
    ImageView forestView;

    ImageView aura2bView;
    ImageView aura3View;
    ImageView aura4View;
    ImageView aura5View;
    ImageView aura6View;
    ImageView aura7View;
    ImageView aura8View;
    ImageView aura9View;
    ImageView aura10View;
    ImageView aura11View;
    ImageView aura12View;
    ImageView aura13View;
    ImageView aura14View;

    ImageView lotusView;
    public Dialog exitDialog;
    /**
     * 0 means the loop is off and 1 means it is playing; each toggle handler switches between only
     * these two values.
     */
    public int seaState = 0;
    public int forestState = 0;
    public int alphaState = 0;
    public MediaPlayer junglePlayer;
    public MediaPlayer seaPlayer;
    public MediaPlayer alphaPlayer;
    public Animation   rotateInAnim;
    public Animation   rotateOutAnim;
    public Animation   rotateSlowAnim;
    public Animation   titleAnim;
    public Animation   fadeInAnim;
    public Animation   fadeOutAnim;
    public MediaPlayer mainPlayer;
    public AudioManager audioManager;
    /**
     * Static, so the inner listener classes and the anonymous handlers all reach the same pool;
     * each onCreate replaces it with a new one and onDestroy releases it.
     */
    public static SoundPool soundPool;
    public static int clickSoundId;
    /**
     * Loaded in onCreate; each one is started on several aura views, so views in one group share a
     * single Animation object.
     */
    public static Animation animS1;
    public static Animation animS2;
    public static Animation animS3;
    public static Animation animS4;
    public static void resetState()
    {

    }
    /**
     * Stops the main player if it is playing, then releases it, so an idle, paused or finished
     * player is freed too. A null field is passed over.
     */
    public void stopMainPlayer()
    {
        try
        {
            if (mainPlayer != null)
            {
                if (mainPlayer.isPlaying())
                {
                    mainPlayer.stop();
                }
                mainPlayer.reset();
                mainPlayer.release();
                // A later call finds the field null and passes over it.
                mainPlayer = null;
            }
        } catch (IllegalStateException e) {


        }
    }
    /**
     * Same rule as stopMainPlayer: a playing player is stopped, and any player released and nulled.
     */
    public void stopSeaPlayer()
    {
        try
        {
            if (seaPlayer != null)
            {
                if (seaPlayer.isPlaying())
                {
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
     * Frees the forest toggle's loop; forestView's handler calls it first on every tap, so one tap
     * never leaves two forest players alive.
     */
    public void stopJunglePlayer()
    {
        try
        {
            if (junglePlayer != null)
            {
                if (junglePlayer.isPlaying())
                {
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
     * Frees the alpha toggle's loop; alphaView's handler calls it first on every tap, so a second
     * alpha player is never created beside a running one.
     */
    public void stopAlphaPlayer()
    {
        try
        {
            if (alphaPlayer != null)
            {
                if (alphaPlayer.isPlaying())
                {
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
     * Back does not close the screen here; it only opens the exit dialog.
     */
    @Override
    public void onBackPressed()
    {
        exitDialog.show();
    }
    @Override
    protected void onDestroy()
    {
        // However the screen goes, rotation included, its players and click sounds are freed.
        stopMainPlayer();
        stopSeaPlayer();
        stopJunglePlayer();
        stopAlphaPlayer();
        // Released after the four players; the next onCreate builds a new pool.
        soundPool.release();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A window feature must be requested before content is added, so this call sits before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medi_chak5);

    //Exit Dialog
        exitDialog = new Dialog(this);
        // The transparent window background lets only the dialog layout's own drawing show.
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.e);
        // With cancelable off, Back leaves the dialog open, so only the Exit and Cancel buttons
        // close it.
        exitDialog.setCancelable(false);
        Button exitButton = (Button) exitDialog.findViewById(R.id.button_Exit);
        Button exitCancelButton = (Button) exitDialog.findViewById(R.id.button_Cancek);
        // MULTIPLY by yellow keeps red and green and zeroes blue: a white background pixel becomes
        // (255,255,0).
        exitButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        exitCancelButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        exitButton.setOnClickListener(new ExitClick(this));
        exitCancelButton.setOnClickListener(new CancelDialogClick(this));
        //Exit Dialog

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load works in the background, so a tap made before loading ends may play no click.
        clickSoundId = soundPool.load(MediChak5.this, R.raw.knop, 1);

        leftView = (ImageView) findViewById(R.id.imageViewLeft);
        rightView = (ImageView) findViewById(R.id.imageViewRight);

        seaView = (ImageView) findViewById(R.id.imageViewSea);
        alphaView = (ImageView) findViewById(R.id.imageViewAlpha);
        forestView = (ImageView) findViewById(R.id.imageViewForest);

        aura2bView=(ImageView)findViewById(R.id.imageView_Aura2b);
        // MULTIPLY by rgb(0,0,255) keeps only each pixel's blue: white (255,255,255) becomes
        // (0,0,255) and grey (128,128,128) becomes (0,0,128).
        aura2bView.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura3View=(ImageView)findViewById(R.id.imageView_Aura3);
        aura3View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura4View=(ImageView)findViewById(R.id.imageView_Aura4);
        aura4View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura5View=(ImageView)findViewById(R.id.imageView_Aura5);
        aura5View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura6View=(ImageView)findViewById(R.id.imageView_Aura6);
        aura6View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura7View=(ImageView)findViewById(R.id.imageView_Aura7);
        aura7View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura8View=(ImageView)findViewById(R.id.imageView_Aura8);
        aura8View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura9View=(ImageView)findViewById(R.id.imageView_Aura9);
        aura9View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura10View=(ImageView)findViewById(R.id.imageView_Aura10);
        aura10View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura11View=(ImageView)findViewById(R.id.imageView_Aura11);
        aura11View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura12View=(ImageView)findViewById(R.id.imageView_Aura12);
        aura12View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura13View=(ImageView)findViewById(R.id.imageView_Aura13);
        aura13View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);
        aura14View=(ImageView)findViewById(R.id.imageView_Aura14);
        aura14View.setColorFilter(Color.rgb(0,0,255), PorterDuff.Mode.MULTIPLY);


        lotusView=(ImageView)findViewById(R.id.imageViewLotus);
        // Each channel is scaled by value/255, so white becomes (10,20,255), with only a faint red
        // and green left.
        lotusView.setColorFilter(Color.rgb(10,20,255), PorterDuff.Mode.MULTIPLY);
        sign7View = (ImageView)findViewById(R.id.imageView_SignC7);
        infoView=(ImageView) findViewById(R.id.imageView_Info);
        sign1AuraView = (ImageView)findViewById(R.id.imageView_Sign1Aura);
        // A paler tint than the auras: white becomes (117,137,255).
        sign1AuraView.setColorFilter(Color.rgb(117,137,255), PorterDuff.Mode.MULTIPLY);
        infoView.setColorFilter(Color.rgb(10,20,255), PorterDuff.Mode.MULTIPLY);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //Aura animations
        animS1=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s1);
        animS2=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s2);
        animS3=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
        animS4=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
        // Groups follow the aura number mod 4: remainder 2 (2b, 6, 10, 14) gets animS1, 3 gets
        // animS2, 0 gets animS3 and 1 gets animS4.
        aura2bView.startAnimation(animS1);aura6View.startAnimation(animS1);
        aura10View.startAnimation(animS1);aura14View.startAnimation(animS1);
        aura3View.startAnimation(animS2);aura7View.startAnimation(animS2);aura11View.startAnimation(animS2);
        aura4View.startAnimation(animS3);aura8View.startAnimation(animS3);aura12View.startAnimation(animS3);
        aura5View.startAnimation(animS4);aura9View.startAnimation(animS4);aura13View.startAnimation(animS4);
        //Loading animation resource
        rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
        rotateInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_in);
        rotateOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_out);
        rotateSlowAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_s);
        titleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.en_title);
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);
        // Both listeners are attached before sign1AuraView's first fade-in starts, so even the
        // first pass chains: fade-in ends, fade-out starts, fade-out ends, fade-in starts,
        // repeating without limit.
        fadeInAnim.setAnimationListener(new ChainFirstFadeListener(MediChak5.this));
        fadeOutAnim.setAnimationListener(new ChainSecondFadeListener(MediChak5.this));


        sign1AuraView.startAnimation(fadeInAnim);

        //Info dialog
        final Dialog infoDialog = new Dialog(this);
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the exit dialog, this one keeps the default cancelable setting, so Back closes
        // it.
        infoDialog.setContentView(R.layout.info5);

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            // Volume 0.3 on both channels, priority 0, loop 0 (play once) and rate 1 (normal
            // speed); every click handler here opens with this same call.
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                infoDialog.show();
            }
        });
        //-------------------------------------------------------------------------------------------------------------------------------

        //Sea
        seaPlayer=new MediaPlayer();
        seaPlayer.setLooping(true);


        //Jungle
        junglePlayer=new MediaPlayer();
        junglePlayer.setLooping(true);
        //Alpha
         alphaPlayer=new MediaPlayer();
        alphaPlayer.setLooping(true);

        // Each tap first releases whatever alpha player exists, then alphaState picks the branch.
        // Example: first tap with state 0 starts the player, sets state 1 and tints the icon
        // (0,120,255); the second tap leaves it released, sets state 0 and restores white.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopAlphaPlayer();
                if(alphaState==0) {
                    // create returns an already prepared player, so start follows without prepare;
                    // looping is set again because the new object does not take the released one's
                    // setting.
                    alphaPlayer = MediaPlayer.create(MediChak5.this, R.raw.alpha10hz);
                    alphaPlayer.setVolume(1.0f, 1.0f);
                    alphaPlayer.setLooping(true);
                    alphaPlayer.start();
                    alphaState=1;
                    alphaView.setColorFilter(Color.rgb(0,120,255), PorterDuff.Mode.MULTIPLY);
                    // The long toast appears on every turn-on, not only the first.
                    Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();



                }
                else if(alphaState==1)
                {
                    // The old player was already released at the top of the handler; the one made
                    // here is released at once by the next call, so the field ends null and state
                    // 0 means no alpha player exists.
                    alphaPlayer=new MediaPlayer();
                    stopAlphaPlayer();
                    alphaState=0;
                    // MULTIPLY by white scales each channel by 255/255, so the icon shows its own
                    // colours again.
                    alphaView.setColorFilter(Color.rgb(255,255,255), PorterDuff.Mode.MULTIPLY);
                }


            }
        });




        // Same toggle pattern as the alpha handler, using seaState, volume 0.9 and no toast.
        seaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopSeaPlayer();
                if(seaState==0) {
                    seaPlayer = MediaPlayer.create(MediChak5.this, R.raw.s_ea);
                    seaPlayer.setVolume(0.9f, 0.9f);
                    seaPlayer.setLooping(true);
                    seaPlayer.start();
                    seaState=1;
                    seaView.setColorFilter(Color.rgb(0,120,255), PorterDuff.Mode.MULTIPLY);



                }
                else if(seaState==1)
                {
                    seaPlayer=new MediaPlayer();
                    stopSeaPlayer();
                    seaState=0;
                    seaView.setColorFilter(Color.rgb(255,255,255), PorterDuff.Mode.MULTIPLY);
                }


            }
        });

        // Same toggle pattern again, playing the jungle track into junglePlayer with its state
        // kept in forestState.
        forestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
                stopJunglePlayer();
                if(forestState==0) {
                    junglePlayer = MediaPlayer.create(MediChak5.this, R.raw.j_ungle);
                    junglePlayer.setVolume(0.9f, 0.9f);
                    junglePlayer.setLooping(true);
                    junglePlayer.start();
                    forestState=1;
                    forestView.setColorFilter(Color.rgb(0,120,255), PorterDuff.Mode.MULTIPLY);
                }

                else if(forestState==1)
                {
                    junglePlayer=new MediaPlayer();
                    stopJunglePlayer();
                    forestState=0;
                    forestView.setColorFilter(Color.rgb(255,255,255), PorterDuff.Mode.MULTIPLY);
                }

            }
        });
        //---------------------------------------------------------------------------------------------

        //Listener for Navigation buttons
        leftView.setOnClickListener(new PreviousLevelClick(MediChak5.this));
        rightView.setOnClickListener(new NextLevelClick(MediChak5.this));

        // A view holds one animation at a time, so the title fade-in and the rotation run
        // together in one set.
        AnimationSet titleAndRotate = new AnimationSet(false);
        titleAndRotate.addAnimation(titleAnim);
        titleAndRotate.addAnimation(rotateAnim);
        sign7View.startAnimation(titleAndRotate);

        //Audio Setup
        mainPlayer = new MediaPlayer();
        // The stream type is set before setDataSource and prepare, as MediaPlayer needs it before
        // preparing.
        mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try
        {
            // The android.resource URI addresses the raw track by package name and numeric
            // resource id.
            mainPlayer.setDataSource(MediChak5.this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_5));
            // prepare runs synchronously, so onCreate waits here until the track is ready to
            // start.
            mainPlayer.prepare();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        mainPlayer.start();
        // Set after start; the track's end takes the same path to MediChak6 as the right arrow,
        // apart from the click sound and the disabling of the arrows.
        mainPlayer.setOnCompletionListener(new CompletionNavigator(MediChak5.this));


    }

    //All the listeners
    class NextLevelClick implements View.OnClickListener {
        final MediChak5 act;

        NextLevelClick(MediChak5 act)
        {
            this.act = act;
        }
        @Override
        public void onClick(View v) {

            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            act.leftView.setEnabled(false);
            act.rightView.setEnabled(false);
            act.stopMainPlayer();
            act.stopSeaPlayer();
            act.stopJunglePlayer();
            act.stopAlphaPlayer();
            act.startActivity(new Intent(act.getApplicationContext(), MediChak6.class));
            act.finish();
        }
    }
    /**
     * Mirror of NextLevelClick, except that it starts MediChak4.
     */
    class PreviousLevelClick implements View.OnClickListener {
        final MediChak5 act;

        PreviousLevelClick(MediChak5 act)
        {
            this.act = act;
        }
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            act.leftView.setEnabled(false);
            act.rightView.setEnabled(false);
            act.stopMainPlayer();
            act.stopSeaPlayer();
            act.stopJunglePlayer();
            act.stopAlphaPlayer();

            act.startActivity(new Intent(act.getApplicationContext(), MediChak4.class));
            act.finish();
        }
    }

    /**
     * Stops every player, starts MainActivity, calls resetState and cancels the dialog before
     * finish, so the dialog's window is gone before the activity ends.
     */
    class ExitClick implements View.OnClickListener {
        final MediChak5 act;
        ExitClick(MediChak5 act)
        {
            this.act = act;
        }
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            act.stopMainPlayer();
            act.stopSeaPlayer();
            act.stopJunglePlayer();
            act.stopAlphaPlayer();
            act.startActivity(new Intent(act.getApplicationContext(), MainActivity.class));
            resetState();
            act.exitDialog.cancel();
            act.finish();
        }
    }

    /**
     * Only closes the exit dialog; the main track, the loops and the animations carry on as they
     * were.
     */
    class CancelDialogClick implements View.OnClickListener {
        final MediChak5 act;
        CancelDialogClick(MediChak5 act)
        {
            this.act = act;
        }
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 0.3f, 0.3f, 0, 0, 1);
            act.exitDialog.cancel();

        }
    }

    /**
     * Registered only on mainPlayer, which does not loop, so it fires when the guided track
     * reaches its end.
     */
    class CompletionNavigator implements MediaPlayer.OnCompletionListener
    {
        final MediChak5 act;
        CompletionNavigator(MediChak5 act)
        {
            this.act = act;
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The finished main player is released too, as are the three loops, playing or not.
            act.stopMainPlayer();
            act.stopSeaPlayer();
            act.stopJunglePlayer();
            act.stopAlphaPlayer();
            act.startActivity(new Intent(act.getApplicationContext(), MediChak6.class));
            act.finish();
        }
    }

    /**
     * Together with ChainSecondFadeListener, it forms a two-step loop on sign1AuraView in which
     * each listener's end starts the other's animation.
     */
    class ChainFirstFadeListener implements Animation.AnimationListener
    {
        final MediChak5 act;
        ChainFirstFadeListener(MediChak5 act)
        {
            this.act=act;
        }
        @Override
        public void onAnimationStart(Animation animation)
        {

        }


        @Override
        public void onAnimationEnd(Animation animation)
        {
            // fadeOutAnim carries ChainSecondFadeListener, so when this fade-out ends, that
            // listener starts fadeInAnim again.
            act.sign1AuraView.startAnimation(act.fadeOutAnim);
        }


        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }
    }
    /**
     * The second half of the fade loop, attached to fadeOutAnim.
     */
    class ChainSecondFadeListener implements Animation.AnimationListener
    {
        final MediChak5 act;
        ChainSecondFadeListener(MediChak5 act)
        {
            this.act=act;
        }
        @Override
        public void onAnimationStart(Animation animation)
        {

        }


        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Starting fadeInAnim brings ChainFirstFadeListener back into play, which keeps the
            // loop going.
            act.sign1AuraView.startAnimation(act.fadeInAnim);
        }


        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }
    }
}
