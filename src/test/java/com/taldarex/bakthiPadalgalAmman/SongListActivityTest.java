/*
 * Checks that the list shows fifteen titles and that tapping one opens SongActivity on the
 * matching track.
 */
package com.taldarex.bakthiPadalgalAmman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SongListActivityTest extends Screens {

	@Test
	public void tappingARowOpensThatSong() {
		SongListActivity list = Robolectric.buildActivity(SongListActivity.class).setup().get();
		assertEquals(15, list.getListAdapter().getCount());
		// Position 4 is the fifth row, so track 5.
		list.getListView().performItemClick(null, 4, 4);

		SongActivity song = Robolectric.buildActivity(SongActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(R.raw.jayajayadevi, track(song));
		assertEquals("Playing ஜெய ஜெய தேவி", text(song, R.id.txtViewNowPlaying));
	}
}
