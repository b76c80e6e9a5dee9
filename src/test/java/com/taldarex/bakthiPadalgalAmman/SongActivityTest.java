/*
 * Runs SongActivity, opened with a songid as the list opens it, through the shared checks and
 * through the bounds of its fifteen tracks. Captions and toasts are compared as literal strings,
 * so these tests depend on the string resources.
 */
package com.taldarex.bakthiPadalgalAmman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SongActivityTest extends Screens {

	@Test
	public void opensOnTheChosenTrack() {
		SongActivity a = openSong(3);
		assertEquals(R.raw.ambigaiyaikondaduvom, track(a));
		assertTrue(player(a).isPlaying());
		assertEquals("Playing அம்பிகையை கொண்டாடுவோம்", text(a, R.id.txtViewNowPlaying));
		assertEquals("Playing அம்பிகையை கொண்டாடுவோம்", ShadowToast.getTextOfLatestToast());
		// 12000 ms reads as "0 : 12": minutes, then seconds without zero padding.
		assertEquals("0 : 12", text(a, R.id.textView2));
		assertEquals("0 : 0", text(a, R.id.textView1));
		assertEquals(DURATION, ((SeekBar) a.findViewById(R.id.seekBar1)).getMax());
	}

	@Test
	public void pausesAndPlays() {
		checkPausePlay(openSong(1));
	}

	@Test
	public void jumpsFiveSecondsWithinTheTrack() {
		checkForwardRewind(openSong(1));
	}

	@Test
	public void seekBarSeeksThePlayer() {
		checkSeekBar(openSong(1));
	}

	@Test
	public void repeatReplaysTheTrack() {
		checkRepeat(openSong(5), R.raw.jayajayadevi);
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() {
		SongActivity a = openSong(14);
		// Repeat is turned on first to show that moving to the next track turns it off.
		click(a, R.id.imageButton5);
		click(a, R.id.imageButtonnext);
		assertEquals(R.raw.verkattil, track(a));
		assertEquals("Playing வேற்காட்டில்", text(a, R.id.txtViewNowPlaying));
		assertFalse(player(a).isLooping());
		assertEquals(R.drawable.loopdisable, icon(a, R.id.imageButton5));
		MediaPlayer last = player(a);
		click(a, R.id.imageButtonnext);
		// On track 15, next only shows a toast and keeps the same player.
		assertEquals("Playing last song", ShadowToast.getTextOfLatestToast());
		assertSame(last, player(a));

		a = openSong(2);
		click(a, R.id.imageButtonprev);
		assertEquals(R.raw.aayiramithal, track(a));
		MediaPlayer first = player(a);
		click(a, R.id.imageButtonprev);
		assertEquals("Playing first song", ShadowToast.getTextOfLatestToast());
		assertSame(first, player(a));
	}

	@Test
	public void progressMovesOnUntilTheLastTrack() {
		SongActivity a = openSong(14);
		// After 5050 ms the label shows whole seconds, 5, and the bar about 5000.
		idle(5050);
		assertEquals("0 : 5", text(a, R.id.textView1));
		assertEquals(5000, ((SeekBar) a.findViewById(R.id.seekBar1)).getProgress(), 50);
		// At 11050 ms in total, short of the 12000 ms length, track 15 must already be playing.
		idle(6000);
		assertEquals(R.raw.verkattil, track(a));
		// A further 36000 ms stays on track 15, and currSong ends at 15.
		idle(3 * DURATION);
		assertEquals(R.raw.verkattil, track(a));
		assertEquals(15, SongActivity.currSong);
	}
}
