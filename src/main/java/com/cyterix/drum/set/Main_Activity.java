/*
 * Drum-pad screen with three jobs: tapping a pad plays a one-shot clip, two buttons start a rhythm
 * track, and two buttons record the microphone to a file. Rhythm tracks share the field mp, and
 * stopPlaying releases the current one before a new one starts, so only one rhythm is kept. Each
 * pad tap puts a new player in ses, and memduh releases it when the clip ends. Recording runs
 * enableButtons, then startRecording, then stopRecording; getFilename names the output file, and
 * onDestroy stops any recording still running. Banner and interstitial ads are requested on create
 * and on some taps.
 */
package com.cyterix.drum.set;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Main_Activity extends Activity {
	int gecici;
	int dizi[] = { R.raw.ritim1, R.raw.ritim3 };

	/**
	 * Builds a new interstitial on each call, and its listener shows the ad as soon as it loads. A
	 * failed load is ignored, so the screen goes on without an ad.
	 */
	public void loadingAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Player for the most recent pad tap. It is replaced on every tap, and a player that is still
	 * sounding keeps playing on its own.
	 */
	MediaPlayer ses;

	/**
	 * Rhythm-track player, or null when no rhythm is held; stopPlaying is the only place it is
	 * cleared.
	 */
	private MediaPlayer mp;
	Button start_recording;
	Button stop_recording;
	private MediaRecorder recorder = null;
	/**
	 * Paired by index with file_exts through currentFormat: index 0 gives MPEG_4 with ".mp4", and
	 * index 1 gives THREE_GPP with ".3gp".
	 */
	private int output_formats[] = { MediaRecorder.OutputFormat.MPEG_4,
			MediaRecorder.OutputFormat.THREE_GPP };
	private String file_exts[] = { ".mp4", ".3gp" };
	/**
	 * Set only here, so recordings use index 0, which is MPEG_4 in a ".mp4" file.
	 */
	private int currentFormat = 0;
	/**
	 * Attached to each recorder in startRecording; its body does nothing with the event.
	 */
	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		public void onError(MediaRecorder mr, int what, int extra) {

		}
	};
	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		public void onInfo(MediaRecorder mr, int what, int extra) {

		}
	};
	private InterstitialAd interstitialAd;

	/**
	 * The null check lets this run before any rhythm has played, and clearing the field makes a
	 * second call do nothing.
	 */
	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Release is deferred to completion so the clip can play to its end; the callback's mp
	 * parameter is the finished player, not the field mp.
	 */
	protected void memduh() {
		ses.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}

		});
		ses.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		AdView mAdView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Same setup as loadingAd, so an interstitial is requested as soon as the screen opens.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);

		Button button1Drum = findViewById(R.id.button1Drum);
		final Button button2Drum = findViewById(R.id.button2Drum);
		final Button button5Drum = findViewById(R.id.button5Drum);

		// The pause icon marks the stopped state, while the rhythm buttons set the stop icon while
		// a track plays.
		View.OnClickListener button5Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button5Drum.setBackgroundResource(R.drawable.icon_pause);
				stopPlaying();

			}
		};
		button5Drum.setOnClickListener(button5Listener);
		// Starts with record enabled and stop disabled.
		enableButtons(false);

		Button buttonStartRecDrum = findViewById(R.id.buttonStartRecDrum);
		Button buttonStopRecDrum = findViewById(R.id.buttonStopRecDrum);

		View.OnClickListener buttonStartRecListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(Main_Activity.this, "Recording Starting...",
						Toast.LENGTH_SHORT).show();
				// Buttons are flipped before startRecording so that a failed start can flip them
				// back.
				enableButtons(true);
				startRecording();

			}
		};
		buttonStartRecDrum.setOnClickListener(buttonStartRecListener);

		View.OnClickListener buttonStopRecListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(Main_Activity.this, "Recording Completed...",
						Toast.LENGTH_LONG).show();
				// Buttons are reset before stopping; stopRecording itself does nothing when no
				// recorder exists.
				enableButtons(false);
				stopRecording();
			}

		};
		buttonStopRecDrum.setOnClickListener(buttonStopRecListener);

		View.OnClickListener button1Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old track is stopped and released before ritim3 is created, so two rhythms
				// never play at once.
				loadingAd();
				button5Drum.setBackgroundResource(R.drawable.icon_stop);
				stopPlaying();
				mp = MediaPlayer.create(Main_Activity.this, R.raw.ritim3);
				mp.start();
			}
		};
		button1Drum.setOnClickListener(button1Listener);

		View.OnClickListener button2Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button5Drum.setBackgroundResource(R.drawable.icon_stop);
				// Same swap as button 1, but with ritim1 and no ad request.
				stopPlaying();
				mp = MediaPlayer.create(Main_Activity.this, R.raw.ritim1);
				mp.start();
			}
		};
		button2Drum.setOnClickListener(button2Listener);

		TextView textView1Drum = findViewById(R.id.textView1Drum);

		// Each pad creates its own player and passes it to memduh, so quick taps layer their clips
		// instead of cutting each other off.
		View.OnClickListener textView1Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer
						.create(Main_Activity.this, R.raw.ride_side);
				memduh();
			}
		};
		textView1Drum.setOnClickListener(textView1Listener);

		TextView textView2Drum = findViewById(R.id.textView2Drum);

		View.OnClickListener textView2Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this,
						R.raw.hihat_closed);
				memduh();
			}
		};
		textView2Drum.setOnClickListener(textView2Listener);

		TextView textView3Drum = findViewById(R.id.textView3Drum);

		View.OnClickListener textView3Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.hihat_open);
				memduh();
			}
		};
		textView3Drum.setOnClickListener(textView3Listener);

		TextView textView4Drum = findViewById(R.id.textView4Drum);

		View.OnClickListener textView4Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.tom1);
				memduh();
			}
		};
		textView4Drum.setOnClickListener(textView4Listener);

		TextView textView5Drum = findViewById(R.id.textView5Drum);

		View.OnClickListener textView5Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.crash2);
				memduh();
			}
		};
		textView5Drum.setOnClickListener(textView5Listener);

		TextView textView6Drum = findViewById(R.id.textView6Drum);

		View.OnClickListener textView6Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.kick2);
				memduh();
			}
		};
		textView6Drum.setOnClickListener(textView6Listener);

		TextView textView7Drum = findViewById(R.id.textView7Drum);

		View.OnClickListener textView7Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.kick1);
				memduh();
			}
		};
		textView7Drum.setOnClickListener(textView7Listener);

		TextView textView8Drum = findViewById(R.id.textView8Drum);

		View.OnClickListener textView8Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.tambourine);
				memduh();
			}
		};
		textView8Drum.setOnClickListener(textView8Listener);

		TextView textView9Drum = findViewById(R.id.textView9Drum);

		View.OnClickListener textView9Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pads 9 and 12 also request an interstitial on every tap.
				loadingAd();
				ses = MediaPlayer
						.create(Main_Activity.this, R.raw.snare_side);
				memduh();
			}
		};
		textView9Drum.setOnClickListener(textView9Listener);

		TextView textView10Drum = findViewById(R.id.textView10Drum);

		View.OnClickListener textView10Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.splash);
				memduh();
			}
		};
		textView10Drum.setOnClickListener(textView10Listener);

		TextView textView11Drum = findViewById(R.id.textView11Drum);

		View.OnClickListener textView11Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.tom2);
				memduh();
			}
		};
		textView11Drum.setOnClickListener(textView11Listener);

		TextView textView12Drum = findViewById(R.id.textView12Drum);

		View.OnClickListener textView12Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingAd();
				ses = MediaPlayer.create(Main_Activity.this, R.raw.crash1);
				memduh();
			}
		};
		textView12Drum.setOnClickListener(textView12Listener);

		TextView textView13Drum = findViewById(R.id.textView13Drum);

		View.OnClickListener textView13Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(Main_Activity.this, R.raw.tom3);
				memduh();
			}
		};
		textView13Drum.setOnClickListener(textView13Listener);

	}

	private void enableButton(int id, boolean isEnable) {
		findViewById(id).setEnabled(isEnable);
	}

	/**
	 * True disables start and enables stop, and false does the reverse, so exactly one of the two
	 * is usable.
	 */
	private void enableButtons(boolean isRecording) {
		enableButton(R.id.buttonStartRecDrum, !isRecording);
		enableButton(R.id.buttonStopRecDrum, isRecording);
	}

	private void startRecording() {

		// MediaRecorder needs this order: source, then format, then encoder and file, all before
		// prepare.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// With currentFormat 0, the recording gets MPEG_4 output and AMR_NB audio.
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getFilename());
		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);

		// On a failure the unstarted recorder is released and cleared, so stop does nothing, and
		// the buttons show that nothing records.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			enableButtons(false);
		}
	}

	/**
	 * Stop, reset and release end the recording and free the microphone, and clearing the field
	 * makes repeat calls safe to ignore.
	 */
	private void stopRecording() {
		if (null != recorder) {
			recorder.stop();
			recorder.reset();
			recorder.release();

			recorder = null;
		}

	}

	/**
	 * Builds the path from the external storage root, the DrumSetRecord folder, the current
	 * milliseconds and the extension, for example ".../DrumSetRecord/123456.mp4". The folder is
	 * created on first use, and the timestamp keeps each recording's name distinct.
	 */
	private String getFilename() {
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath, "DrumSetRecord");
		if (!file.exists()) {
			file.mkdirs();
		}
		return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + file_exts[currentFormat]);
	}

	/**
	 * Stops the rhythm, opens Start_Activity and finishes this screen, so back does not return
	 * here.
	 */
	@Override
	public void onBackPressed() {
		stopPlaying();
		Intent i = new Intent(getApplicationContext(), Start_Activity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Leaving the screen ends a running recording, so the microphone is freed and the file is
	 * finished.
	 */
	@Override
	protected void onDestroy() {
		stopRecording();
		super.onDestroy();
	}

}
