/*
 * Plays a fixed set of bundled audio tracks one at a time, with play, pause, 5-second skips, a
 * seek bar, repeat, next and previous buttons and a pick-from-list dialog. Each track is addressed
 * by the 1-based number in currSong, which the same if-chain in several handlers turns into a raw
 * resource. Each track switch stops and releases the current MediaPlayer, resets startTime,
 * finalTime and oneTimeOnly, creates a new player and calls play(). play() starts playback, sizes
 * the seek bar and schedules UpdateSongTime, which re-posts itself every 100 ms to refresh the
 * elapsed time and seek bar and, near a track's end, repeats or advances.
 */
package com.taldarex.bakthiPadalgalAmman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

public class ActivitySongNew extends AppCompatActivity {

	/**
	 * 1-based number of the current track, static so it outlives this instance. The if-chains map
	 * 1 to 15 onto raw resources, and any other value falls back to the first one. play() reads
	 * song_names[currSong - 1], so the string array must hold at least currSong entries.
	 */
	static int currSong;
	/**
	 * Upper bound checked by next and by auto-advance: a move is allowed while currSong is at most
	 * 6, so 7 is the highest number they reach.
	 */
	private int totalSongs =6 ;

	private MediaPlayer mediaPlayer;
	/**
	 * Playback position and track duration in milliseconds. startTime is sampled by UpdateSongTime
	 * every 100 ms and is what the skip buttons add to or subtract from.
	 */
	private double startTime = 0;
	private double finalTime = 0;
	/**
	 * Nonzero once the seek bar's maximum has been set for the current track. Each track switch
	 * puts it back to 0 so that the next play() sets the maximum from the new duration.
	 */
	public static int oneTimeOnly = 0;

	private Handler myHandler = new Handler();
	private SeekBar seekbar;
	public TextView text, songName, startTimeField, endTimeField,txtNowPlaying,picksongtext;
	private ImageButton repeatButton, playButton, pauseButton, nextButton, prevButton,rewindButton,forwardButton;

	private boolean isLoop;
	public ScrollView lyricsScroll;
	private LinearLayout picksong;
	private String[] song_names;


