/*
 * Plays one of fifteen bundled audio tracks on one screen, picked by the integer "songid" extra,
 * with a banner ad, title, elapsed and total time, a seek bar and play, pause, skip, rewind, next,
 * previous and repeat buttons. onCreate binds the views, creates a MediaPlayer for the chosen raw
 * resource, registers the listeners and then calls play(), which starts the player, reads its
 * duration and posts the UpdateSongTime runnable. That runnable reposts itself every 100 ms to
 * refresh the time and seek bar, and near a track's end it either rebuilds the same track or moves
 * to the next one. Track numbers are 1-based in currSong; repeated if-chains map them to raw
 * resources, and index currSong - 1 maps them to titles. startTime and finalTime hold milliseconds
 * and are shared by every handler. Each track switch stops and releases the old player, resets
 * oneTimeOnly to 0 and creates the new player before play(), so the seek bar's maximum follows the
 * new duration.
 */
package com.taldarex.bakthiPadalgalAmman;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SongActivity extends AppCompatActivity {

	public TextView songName, startTimeField, text, endTimeField, txtNowPlaying;
	private MediaPlayer mediaPlayer;
	/**
	 * Playback position in milliseconds, refreshed by play() and each tick, and moved directly by
	 * the skip and rewind buttons.
	 */
	private double startTime = 0;
	/**
	 * Track duration in milliseconds from getDuration(); it is 0 between a stop and the next
	 * play().
	 */
	private double finalTime = 0;
	private Handler myHandler = new Handler();
	/**
	 * Jump size in milliseconds for both skip buttons; the toasts say 5 seconds, so they must
	 * change with these values.
	 */
	private int forwardTime = 5000;
	private int backwardTime = 5000;
	private SeekBar seekbar;
	private ImageButton pauseButton;
	private ImageButton playButton;
	private ImageButton rewindButton;
	private ImageButton forwardButton;
	private ImageButton nextButton;
	private ImageButton prevButton;
	/**
	 * Titles in track order, read at index currSong - 1, so entry 0 is track 1; this array,
	 * song_names_english and totalSongs must all stay at fifteen entries.
	 */
	private String[] song_names = {"Playing ஆயிரம் இதழ் கொண்ட", "Playing அழகிய மயிலே", "Playing அம்பிகையை கொண்டாடுவோம்", "Playing ஈஸ்வரியே", "Playing ஜெய ஜெய தேவி", "Playing கற்பூர நாயகியே", "Playing கருணை உள்ளம்", "Playing மாணிக்க வீணை", "Playing மேல்மருவத்தூர்", "Playing புன்னைநல்லூர் மாரியம்மா", "Playing ரக்ஷா ரக்ஷா ஜகன்மாதா", "Playing ஸ்ரீ சக்கர பீடத்திலே", "Playing திருவாலங்காட்டம்மா", "Playing வேப்பம்பூ மாலைகட்டி", "Playing வேற்காட்டில்"};
	private String[] song_names_english = {"Playing Aayiram Idhal Konda", "Playing Alagiya Mayile", "Playing Ambikaiyai Kondaduvom", "Playing Eeswariye", "Playing Jaya Jaya Devi", "Playing Karpoora Nayagiye", "Playing Karunai Ullam", "Playing Manikka Veenai", "Playing Melmaruvathur", "Playing Punnainallur Mariyamma", "Playing Raksha Raksha Jaganmatha", "Playing Shree Chakra Peedathile", "Playing Thiruvalangattamma", "Playing Veppampoo Maalaikatti", "Playing Verkattil"};
	/**
	 * Static gate in play(): while it is 0 the seek bar maximum is set to the duration, then it
	 * becomes 1, so every track change resets it first.
	 */
	public static int oneTimeOnly = 0;
	private boolean isLoop;
	public int currentimageindex = 0;
	private ImageButton repeatButton;
	/**
	 * Highest track number; next stops here, and the end-of-track runnable only advances while
	 * currSong is below it.
	 */
	private int totalSongs = 15;
	ImageView slidingimage;
	public ScrollView lyricsScroll;
    private DrawerLayout mDrawerLayout;

	Timer timer;
	TimerTask task;
	/**
	 * Static 1-based number of the current track, set from the intent and changed by next,
	 * previous and auto-advance.
	 */
	static int currSong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_song);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		isLoop = false;
		startTimeField = findViewById(R.id.textView1);

		text = findViewById(R.id.text);
        endTimeField = findViewById(R.id.textView2);
		txtNowPlaying = findViewById(R.id.txtViewNowPlaying);
		seekbar = findViewById(R.id.seekBar1);
		forwardButton = findViewById(R.id.imageButton1);
		playButton = findViewById(R.id.imageButton2);
		pauseButton = findViewById(R.id.imageButton3);
		rewindButton = findViewById(R.id.imageButton4);
		repeatButton = findViewById(R.id.imageButton5);
		nextButton = findViewById(R.id.imageButtonnext);
		prevButton = findViewById(R.id.imageButtonprev);
		lyricsScroll = findViewById(R.id.lyricsScroll);


		// The font loaded from the app's assets is applied only to the text view.
		Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "tauneen.ttf");
		text.setTypeface(typeface);
		//get the song number from previous screen
		Serializable songIdFromListActivity = getIntent().getSerializableExtra("songid");
		//set CurrentSong to same as the chosen one from previous activity
		currSong = (Integer) songIdFromListActivity;
		// This screen's seek bar has no maximum yet, whatever an earlier screen left in the static.
		oneTimeOnly = 0;

		//if clicked song from home screen
		if (currSong == 1) {
			// Only values 1 to 15 create a player here; the extra must be present as an Integer
			// for the cast above, and play() below needs a player for the chosen number.
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.aayiramithal);
		}
		else if (currSong == 2) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.alagiyamayile);
		}
		else if (currSong == 3) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.ambigaiyaikondaduvom);
		}
		else if (currSong == 4) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.eeswariye);
		}
		else if (currSong == 5) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.jayajayadevi);
		}
		else if (currSong == 6) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.karpooranayagiye);
		}
		else if (currSong == 7) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.karunaiullam);
		}
		else if (currSong == 8) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.manikaveenai);
		}
		else if (currSong == 9) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.melmaruvathur);
		}
		else if (currSong == 10) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.punnainallurmariamma);
		}
		else if (currSong == 11) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.raksharakshajayamatha);
		}
		else if (currSong == 12) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.srisakkarabeedathile);
		}
		else if (currSong == 13) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.thiruvaalankattamma);
		}
		else if (currSong == 14) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.veepampoomaalaikatti);
		}

		else if (currSong == 15) {
			mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.verkattil);
		}

		// Stays disabled until play() enables it, so it cannot pause a player that has not
		// started.
		pauseButton.setEnabled(false);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Stops the ticks during a drag so the runnable does not pull the thumb back to
				// the playing position.
				myHandler.removeCallbacks(UpdateSongTime);
				// The bar's maximum is the duration in milliseconds, so progress can be passed
				// straight to seekTo.
				mediaPlayer.seekTo(seekBar.getProgress());
				startTime = mediaPlayer.getCurrentPosition();
				// Restarts the tick cycle stopped when the drag began.
				myHandler.postDelayed(UpdateSongTime, 100);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				myHandler.removeCallbacks(UpdateSongTime);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

			}
		});

		// Skips ahead only if the target stays within the track, e.g. at 58000 of 60000 ms, 63000
		// exceeds 60000 and only a toast is shown; startTime moves at once, so quick taps add up
		// before the next tick.
		forwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// check if we can go forward at forwardTime seconds
				if ((int) startTime + forwardTime <= finalTime) {
					startTime = startTime + forwardTime;
					mediaPlayer.seekTo((int) startTime);
				} else {
					Toast.makeText(v.getContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Rewinds only if the result stays above 0, so at exactly 5000 ms the target 0 is refused
		// and a toast is shown.
		rewindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// check if we can go back at backwardTime seconds after song starts
				if ((int) startTime - backwardTime > 0) {
					startTime = startTime - backwardTime;
					mediaPlayer.seekTo((int) startTime);
				} else {
					Toast.makeText(v.getContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
				}
			}
		});


		// Swaps the icons and enables play; the tick keeps reposting while paused, so the elapsed
		// time stays frozen on screen.
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseButton.setImageResource(R.drawable.pausegray);
				playButton.setImageResource(R.drawable.play);
				mediaPlayer.pause();
				pauseButton.setEnabled(false);
				playButton.setEnabled(true);
			}
		});


		// play() restarts the paused player from where it stopped and enables pause again.
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseButton.setImageResource(R.drawable.pause);
				playButton.setImageResource(R.drawable.playgray);
				play();
			}
		});

		// On the last track only a toast is shown; otherwise the number goes up and the player is
		// rebuilt for the new track.
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currSong == totalSongs) {
					Toast.makeText(v.getContext(), "Playing last song", Toast.LENGTH_SHORT).show();
				} else {
					currSong++;

					// Default for track 1; after the increment currSong is at least 2 here, so one
					// of the branches below always replaces it.
					int songId = R.raw.aayiramithal;
					if (currSong == 2) {
						songId = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						songId = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						songId = R.raw.eeswariye;
					} else if (currSong == 5) {
						songId = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						songId = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						songId = R.raw.karunaiullam;
					} else if (currSong == 8) {
						songId = R.raw.manikaveenai;
					} else if (currSong == 9) {
						songId = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						songId = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						songId = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						songId = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						songId = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						songId = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						songId = R.raw.verkattil;
					}

					// The old player is stopped and released before it is replaced, and the times
					// are cleared so the tick keeps no stale end time.
					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					// Lets play() set the seek bar maximum to the new track's duration.
					oneTimeOnly = 0;
					mediaPlayer.release(); // Free the memory
					mediaPlayer = null;
					mediaPlayer = MediaPlayer.create(v.getContext(), songId);
					// A new track always starts with repeat off, and the icon is reset to match.
					mediaPlayer.setLooping(false);
					isLoop = false;
					repeatButton.setImageResource(R.drawable.loopdisable);
					pauseButton.setImageResource(R.drawable.pause);
					playButton.setImageResource(R.drawable.playgray);
					play();
				}
			}
		});


		// On track 1 only a toast is shown; otherwise the number goes down and the player is
		// rebuilt as in next.
		prevButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currSong == 1) {
					Toast.makeText(v.getContext(), "Playing first song", Toast.LENGTH_SHORT).show();
				} else {
					currSong--;

					// Here the default is used when currSong has dropped to 1, since no branch
					// below matches it.
					int songId = R.raw.aayiramithal;
					if (currSong == 2) {
						songId = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						songId = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						songId = R.raw.eeswariye;
					} else if (currSong == 5) {
						songId = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						songId = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						songId = R.raw.karunaiullam;
					} else if (currSong == 8) {
						songId = R.raw.manikaveenai;
					} else if (currSong == 9) {
						songId = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						songId = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						songId = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						songId = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						songId = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						songId = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						songId = R.raw.verkattil;
					}

					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release(); // Free the memory
					mediaPlayer = null;
					mediaPlayer = MediaPlayer.create(v.getContext(), songId);
					mediaPlayer.setLooping(false);
					isLoop = false;
					repeatButton.setImageResource(R.drawable.loopdisable);
					pauseButton.setImageResource(R.drawable.pause);
					playButton.setImageResource(R.drawable.playgray);
					play();
				}
			}
		});


		// Toggles repeat on the current player; the end-of-track branch in UpdateSongTime reads
		// isLoop to choose between replaying and advancing.
		repeatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isLoop = !isLoop;
				mediaPlayer.setLooping(isLoop);
				if (isLoop) {
					repeatButton.setImageResource(R.drawable.loop);
				} else {
					repeatButton.setImageResource(R.drawable.loopdisable);
				}
			}
		});


		fromCreate = true;
		fromCreateSeek = true;

		// Starts the chosen track as soon as the screen is built.
		play();

	}

	/**
	 * Only the superclass is called, so playback is not paused when the screen leaves the
	 * foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops and releases the player and removes the pending tick, so the runnable does not keep
		// touching the player after destroy.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			myHandler.removeCallbacks(UpdateSongTime);
		}
		super.onDestroy();
	}

	//handler to change seek bar
	private Runnable UpdateSongTime = new Runnable() {
		// Each tick reads the position, shows it as minutes and seconds, then either moves the
		// seek bar and reposts itself or handles the end of the track.
		public void run() {
			startTime = mediaPlayer.getCurrentPosition();

			// Seconds are the remainder after whole minutes and are not zero-padded, e.g. 125000
			// ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2 : 5".
			startTimeField.setText(String.format("%d : %d",
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
			);

			// Counts as ended within the last second, e.g. with finalTime 180000 a reading of
			// 179050 gives 180050, which is at least 180000, so the switch can happen up to about
			// a second before the reported end.
			if ((int) startTime + 1000 >= finalTime) {
				// Repeat rebuilds the same track from the start instead of waiting for the
				// player's own looping.
				if (isLoop) {
					int songId = R.raw.aayiramithal;
					if (currSong == 2) {
						songId = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						songId = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						songId = R.raw.eeswariye;
					} else if (currSong == 5) {
						songId = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						songId = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						songId = R.raw.karunaiullam;
					} else if (currSong == 8) {
						songId = R.raw.manikaveenai;
					} else if (currSong == 9) {
						songId = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						songId = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						songId = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						songId = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						songId = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						songId = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						songId = R.raw.verkattil;
					}
					// Same teardown as next and previous; play() then posts the next tick, so this
					// branch does not repost itself.
					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release(); // Free the memory
					mediaPlayer = null;
					mediaPlayer = MediaPlayer.create(getApplicationContext(), songId);
					// Looping stays set on the rebuilt player so the repeat setting survives the
					// restart.
					mediaPlayer.setLooping(true);
					play();
				} else {
					if (currSong < totalSongs) {
						// Advances to the next track with repeat off; on the last track nothing is
						// posted, so the ticks stop while the last second plays out.
						currSong++;

						int songId = R.raw.aayiramithal;
						if (currSong == 2) {
							songId = R.raw.alagiyamayile;
						} else if (currSong == 3) {
							songId = R.raw.ambigaiyaikondaduvom;
						} else if (currSong == 4) {
							songId = R.raw.eeswariye;
						} else if (currSong == 5) {
							songId = R.raw.jayajayadevi;
						} else if (currSong == 6) {
							songId = R.raw.karpooranayagiye;
						} else if (currSong == 7) {
							songId = R.raw.karunaiullam;
						} else if (currSong == 8) {
							songId = R.raw.manikaveenai;
						} else if (currSong == 9) {
							songId = R.raw.melmaruvathur;
						} else if (currSong == 10) {
							songId = R.raw.punnainallurmariamma;
						} else if (currSong == 11) {
							songId = R.raw.raksharakshajayamatha;
						} else if (currSong == 12) {
							songId = R.raw.srisakkarabeedathile;
						} else if (currSong == 13) {
							songId = R.raw.thiruvaalankattamma;
						} else if (currSong == 14) {
							songId = R.raw.veepampoomaalaikatti;
						} else if (currSong == 15) {
							songId = R.raw.verkattil;
						}

						mediaPlayer.stop();
						startTime = 0;
						finalTime = 0;
						oneTimeOnly = 0;
						mediaPlayer.release(); // Free the memory
						mediaPlayer = null;
						mediaPlayer = MediaPlayer.create(getApplicationContext(), songId);
						mediaPlayer.setLooping(false);
						isLoop = false;
						repeatButton.setImageResource(R.drawable.loopdisable);
						play();
					}
				}
			} else {
				// Not near the end yet, so the bar follows the position and the next tick is
				// scheduled.
				seekbar.setProgress((int) startTime);
				myHandler.postDelayed(this, 100);
			}
		}
	};

	private boolean fromCreate = false;
	private boolean fromCreateSeek = false;

	/**
	 * Shows and toasts the title, starts the player, records its duration and position, updates
	 * both time labels and the bar, posts the first tick, then enables pause and disables play.
	 */
	private void play() {
		// Below Lollipop the English titles are used, and from Lollipop on the Tamil ones.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			txtNowPlaying.setText(song_names_english[currSong - 1]);
			Toast.makeText(getApplicationContext(), song_names_english[currSong - 1], Toast.LENGTH_SHORT).show();
		} else {
			txtNowPlaying.setText(song_names[currSong - 1]);
			Toast.makeText(getApplicationContext(), song_names[currSong - 1], Toast.LENGTH_SHORT).show();
		}
		// Starts a new player from 0 or resumes a paused one at its current position.
		mediaPlayer.start();
		finalTime = mediaPlayer.getDuration();
		startTime = mediaPlayer.getCurrentPosition();

		// The maximum is set only once per track, right after a reset to 0 by onCreate or a track
		// switch.
		if (oneTimeOnly == 0) {
			seekbar.setMax((int) finalTime);
			oneTimeOnly = 1;
		}
		// Total time uses the same minutes-and-remaining-seconds split as the tick, e.g. 245000 ms
		// shows "4 : 5".
		endTimeField.setText(String.format("%d : %d",
				TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
				TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime)))
		);

		startTimeField.setText(String.format("%d : %d",
				TimeUnit.MILLISECONDS.toMinutes((long) startTime),
				TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
		);

		seekbar.setProgress((int) startTime);
		// A tick is scheduled on every call, including a resume after pause.
		myHandler.postDelayed(UpdateSongTime, 100);
		pauseButton.setEnabled(true);
		playButton.setEnabled(false);
	}
}
