/*
 * Base for the screen tests: it runs them under Robolectric, gives every track a fixed length
 * before each test, and offers helpers that read views and the activity's private player. The
 * check methods click the controls both activities share and assert the player, icons and labels.
 * They assume a screen just opened, playing from position 0 of a DURATION ms track.
 */
package com.taldarex.bakthiPadalgalAmman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * What the tests of the screens share: Robolectric's MediaPlayer decodes nothing, so the host
 * gives every track a DURATION ms length; and the checks of the controls that both screens have
 * alike.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	/**
	 * 12000 ms shows as "0 : 12" in the length label.
	 */
	static final int DURATION = 12000;

	@Before
	public void registerTracks() {
		// MediaInfo takes the duration and a preparation delay; delay 0 lets prepare finish at
		// once, whatever the data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}

	/** Opens SongActivity as the song list does, with the Integer extra "songid". */
	static SongActivity openSong(int songid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongActivity.class)
				.putExtra("songid", Integer.valueOf(songid));
		return Robolectric.buildActivity(SongActivity.class, intent).setup().get();
	}

	static MediaPlayer player(Activity a) {
		// Both activities must keep their player in a field named mediaPlayer; renaming it breaks
		// every test here.
		return ReflectionHelpers.getField(a, "mediaPlayer");
	}

	static int track(Activity a) {
		// The raw resource id the player was created from, which identifies the track.
		return shadowOf(player(a)).getSourceResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static int icon(Activity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void idle(long millis) {
		// Advances the main looper's clock and runs whatever falls due, including posted progress
		// updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The player and the play and pause buttons show the playing state, or the paused one. */
	static void checkPlaying(Activity a, boolean playing) {
		assertEquals(playing, player(a).isPlaying());
		// The active control shows its coloured icon and is enabled; the other shows a gray icon
		// and is disabled.
		assertEquals(playing ? R.drawable.pause : R.drawable.pausegray, icon(a, R.id.imageButton3));
		assertEquals(playing ? R.drawable.playgray : R.drawable.play, icon(a, R.id.imageButton2));
		assertEquals(playing, a.findViewById(R.id.imageButton3).isEnabled());
		assertEquals(!playing, a.findViewById(R.id.imageButton2).isEnabled());
	}

	static void checkPausePlay(Activity a) {
		click(a, R.id.imageButton3);
		checkPlaying(a, false);
		click(a, R.id.imageButton2);
		checkPlaying(a, true);
	}

	/** From the start of a DURATION ms track: 5 s steps that stay inside it. */
	static void checkForwardRewind(Activity a) {
		// Rewinding at position 0 would go below zero, so it is refused with a toast.
		click(a, R.id.imageButton4);
		assertEquals("Cannot jump backward 5 seconds", ShadowToast.getTextOfLatestToast());
		assertTrue(player(a).getCurrentPosition() < 1000);

		click(a, R.id.imageButton1);
		click(a, R.id.imageButton1);
		// idle(0) runs pending work before the position is read: 0, then 5000, then 10000.
		idle(0);
		assertEquals(10000, player(a).getCurrentPosition());
		// 10000 + 5000 = 15000 passes the 12000 ms end, so the jump is refused and the position is
		// kept.
		click(a, R.id.imageButton1);
		assertEquals("Cannot jump forward 5 seconds", ShadowToast.getTextOfLatestToast());
		assertEquals(10000, player(a).getCurrentPosition());

		click(a, R.id.imageButton4);
		idle(0);
		assertEquals(5000, player(a).getCurrentPosition());
	}

	static void checkSeekBar(Activity a) {
		SeekBar bar = a.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// While a touch is tracked, the periodic updater must not overwrite the bar, so 7000
		// survives a full second.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(7000);
		idle(1000);
		assertEquals(7000, bar.getProgress());

		// Releasing the touch seeks to 7000; 250 ms of play gives 7250, shown in whole seconds as
		// "0 : 7".
		listener.onStopTrackingTouch(bar);
		idle(250);
		assertEquals(7250, player(a).getCurrentPosition());
		assertEquals("0 : 7", text(a, R.id.textView1));
		// The bar is checked against 7200 with a tolerance of 50, not against the exact 7250.
		assertEquals(7200, bar.getProgress(), 50);
	}

	static void checkRepeat(Activity a, int track) {
		click(a, R.id.imageButton5);
		assertTrue(player(a).isLooping());
		assertEquals(R.drawable.loop, icon(a, R.id.imageButton5));

		MediaPlayer first = player(a);
		// DURATION - 900 = 11100 ms; by then a new MediaPlayer for the same track must exist and
		// still loop.
		idle(DURATION - 900);
		assertNotSame(first, player(a));
		assertEquals(track, track(a));
		assertTrue(player(a).isLooping());

		// A second click turns repeat off again.
		click(a, R.id.imageButton5);
		assertFalse(player(a).isLooping());
		assertEquals(R.drawable.loopdisable, icon(a, R.id.imageButton5));
	}
}
