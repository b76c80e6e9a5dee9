/*
 * Picks the screen to start from system properties, checking row before songid, so a row given
 * together with a songid wins.
 */
package com.taldarex.bakthiPadalgalAmman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, the Android host here (see README): ActivitySongNew, or
 * SongActivity with -Dsongid=N, or the song list with a tap on -Drow=I that opens SongActivity.
 * It runs the main looper for a few seconds and prints what the screen shows. Its name keeps it
 * out of the test run.
 */
public class AppStart extends Screens {

	@Test
	public void start() {
		String songid = System.getProperty("songid");
		String row = System.getProperty("row");
		Activity screen;
		if (row != null) {
			SongListActivity list = Robolectric.buildActivity(SongListActivity.class).setup().get();
			// A non-numeric value makes Integer.parseInt throw NumberFormatException and ends the
			// run.
			list.getListView().performItemClick(null, Integer.parseInt(row), 0);
			// Builds SongActivity from the Intent the tap recorded, as the system would deliver
			// it.
			screen = Robolectric.buildActivity(SongActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		} else if (songid != null) {
			screen = openSong(Integer.parseInt(songid));
		} else {
			screen = Robolectric.buildActivity(ActivitySongNew.class).setup().get();
		}
		// Lets three seconds of posted work run so the time labels show progress before printing.
		idle(3000);
		System.out.println(screen.getClass().getSimpleName() + ": " + text(screen, R.id.txtViewNowPlaying)
				+ " | " + text(screen, R.id.textView1) + " / " + text(screen, R.id.textView2)
				+ " | toast: " + ShadowToast.getTextOfLatestToast());
	}
}