	private int forwardTime = 5000; //5000 milliseconds
	private int backwardTime = 5000; //5000 milliseconds

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_song_new);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		isLoop = false;


		startTimeField = findViewById(R.id.textView1);
		endTimeField = findViewById(R.id.textView2);
		seekbar = findViewById(R.id.seekBar1);
		forwardButton = findViewById(R.id.imageButton1);
		playButton = findViewById(R.id.imageButton2);
		pauseButton = findViewById(R.id.imageButton3);
		rewindButton = findViewById(R.id.imageButton4);
		repeatButton = findViewById(R.id.imageButton5);
		nextButton = findViewById(R.id.imageButtonnext);
		prevButton = findViewById(R.id.imageButtonprev);
		lyricsScroll = findViewById(R.id.lyricsScroll);
		picksong = findViewById(R.id.picksong);
		text = findViewById(R.id.text);
		txtNowPlaying = findViewById(R.id.txtViewNowPlaying);
		picksongtext = findViewById(R.id.picksongtext);
		song_names = getResources().getStringArray(R.array.str_array_playing);
		text.setText(R.string.potri1108amman);

		picksongtext.setText(R.string.txtchangesong);
		// The first track is created here but only started by the play() call at the end of
		// onCreate, after every listener is attached.
		mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.aayiramithal);
		currSong = 1;
		// This screen's seek bar has no maximum yet, whatever an earlier screen left in the static.
		oneTimeOnly = 0;
		// Pause stays disabled until play() enables it.
		pauseButton.setEnabled(false);


		picksong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PickASong();
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				myHandler.removeCallbacks(UpdateSongTime);
				// The bar's range is the track duration in ms, so its progress is used directly as
				// the seek target. The update is re-posted 100 ms after the new position is read
				// back.
				mediaPlayer.seekTo(seekBar.getProgress());
				startTime = mediaPlayer.getCurrentPosition();
				myHandler.postDelayed(UpdateSongTime, 100);
			}


			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While the thumb is dragged no updates run, so the runnable cannot snap the bar
				// back to the playing position.
				myHandler.removeCallbacks(UpdateSongTime);
			}


			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			                              boolean fromUser) {
			}

		});

		forwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Skips only when the whole 5 s fits. With a 200000 ms track, 195000 jumps to
				// 200000 but 196000 is refused. startTime may be up to 100 ms old, since
				// UpdateSongTime refreshes it.
				if (((int) startTime + forwardTime) <= finalTime) {
					startTime = startTime + forwardTime;
					mediaPlayer.seekTo((int) startTime);
				} else {
					Toast.makeText(v.getContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
				}


			}
		});

		rewindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target must stay above zero, so at 5000 ms or less (e.g. 4000) the rewind is
				// refused rather than clamped to the start.
				if (((int) startTime - backwardTime) > 0) {
					startTime = startTime - backwardTime;
					mediaPlayer.seekTo((int) startTime);
				} else {
					Toast.makeText(v.getContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
				}

			}
		});


		pauseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pauseButton.setImageResource(R.drawable.pausegray);
				playButton.setImageResource(R.drawable.play);
				Toast.makeText(v.getContext(), "Pausing sound", Toast.LENGTH_SHORT).show();

				// UpdateSongTime keeps re-posting during a pause and keeps showing the frozen
				// position.
				mediaPlayer.pause();
				pauseButton.setEnabled(false);
				playButton.setEnabled(true);

			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pauseButton.setImageResource(R.drawable.pause);
				playButton.setImageResource(R.drawable.playgray);

				// The same player is started again, so playback resumes from the paused position.
				play();

			}

		});


		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Refused only once currSong exceeds totalSongs; from 6 it still advances to 7.
				if (currSong > totalSongs) {
					Toast.makeText(v.getContext(), "கடைசி பாடல்", Toast.LENGTH_SHORT).show();
				} else {
					currSong = currSong + 1;
					// Defaults to the first track, so a number the chain does not match still
					// yields a resource.
					int currSongResource = R.raw.aayiramithal;

					if (currSong == 2) {
						currSongResource = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						currSongResource = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						currSongResource = R.raw.eeswariye;
					} else if (currSong == 5) {
						currSongResource = R.raw.jayajayadevi;
					}
					else if (currSong == 6) {
						currSongResource = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						currSongResource = R.raw.karunaiullam;
					} else if (currSong == 8) {
						currSongResource = R.raw.manikaveenai;
					} else if (currSong == 9) {
						currSongResource = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						currSongResource = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						currSongResource = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						currSongResource = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						currSongResource = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						currSongResource = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						currSongResource = R.raw.verkattil;
					}

					// The old player is stopped and released before its replacement is created.
					// The position fields and oneTimeOnly are cleared so that play() reads the new
					// track's duration and resizes the seek bar.
					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release();
					mediaPlayer = null;

					mediaPlayer = MediaPlayer.create(v.getContext(), currSongResource);
					// A new track starts with repeat off, and the repeat icon is reset to match.
					mediaPlayer.setLooping(false);
					isLoop = false;
					repeatButton.setImageResource(R.drawable.loopdisable);
					pauseButton.setImageResource(R.drawable.pause);
					playButton.setImageResource(R.drawable.playgray);
					play();
				}

			}

		});

		prevButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Going back is refused only at track 1, so the number never drops below 1.
				if (currSong == 1) {
					Toast.makeText(v.getContext(), "முதல் பாடல்", Toast.LENGTH_SHORT).show();
				} else {
					currSong = currSong - 1;
					int currSongResource = R.raw.aayiramithal;

					if (currSong == 2) {
						currSongResource = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						currSongResource = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						currSongResource = R.raw.eeswariye;
					} else if (currSong == 5) {
						currSongResource = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						currSongResource = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						currSongResource = R.raw.karunaiullam;
					} else if (currSong == 8) {
						currSongResource = R.raw.manikaveenai;
					} else if (currSong == 9) {
						currSongResource = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						currSongResource = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						currSongResource = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						currSongResource = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						currSongResource = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						currSongResource = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						currSongResource = R.raw.verkattil;
					}

					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release();
					mediaPlayer = null;
					mediaPlayer = MediaPlayer.create(v.getContext(), currSongResource);
					mediaPlayer.setLooping(false);
					isLoop = false;
					repeatButton.setImageResource(R.drawable.loopdisable);
					pauseButton.setImageResource(R.drawable.pause);
					playButton.setImageResource(R.drawable.playgray);
					play();
				}
			}
		});




		repeatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isLoop = !isLoop;
				// Only the flag and the player's looping setting change here; the restart near the
				// end is done by UpdateSongTime.
				mediaPlayer.setLooping(isLoop);

				if (isLoop) {
					repeatButton.setImageResource(R.drawable.loop);
				} else {
					repeatButton.setImageResource(R.drawable.loopdisable);
				}
			}
		});

		play();
	}

	/**
	 * Offers seven titles. Choosing the entry at index item plays track item + 1 through the same
	 * switch sequence as next and previous, so the choices cover tracks 1 to 7.
	 */
	public void PickASong() {

		final CharSequence[] songs = {"புன்னைநல்லூர் மாரியம்மா",
				"வேற்காட்டில் வீற்றிருக்கும்",
                "அம்பிகையை கொண்டாடுவோம்",
				"மேல்மருவத்தூர்","கற்பூர நாயகியே","ஈஸ்வரியே மகமாயி","கருணை உள்ளம்"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pick a song");
		builder.setItems(songs, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {

				currSong = item + 1;
				int currSongResource = R.raw.aayiramithal;

				if (currSong == 2) {
					currSongResource = R.raw.alagiyamayile;
				} else if (currSong == 3) {
					currSongResource = R.raw.ambigaiyaikondaduvom;
				} else if (currSong == 4) {
					currSongResource = R.raw.eeswariye;
				} else if (currSong == 5) {
					currSongResource = R.raw.jayajayadevi;
				} else if (currSong == 6) {
					currSongResource = R.raw.karpooranayagiye;
				} else if (currSong == 7) {
					currSongResource = R.raw.karunaiullam;
				} else if (currSong == 8) {
					currSongResource = R.raw.manikaveenai;
				} else if (currSong == 9) {
					currSongResource = R.raw.melmaruvathur;
				} else if (currSong == 10) {
					currSongResource = R.raw.punnainallurmariamma;
				} else if (currSong == 11) {
					currSongResource = R.raw.raksharakshajayamatha;
				} else if (currSong == 12) {
					currSongResource = R.raw.srisakkarabeedathile;
				} else if (currSong == 13) {
					currSongResource = R.raw.thiruvaalankattamma;
				} else if (currSong == 14) {
					currSongResource = R.raw.veepampoomaalaikatti;
				} else if (currSong == 15) {
					currSongResource = R.raw.verkattil;
				}


				mediaPlayer.stop();
				startTime = 0;
				finalTime = 0;
				oneTimeOnly = 0;

				mediaPlayer.release();
				mediaPlayer = null;

				mediaPlayer = MediaPlayer.create(getApplicationContext(), currSongResource);
				mediaPlayer.setLooping(false);
				isLoop = false;
				repeatButton.setImageResource(R.drawable.loopdisable);

				pauseButton.setImageResource(R.drawable.pause);
				playButton.setImageResource(R.drawable.playgray);

				play();

			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Runs on the main thread through myHandler every 100 ms while a track is loaded. It samples
	 * the position and shows it as minutes and seconds, then either moves the seek bar and
	 * re-posts itself or handles the end of the track.
	 */
	private Runnable UpdateSongTime = new Runnable() {

		public void run() {
			startTime = mediaPlayer.getCurrentPosition();
			// Seconds are the remainder after whole minutes and are not zero-padded, so 125000 ms
			// shows as 2 : 5.
			startTimeField.setText(String.format("%d : %d",
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes((long) startTime))));

			// Near the end of the track: restart it when looping, otherwise move to the next one
			if ((int) startTime + 1000 >= finalTime) {
				// With repeat on, the same track's player is recreated from the start with looping
				// on, one second before its end; isLoop stays true.
				if (isLoop) {
					int currSongResource = R.raw.aayiramithal;

					if (currSong == 2) {
						currSongResource = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						currSongResource = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						currSongResource = R.raw.eeswariye;
					} else if (currSong == 5) {
						currSongResource = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						currSongResource = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						currSongResource = R.raw.karunaiullam;
					} else if (currSong == 8) {
						currSongResource = R.raw.manikaveenai;
					} else if (currSong == 9) {
						currSongResource = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						currSongResource = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						currSongResource = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						currSongResource = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						currSongResource = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						currSongResource = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						currSongResource = R.raw.verkattil;
					}


					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release();
					mediaPlayer = null;


					mediaPlayer = MediaPlayer.create(getApplicationContext(), currSongResource);
					mediaPlayer.setLooping(true);
					play();
				} else if (currSong <= totalSongs) {
					currSong = currSong + 1;
					int currSongResource = R.raw.aayiramithal;

					if (currSong == 2) {
						currSongResource = R.raw.alagiyamayile;
					} else if (currSong == 3) {
						currSongResource = R.raw.ambigaiyaikondaduvom;
					} else if (currSong == 4) {
						currSongResource = R.raw.eeswariye;
					} else if (currSong == 5) {
						currSongResource = R.raw.jayajayadevi;
					} else if (currSong == 6) {
						currSongResource = R.raw.karpooranayagiye;
					} else if (currSong == 7) {
						currSongResource = R.raw.karunaiullam;
					} else if (currSong == 8) {
						currSongResource = R.raw.manikaveenai;
					} else if (currSong == 9) {
						currSongResource = R.raw.melmaruvathur;
					} else if (currSong == 10) {
						currSongResource = R.raw.punnainallurmariamma;
					} else if (currSong == 11) {
						currSongResource = R.raw.raksharakshajayamatha;
					} else if (currSong == 12) {
						currSongResource = R.raw.srisakkarabeedathile;
					} else if (currSong == 13) {
						currSongResource = R.raw.thiruvaalankattamma;
					} else if (currSong == 14) {
						currSongResource = R.raw.veepampoomaalaikatti;
					} else if (currSong == 15) {
						currSongResource = R.raw.verkattil;
					}


					mediaPlayer.stop();
					startTime = 0;
					finalTime = 0;
					oneTimeOnly = 0;
					mediaPlayer.release();
					mediaPlayer = null;


					mediaPlayer = MediaPlayer.create(getApplicationContext(), currSongResource);
					mediaPlayer.setLooping(false);
					isLoop = false;
					repeatButton.setImageResource(R.drawable.loopdisable);
					play();
				}

			} else {
				// Only this branch re-posts; the two switch branches rely on play() to schedule
				// the next run.
				seekbar.setProgress((int) startTime);
				myHandler.postDelayed(this, 100);
			}
		}
	};

	/**
	 * Starts the current player and reads its duration and position. The seek bar max is set only
	 * while oneTimeOnly is 0. It then fills both time labels, schedules UpdateSongTime and swaps
	 * which of play and pause is enabled. Callers set the button icons themselves.
	 */
	private void play() {

			// currSong is 1-based, so track 1 shows song_names[0].
			txtNowPlaying.setText(song_names[currSong - 1]);
			mediaPlayer.start();

			finalTime = mediaPlayer.getDuration();
			startTime = mediaPlayer.getCurrentPosition();


			if (oneTimeOnly == 0) {
				seekbar.setMax((int) finalTime);
				oneTimeOnly = 1;
			}


			endTimeField.setText(String.format("%d : %d",
					TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
					TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

			startTimeField.setText(String.format("%d : %d",
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));

			seekbar.setProgress((int) startTime);
			myHandler.postDelayed(UpdateSongTime, 100);
			pauseButton.setEnabled(true);
			playButton.setEnabled(false);



	}

	public void PickASongNew() {


	}


	@Override
	public void onDestroy() {
		// Skipped when there is no player. Otherwise the player is released and pending updates
		// are removed, so UpdateSongTime does not run again against the cleared reference.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			seekbar.invalidate();
			myHandler.removeCallbacks(UpdateSongTime);
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Nothing is paused here, so playback continues while the screen is in the background.
		super.onPause();

	}

	@Override
	public void onResume() {
		// Restarts a player that is not playing, including one the user paused, and sets the
		// buttons to the playing state. When the track is already playing, this does nothing.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			pauseButton.setImageResource(R.drawable.pause);
			playButton.setImageResource(R.drawable.playgray);
			pauseButton.setEnabled(true);
			playButton.setEnabled(false);
			mediaPlayer.start();
		}
		super.onResume();
	}


}
