/*
 * Fills the list with the titles from the song_titles string array, one simple text row each, read
 * once in onCreate, and starts SongActivity for whichever row is tapped.
 */
package com.taldarex.bakthiPadalgalAmman;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The song list that SongActivity is opened from: row i is track i + 1, handed on as the Integer
 * extra "songid".
 */
public class SongListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.song_titles)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, SongActivity.class);
		// Positions are zero-based, so the fifth row, position 4, opens track 5.
		intent.putExtra("songid", Integer.valueOf(position + 1));
		startActivity(intent);
	}
}
