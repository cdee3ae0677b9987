/*
 * Shows the home screen: seven images that each open one of the MediChak screens, a banner ad, and
 * a confirmation dialog that replaces the normal back action. onCreate sets up the window, hands
 * the banner view to AdHelper and calls its interstitial loader, creates the shared SoundPool,
 * loads the click sound, and binds each image to a listener. Each image listener plays the click
 * sound, starts its screen, finishes this activity and calls showInterstitial. The dialog offers
 * exit, cancel, rate, share and a privacy link, and soundPool is released in onDestroy.
 */
package ween.chakra.chakracleaning;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    ImageView fifthImage;
    ImageView sixthImage;
    ImageView seventhImage;
    AdHelper adManager;
    /**
     * The pool is static and created anew in each onCreate. Every listener here plays through it,
     * so they rely on onCreate having run and on onDestroy not yet having released it.
     */
    public static SoundPool soundPool = null;
    public AudioManager audioManager;
    /**
     * Holds the sample ID returned by SoundPool.load. Loading is asynchronous, so a tap right
     * after start may find the sample not yet ready.
     */
    public static int clicksound;

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so the activity closes here only through the dialog's
        // exit button.
        final Dialog dialog = new Dialog(MainActivity.this);
        // A transparent window background lets the layout's own shape show. The title feature must
        // be requested before setContentView adds content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_vihod);
        // Back presses and outside taps cannot dismiss the dialog, so only the exit and cancel
        // buttons close it. Rate, share and privacy leave it open.
        dialog.setCancelable(false);
        Button buttonRate = (Button) dialog.findViewById(R.id.button_Rate);
        Button buttonVihod = (Button) dialog.findViewById(R.id.button_Exit);
        Button buttonOtmena = (Button) dialog.findViewById(R.id.button_Cancek);
        Button buttonShare = (Button) dialog.findViewById(R.id.buttonShare);
        TextView privacy = (TextView) dialog.findViewById(R.id.textView);

        // MULTIPLY blends yellow into each button's existing background drawable, tinting it
        // rather than replacing it.
        buttonRate.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        buttonShare.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        buttonVihod.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
        buttonOtmena.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are left and right volume 0.3, priority 0, no loop and normal
                // playback rate. Every click sound in this class uses the same values.
                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                try {
                    // Hands the policy page to whatever app handles web links.
                    Intent privacyLink = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://privacy.example/privacy-policy.html"));
                    startActivity(privacyLink);
                } catch (ActivityNotFoundException e) {
                    // The chooser is there on every device and tells the user that no app opens
                    // the link, where starting the same intent again would throw again.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://privacy.example/privacy-policy.html")), null));
                }
            }
        });
        buttonShare.setOnClickListener(new ShareAppListener(this));

        buttonRate.setOnClickListener(new RateAppListener(this));

        buttonVihod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                // The dialog is dismissed before finish so its window is no longer attached when
                // the activity goes away.
                dialog.cancel();
                finish();
            }
        });

        buttonOtmena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                dialog.cancel();

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Frees the pool. Because the field is static, it keeps pointing at the released pool
        // until the next onCreate assigns a new one.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature are set before setContentView, which
        // requestFeature requires.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        adManager = new AdHelper();
        AdView adView = (AdView) findViewById(R.id.adView);
        adManager.loadBanner(adView);
        adManager.loadInterstitial(this);
        // At most one click sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The last argument, 1, is the load priority. The returned ID is what every play call
        // passes.
        clicksound = soundPool.load(this, R.raw.knop, 1);
        firstImage = (ImageView) findViewById(R.id.imageView1);
        secondImage = (ImageView) findViewById(R.id.imageView2);
        thirdImage = (ImageView) findViewById(R.id.imageView3);
        fourthImage = (ImageView) findViewById(R.id.imageView4);
        fifthImage = (ImageView) findViewById(R.id.imageView5);
        sixthImage = (ImageView) findViewById(R.id.imageView6);
        seventhImage = (ImageView) findViewById(R.id.imageView7);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The first four images use named inner listener classes and the last three use anonymous
        // ones. All seven do the same steps, each with a different target screen.
        firstImage.setOnClickListener(new OpenMediChak1Listener(MainActivity.this));
        secondImage.setOnClickListener(new OpenMediChak2Listener(MainActivity.this));
        thirdImage.setOnClickListener(new OpenMediChak3Listener(MainActivity.this));
        fourthImage.setOnClickListener(new OpenMediChak4Listener(MainActivity.this));
        fifthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                Intent medi5 = new Intent(getApplicationContext(), MediChak5.class);
                startActivity(medi5);
                // Finishing removes the home screen from the back stack, so back from the opened
                // screen does not return here. showInterstitial is called only after the new
                // screen is launched.
                finish();
                adManager.showInterstitial();
            }
        });
        sixthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                Intent medi6 = new Intent(getApplicationContext(), MediChak6.class);
                startActivity(medi6);
                finish();
                adManager.showInterstitial();
            }
        });
        seventhImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
                Intent medi7 = new Intent(getApplicationContext(), MediChak7.class);
                startActivity(medi7);
                finish();
                adManager.showInterstitial();
            }
        });

    }

    /**
     * As an inner class, it takes soundPool, clicksound and adManager from the enclosing
     * MainActivity, while start and finish go through the activity passed to the constructor.
     */
    class OpenMediChak4Listener implements View.OnClickListener {
        OpenMediChak4Listener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            Intent medi4 = new Intent(activity.getApplicationContext(), MediChak4.class);
            activity.startActivity(medi4);
            activity.finish();
            adManager.showInterstitial();
        }
    }

    /**
     * Same steps as OpenMediChak4Listener, opening MediChak3.
     */
    class OpenMediChak3Listener implements View.OnClickListener {
        OpenMediChak3Listener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            Intent medi3 = new Intent(activity.getApplicationContext(), MediChak3.class);
            activity.startActivity(medi3);
            activity.finish();
            adManager.showInterstitial();
        }
    }

    /**
     * Same steps as OpenMediChak4Listener, opening MediChak2.
     */
    class OpenMediChak2Listener implements View.OnClickListener {
        OpenMediChak2Listener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            Intent medi2 = new Intent(activity.getApplicationContext(), MediChak2.class);
            activity.startActivity(medi2);
            activity.finish();
            adManager.showInterstitial();
        }

    }

    /**
     * Same steps as OpenMediChak4Listener, opening MediChak1.
     */
    class OpenMediChak1Listener implements View.OnClickListener {
        OpenMediChak1Listener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            Intent medi1 = new Intent(activity.getApplicationContext(), MediChak1.class);
            activity.startActivity(medi1);
            activity.finish();
            adManager.showInterstitial();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND whose subject is a short line and whose text is the store
     * page address ending in this app's package name. A chooser titled "Share By :" then lets the
     * user pick the target app.
     */
    class ShareAppListener implements View.OnClickListener {
        ShareAppListener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String share = "Liked this app !";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, share);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            activity.startActivity(Intent.createChooser(sharingIntent, "Share By :"));
        }
    }

    /**
     * Tries the market scheme first, which a store app handles. If no app claims it, the
     * ActivityNotFoundException branch opens the same page as a web address instead.
     */
    class RateAppListener implements View.OnClickListener {
        RateAppListener(MainActivity tmpActivity) {
            activity = tmpActivity;
        }

        final MainActivity activity;

        @Override
        public void onClick(View v) {
            soundPool.play(clicksound, (float) 0.3, (float) 0.3, 0, 0, 1f);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }


}
