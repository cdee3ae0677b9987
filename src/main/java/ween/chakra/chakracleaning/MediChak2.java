/*
 * Runs one guided-audio screen: onCreate builds the exit and info dialogs, tints and animates the
 * aura images, sets up three tap-toggled looping background sounds and starts a narration track
 * whose end moves on to MediChak3. Every way out (the two arrows, the exit button, narration
 * completion) first calls the four stop methods, which release each MediaPlayer and null its
 * field, then starts the next activity and finishes this one. The seaOn, forestOn and alphaOn
 * flags keep each background sound's state between taps, and the static soundPool and soundId give
 * every tap its click sound.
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

public class MediChak2 extends Activity {
	
	
	public static int auraCount = 14;
	/**
	 * Sample id from soundPool.load in onCreate; each click plays it with play(soundId, 0.3f,
	 * 0.3f, 0, 0, 1.0f): both channels at 0.3 volume, lowest priority, no loop, normal rate.
	 */
	public static int soundId;
	public static SoundPool soundPool;
	public Animation rotateAnimation;
	public Animation rotateInAnimation;
	public Animation rotateOutAnimation;
	public Animation rotateSmallAnimation;
	/**
	 * One Animation object here drives several aura images at once (see the start sequence in
	 * onCreate); being static, each onCreate reassigns them.
	 */
	public static Animation pulseAnimation;
	public static Animation glowAnimation;
	public static Animation flickerAnimation;
	public static Animation shimmerAnimation;
	public Animation titleAnimation;
	public Animation fadeInAnimation;
	public Animation fadeOutAnimation;
	/**
	 * Built in onCreate and shown by onBackPressed; it is made non-cancelable, so only its exit
	 * and cancel buttons close it.
	 */
	public Dialog exitDialog;
	public AudioManager audioManager;
	/**
	 * Narration player, prepared from a raw resource in onCreate and never set to loop, so its
	 * completion listener fires once at the end.
	 */
	public MediaPlayer mainPlayer;
	/**
	 * Background loop players; each is null after its stop method runs, and an "on" tap replaces
	 * it with a player from MediaPlayer.create.
	 */
	public MediaPlayer seaPlayer;
	public MediaPlayer junglePlayer;
	public MediaPlayer alphaPlayer;
	/**
	 * Toggle flags for the three background sounds: 0 is off, 1 is playing. Only these two values
	 * are ever stored, and the tap listeners branch on them.
	 */
	public int seaOn = 0;
	public int forestOn = 0;
	public int alphaOn = 0;
	ImageView leftView;
	ImageView rightView;
	ImageView infoView;
	ImageView signC7View;
	ImageView signAuraView;
	ImageView lotusView;
	ImageView seaView;
	ImageView forestView;
	ImageView alphaView;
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
	
	
	public static void resetSession() {
	}
	
	/**
	 * Stops the player if it is playing, then resets, releases and nulls it, so a paused, finished
	 * or never-started player is freed too. A null field is passed over, and an
	 * IllegalStateException from the player is swallowed here so later stop calls can run.
	 */
	public void stopMainPlayer() {
		try {
			if (mainPlayer != null) {
				if (mainPlayer.isPlaying()) {
					mainPlayer.stop();
				}
				mainPlayer.reset();
				mainPlayer.release();
				mainPlayer = null;
			}
		} catch (IllegalStateException ignored) {}
	}
	
	/**
	 * Same stop, reset, release and null sequence as stopMainPlayer, for the sea loop; the sea tap
	 * listener calls it first, so every toggle starts from a freed player.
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
		} catch (IllegalStateException ignored) {}
	}
	
	/**
	 * Same sequence for the forest loop, whose player field is junglePlayer.
	 */
	public void stopForestPlayer() {
		try {
			if (junglePlayer != null) {
				if (junglePlayer.isPlaying()) {
					junglePlayer.stop();
				}
				junglePlayer.reset();
				junglePlayer.release();
				junglePlayer = null;
			}
		} catch (IllegalStateException ignored) {}
	}
	
	/**
	 * Same sequence for the alpha loop.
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
		} catch (IllegalStateException ignored) {}
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave directly; the exit dialog chooses between going to MainActivity and
		// staying.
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
	
	

	/**
	 * Fires when the narration ends: frees all four players as the arrow buttons do, then opens
	 * MediChak3 and finishes this activity.
	 */
	class CompletionNavigateListener implements MediaPlayer.OnCompletionListener {
		final MediChak2 activity;
		
		CompletionNavigateListener(MediChak2 activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCompletion(MediaPlayer arg0) {
			activity.stopMainPlayer();
			activity.stopSeaPlayer();
			activity.stopForestPlayer();
			activity.stopAlphaPlayer();
			activity.startActivity(new Intent(activity.getApplicationContext(), MediChak3.class));
			activity.finish();
		}
	}

	/**
	 * Attached to the fade-out; its end starts the fade-in again on the aura sign, closing the
	 * two-step loop begun by AnimationFadeOutListener.
	 */
	class AnimationRestartListener implements Animation.AnimationListener {
		final MediChak2 activity;
		
		AnimationRestartListener(MediChak2 activity) {
			this.activity = activity;
		}

		public void onAnimationEnd(Animation animation) {
			activity.signAuraView.startAnimation(activity.fadeInAnimation);
		}
		
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * Attached to the fade-in; its end starts the fade-out on the same view.
	 */
	class AnimationFadeOutListener implements Animation.AnimationListener {
		final MediChak2 activity;
		
		AnimationFadeOutListener(MediChak2 activity) {
			this.activity = activity;
		}

		public void onAnimationEnd(Animation animation) {
			activity.signAuraView.startAnimation(activity.fadeOutAnimation);
		}
		
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
	}

	/**
	 * Plays the click and hides the exit dialog; no player is touched, so the session carries on.
	 */
	class CancelDialogClickListener implements View.OnClickListener {
		final MediChak2 activity;
		
		CancelDialogClickListener(MediChak2 activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
			activity.exitDialog.cancel();
		}
	}

	class ExitClickListener implements View.OnClickListener {
		final MediChak2 activity;
		
		ExitClickListener(MediChak2 activity) {
			this.activity = activity;
		}

		/**
		 * Frees every player before leaving so no sound outlives the screen, then opens
		 * MainActivity; the dialog is cancelled before finish so its window is closed before the
		 * activity goes.
		 */
		public void onClick(View v) {
			soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
			activity.stopMainPlayer();
			activity.stopSeaPlayer();
			activity.stopForestPlayer();
			activity.stopAlphaPlayer();
			activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
			MediChak2.resetSession();
			activity.exitDialog.cancel();
			activity.finish();
		}
	}
	
	/**
	 * Arrow back to MediChak1. Both arrows are disabled first, so a second tap during the switch
	 * cannot start another screen.
	 */
	class PreviousPageClickListener implements View.OnClickListener {
		final MediChak2 activity;
		
		PreviousPageClickListener(MediChak2 activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
			activity.leftView.setEnabled(false);
			activity.rightView.setEnabled(false);
			activity.stopMainPlayer();
			activity.stopSeaPlayer();
			activity.stopForestPlayer();
			activity.stopAlphaPlayer();
			activity.startActivity(new Intent(activity.getApplicationContext(), MediChak1.class));
			activity.finish();
		}
	}
	
	/**
	 * Arrow forward to MediChak3, with the same steps as the previous-page listener; narration
	 * completion reaches the same screen.
	 */
	class NextPageClickListener implements View.OnClickListener {
		final MediChak2 activity;
		
		NextPageClickListener(MediChak2 activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
			activity.leftView.setEnabled(false);
			activity.rightView.setEnabled(false);
			activity.stopMainPlayer();
			activity.stopSeaPlayer();
			activity.stopForestPlayer();
			activity.stopAlphaPlayer();
			activity.startActivity(new Intent(activity.getApplicationContext(), MediChak3.class));
			activity.finish();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to come before setContentView; a window rejects feature requests once
		// content has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_medi_chak2);
		exitDialog = new Dialog(this);
		exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Same ordering rule for the dialog: the title feature is dropped before its content is
		// set.
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.e);
		exitDialog.setCancelable(false);
		// The buttons belong to the dialog's layout, so they are looked up on the dialog rather
		// than the activity.
		Button exitButton = (Button) exitDialog.findViewById(R.id.button_Exit);
		Button cancelButton = (Button) exitDialog.findViewById(R.id.button_Cancek);
		// MULTIPLY tints the button backgrounds yellow while keeping their shading.
		exitButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		cancelButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
		exitButton.setOnClickListener(new ExitClickListener(this));
		cancelButton.setOnClickListener(new CancelDialogClickListener(this));
		// One stream at most, so a new click sound may cut off the previous one. The pool and sound
		// id are static and are replaced on every onCreate.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.knop, 1);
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
		// All thirteen aura images get one MULTIPLY tint, which scales each pixel's channels by
		// that color.
		aura14View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura13View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura12View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura11View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura10View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura9View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura8View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura7View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura6View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura5View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura4View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura3View.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		aura2bView.setColorFilter(Color.rgb(0xFF, 0x45, 0x0), PorterDuff.Mode.MULTIPLY);
		lotusView = (ImageView) findViewById(R.id.imageViewLotus);
		// This ARGB tint equals Color.rgb(0xFF, 0x71, 0x0), the same "on" tint the sound toggles
		// use below.
		lotusView.setColorFilter(0xFFFF7100, PorterDuff.Mode.MULTIPLY);
		signC7View = (ImageView) findViewById(R.id.imageView_SignC7);
		infoView = (ImageView) findViewById(R.id.imageView_Info);
		signAuraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);
		signAuraView.setColorFilter(0xFFFF7100, PorterDuff.Mode.MULTIPLY);
		infoView.setColorFilter(0xFFFF7100, PorterDuff.Mode.MULTIPLY);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s1);
		glowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s2);
		flickerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s3);
		shimmerAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s4);
		rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot);
		rotateInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_in);
		rotateOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_out);
		rotateSmallAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rot_s);
		titleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.en_title);
		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff);
		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ff2);
		// The two fades start each other in turn, so the aura sign keeps pulsing.
		fadeInAnimation.setAnimationListener(new AnimationFadeOutListener(this));
		fadeOutAnimation.setAnimationListener(new AnimationRestartListener(this));
		signAuraView.startAnimation(fadeInAnimation);
		// The four loaded animations cycle over the images: aura n gets pulse, glow, flicker,
		// shimmer by (n - 2) mod 4, so aura10 gives (10 - 2) mod 4 = 0, pulse.
		aura2bView.startAnimation(pulseAnimation);
		aura3View.startAnimation(glowAnimation);
		aura4View.startAnimation(flickerAnimation);
		aura5View.startAnimation(shimmerAnimation);
		aura6View.startAnimation(pulseAnimation);
		aura7View.startAnimation(glowAnimation);
		aura8View.startAnimation(flickerAnimation);
		aura9View.startAnimation(shimmerAnimation);
		aura10View.startAnimation(pulseAnimation);
		aura11View.startAnimation(glowAnimation);
		aura12View.startAnimation(flickerAnimation);
		aura13View.startAnimation(shimmerAnimation);
		aura14View.startAnimation(pulseAnimation);
		// Final local so the anonymous click listener can capture it; left cancelable by default,
		// so back or an outside tap closes it.
		final Dialog infoDialog = new Dialog(this);
		infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setContentView(R.layout.info2);
		infoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
				infoDialog.show();
			}
		});
		// Each background player begins as an idle, unprepared MediaPlayer; the first toggle tap
		// frees it through its stop method before creating a playing one.
		seaPlayer = new MediaPlayer();
		seaPlayer.setLooping(true);
		junglePlayer = new MediaPlayer();
		junglePlayer.setLooping(true);
		alphaPlayer = new MediaPlayer();
		alphaPlayer.setLooping(true);
		alphaView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
				// Whatever the state, the current player is freed first, so a tap never leaves two
				// alpha players alive.
				stopAlphaPlayer();
				// Off to on: create returns an already prepared player, so start can follow
				// directly; the icon gets the "on" tint and a toast asks for headphones.
				if (alphaOn == 0) {
					alphaPlayer = MediaPlayer.create(MediChak2.this, R.raw.alpha10hz);
					alphaPlayer.setVolume(1.0f, 1.0f);
					alphaPlayer.setLooping(true);
					alphaPlayer.start();
					alphaOn = 1;
					alphaView.setColorFilter(Color.rgb(0xFF, 0x71, 0x0), PorterDuff.Mode.MULTIPLY);
					Toast.makeText(getApplicationContext(), "MUST USE HEADPHONES !", Toast.LENGTH_LONG).show();
				} else if (alphaOn == 1) {
					// On to off: the playing player was already released above; a fresh idle
					// player is assigned and freed at once, leaving alphaPlayer null, and a white
					// MULTIPLY tint leaves the icon's colors unchanged.
					alphaPlayer = new MediaPlayer();
					stopAlphaPlayer();
					alphaOn = 0;
					alphaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				}
			}
		});
		// Same toggle pattern as the alpha icon, at 0.9 volume and without the toast.
		seaView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
				stopSeaPlayer();
				if (seaOn == 0) {
					seaPlayer = MediaPlayer.create(MediChak2.this, R.raw.s_ea);
					seaPlayer.setVolume(0.9f, 0.9f);
					seaPlayer.setLooping(true);
					seaPlayer.start();
					seaOn = 1;
					seaView.setColorFilter(Color.rgb(0xFF, 0x71, 0x0), PorterDuff.Mode.MULTIPLY);
				} else if (seaOn == 1) {
					seaPlayer = new MediaPlayer();
					stopSeaPlayer();
					seaOn = 0;
					seaView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				}
			}
		});
		// Same toggle pattern for the forest sound, held in junglePlayer at 0.9 volume.
		forestView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
				stopForestPlayer();
				if (forestOn == 0) {
					junglePlayer = MediaPlayer.create(MediChak2.this, R.raw.j_ungle);
					junglePlayer.setVolume(0.9f, 0.9f);
					junglePlayer.setLooping(true);
					junglePlayer.start();
					forestOn = 1;
					forestView.setColorFilter(Color.rgb(0xFF, 0x71, 0x0), PorterDuff.Mode.MULTIPLY);
				} else if (forestOn == 1) {
					junglePlayer = new MediaPlayer();
					stopForestPlayer();
					forestOn = 0;
					forestView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				}
			}
		});
		leftView.setOnClickListener(new PreviousPageClickListener(this));
		rightView.setOnClickListener(new NextPageClickListener(this));
		// false keeps each child's own interpolator; the title animation and the rotation run
		// together on the sign.
		AnimationSet titleAndRotate = new AnimationSet(false);
		titleAndRotate.addAnimation(titleAnimation);
		titleAndRotate.addAnimation(rotateAnimation);
		signC7View.startAnimation(titleAndRotate);
		mainPlayer = new MediaPlayer();
		// The stream type has to be set before prepare to take effect.
		mainPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// The android.resource URI names the raw resource by package and numeric id; prepare
			// loads it synchronously on the UI thread. Each failure is only printed, and start
			// still runs.
			mainPlayer.setDataSource(MediChak2.this,
					Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chakra_num_2));
			mainPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainPlayer.start();
		// Hands the move to MediChak3 to CompletionNavigateListener once the narration finishes.
		mainPlayer.setOnCompletionListener(new CompletionNavigateListener(this));
	}
}
