/*
 * Drives Main_Activity under Robolectric by clicking its views, then inspects its private fields
 * mp and recorder by reflection, along with the shadows of MediaPlayer, MediaRecorder and Toast.
 * The media info provider is installed before the activity is built, so every player it creates
 * can be prepared and started. The controller is kept so that the back test can run pause, stop
 * and destroy. The reflected names tie these tests to Main_Activity's field names, and renaming a
 * field breaks them at run time, not at compile time.
 */
package com.cyterix.drum.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The drum screen: pads, loops, stopping the loop, recording and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<Main_Activity> controller;
	private Main_Activity activity;

	@Before
	public void setUp() {
		// The host's part: every raw sample is a playable two-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// setup() runs create, start and resume, so onCreate has wired every button before the
		// first click.
		controller = Robolectric.buildActivity(Main_Activity.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private MediaPlayer loop() {
		// Returns null when no loop is playing; the stop tests assert exactly that.
		return ReflectionHelpers.getField(activity, "mp");
	}

	private int loopButtonBackground() {
		// The tests compare the resource the background was created from, since a drawable has no
		// other id to compare.
		return shadowOf(activity.findViewById(R.id.button5Drum).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachPadPlaysItsSample() {
		// Each pair is a pad view id and the raw sample that pad must load.
		int[][] pads = { { R.id.textView1Drum, R.raw.ride_side }, { R.id.textView2Drum, R.raw.hihat_closed },
				{ R.id.textView3Drum, R.raw.hihat_open }, { R.id.textView4Drum, R.raw.tom1 },
				{ R.id.textView5Drum, R.raw.crash2 }, { R.id.textView6Drum, R.raw.kick2 },
				{ R.id.textView7Drum, R.raw.kick1 }, { R.id.textView8Drum, R.raw.tambourine },
				{ R.id.textView9Drum, R.raw.snare_side }, { R.id.textView10Drum, R.raw.splash },
				{ R.id.textView11Drum, R.raw.tom2 }, { R.id.textView12Drum, R.raw.crash1 },
				{ R.id.textView13Drum, R.raw.tom3 } };
		for (int[] pad : pads) {
			click(pad[0]);
			// ses is read straight from the activity after every click, so each pad has to leave
			// its own sample in that one field.
			assertEquals(pad[1], shadowOf(activity.ses).getSourceResId());
			assertTrue(activity.ses.isPlaying());
		}
	}

	@Test
	public void aSecondLoopReplacesTheFirst() {
		click(R.id.button1Drum);
		MediaPlayer first = loop();
		assertEquals(R.raw.ritim3, shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		assertEquals(R.drawable.icon_stop, loopButtonBackground());

		click(R.id.button2Drum);
		// END means released, so the second loop button must release the first player before it
		// replaces it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.ritim1, shadowOf(loop()).getSourceResId());
		assertTrue(loop().isPlaying());
	}

	@Test
	public void stopReleasesTheLoop() {
		click(R.id.button2Drum);
		MediaPlayer playing = loop();
		click(R.id.button5Drum);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		// After stop the field must be null, not merely hold a released player.
		assertNull(loop());
		assertEquals(R.drawable.icon_pause, loopButtonBackground());
	}

	@Test
	public void stopWithoutALoopOnlyChangesTheBackground() {
		// Stop with mp still null must not throw; it only swaps the icon.
		click(R.id.button5Drum);
		assertNull(loop());
		assertEquals(R.drawable.icon_pause, loopButtonBackground());
	}

	@Test
	public void recordsTheMicrophoneIntoTheRecordFolder() {
		assertTrue(activity.findViewById(R.id.buttonStartRecDrum).isEnabled());
		assertFalse(activity.findViewById(R.id.buttonStopRecDrum).isEnabled());

		click(R.id.buttonStartRecDrum);
		assertEquals("Recording Starting...", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.buttonStartRecDrum).isEnabled());
		assertTrue(activity.findViewById(R.id.buttonStopRecDrum).isEnabled());
		// Read after the click, because the start handler is what creates the recorder.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		String folder = Environment.getExternalStorageDirectory().getPath() + "/DrumSetRecord";
		// The file name must be digits only with an .mp4 ending, directly inside DrumSetRecord.
		assertTrue(recorder.getOutputPath().matches(folder + "/\\d+\\.mp4"));
		// Start must have created the folder, not just named a path in it.
		assertTrue(new java.io.File(folder).isDirectory());

		click(R.id.buttonStopRecDrum);
		assertEquals("Recording Completed...", ShadowToast.getTextOfLatestToast());
		// Stop must release the recorder, not only stop it, before Start is offered again.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(activity.findViewById(R.id.buttonStartRecDrum).isEnabled());
		assertFalse(activity.findViewById(R.id.buttonStopRecDrum).isEnabled());
	}

	/** A recorder that can't start, as when the device is busy. */
	@Implements(MediaRecorder.class)
	public static class ShadowBusyMediaRecorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			throw new IllegalStateException("busy");
		}
	}

	@Test
	@Config(shadows = ShadowBusyMediaRecorder.class)
	public void aFailedStartFreesTheRecorderAndOffersStartAgain() {
		click(R.id.buttonStartRecDrum);
		// After the failed start the field is cleared, so a later stop or back finds no recorder
		// to release.
		assertNull(ReflectionHelpers.getField(activity, "recorder"));
		assertTrue(activity.findViewById(R.id.buttonStartRecDrum).isEnabled());
		assertFalse(activity.findViewById(R.id.buttonStopRecDrum).isEnabled());
	}

	@Test
	public void backStopsTheLoopAndRecordingAndReturnsToTheStartScreen() {
		click(R.id.button1Drum);
		MediaPlayer playing = loop();
		click(R.id.buttonStartRecDrum);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "recorder"));
		activity.onBackPressed();
		// The assertions run after destroy, so they pass whether the back handler or a lifecycle
		// callback does the releasing.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertEquals(Start_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
