/*
 * Drives ActivitySongNew on Robolectric, where every track lasts DURATION ms, through its
 * controls, its list of seven tracks and its lifecycle. Each test opens a fresh screen with
 * open(), which keeps the controller so later steps can pause, resume, stop and destroy that same
 * activity; the shared control checks come from Screens. A track is told apart by the raw resource
 * id its player was built from, and by the player instance itself when a step must leave the
 * player untouched.
 */
package com.taldarex.bakthiPadalgalAmman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ActivitySongNewTest extends Screens {

	private ActivityController<ActivitySongNew> controller;

	/**
	 * setup() runs create, start and resume, so the returned screen is already playing.
	 */
	private ActivitySongNew open() {
		controller = Robolectric.buildActivity(ActivitySongNew.class).setup();
		return controller.get();
	}

	private static String playing(ActivitySongNew a, int track) {
		// Index track - 1 of str_array_playing holds the caption expected for track N, so track 7
		// reads index 6.
		return a.getResources().getStringArray(R.array.str_array_playing)[track - 1];
	}

	@Test
	public void opensOnTrackOne() {
		ActivitySongNew a = open();
		assertEquals(R.raw.aayiramithal, track(a));
		assertTrue(player(a).isPlaying());
		assertEquals(playing(a, 1), text(a, R.id.txtViewNowPlaying));
		assertEquals(DURATION, ((SeekBar) a.findViewById(R.id.seekBar1)).getMax());
		assertEquals(a.getString(R.string.potri1108amman), text(a, R.id.text));
		assertEquals(a.getString(R.string.txtchangesong), text(a, R.id.picksongtext));
	}

	@Test
	public void pausesAndPlays() {
		checkPausePlay(open());
		assertTrue(ShadowToast.showedToast("Pausing sound"));
	}

	@Test
	public void jumpsFiveSecondsWithinTheTrack() {
		checkForwardRewind(open());
	}

	@Test
	public void seekBarSeeksThePlayer() {
		checkSeekBar(open());
	}

	@Test
	public void repeatReplaysTheTrack() {
		checkRepeat(open(), R.raw.aayiramithal);
	}

	@Test
	public void nextAndPreviousStayWithinTracksOneToSeven() {
		ActivitySongNew a = open();
		MediaPlayer first = player(a);
		click(a, R.id.imageButtonprev);
		assertEquals("முதல் பாடல்", ShadowToast.getTextOfLatestToast());
		// Previous on track 1 only shows a toast; assertSame proves no new player was built.
		assertSame(first, player(a));

		// Six steps from track 1 reach track 7, the last one on this screen.
		for (int i = 0; i < 6; i++) {
			click(a, R.id.imageButtonnext);
		}
		assertEquals(R.raw.karunaiullam, track(a));
		assertEquals(playing(a, 7), text(a, R.id.txtViewNowPlaying));
		MediaPlayer last = player(a);
		click(a, R.id.imageButtonnext);
		assertEquals("கடைசி பாடல்", ShadowToast.getTextOfLatestToast());
		assertSame(last, player(a));

		click(a, R.id.imageButtonprev);
		assertEquals(R.raw.karpooranayagiye, track(a));
	}

	@Test
	public void progressMovesOnUntilTrackSeven() {
		ActivitySongNew a = open();
		// 120000 ms covers seven 12000 ms tracks with room to spare, so playback must stop moving
		// on at track 7.
		idle(10 * DURATION);
		assertEquals(R.raw.karunaiullam, track(a));
		assertEquals(7, ActivitySongNew.currSong);
		assertEquals("0 : 11", text(a, R.id.textView1));
	}

	@Test
	public void pickingASongPlaysIt() {
		ActivitySongNew a = open();
		click(a, R.id.picksong);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pick a song", shadowOf(dialog).getTitle().toString());
		// Item indexes are zero-based: item 2 is track 3.
		shadowOf(dialog).clickOnItem(2);
		assertEquals(R.raw.ambigaiyaikondaduvom, track(a));
		assertEquals(playing(a, 3), text(a, R.id.txtViewNowPlaying));
	}

	@Test
	public void resumingRestartsAPausedPlayer() {
		ActivitySongNew a = open();
		// imageButton3 is the pause button, as checkPlaying shows.
		click(a, R.id.imageButton3);
		controller.pause().resume();
		checkPlaying(a, true);
	}

	@Test
	public void closingReleasesThePlayer() {
		ActivitySongNew a = open();
		MediaPlayer played = player(a);
		controller.pause().stop().destroy();
		// State END means release() was called on the player during teardown.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
	}
}
