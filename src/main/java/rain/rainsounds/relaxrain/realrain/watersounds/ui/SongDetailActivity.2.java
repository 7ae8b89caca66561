package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.content.ComponentCallbacks2;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.media.library.songs.data.SongRepository;
import rain.rainsounds.relaxrain.realrain.watersounds.R;

/**
 * Detail screen for one song: it shows the artwork and text, handles seek bar and touch events,
 * and stores the current song in the "MY_PREFS_NAME" preferences so it can be restored later.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

	/**
	 * Static, so the value is shared by every instance of this screen; nextSong always resets it
	 * to 0 after starting a track.
	 */
	public static int playState = 0;
	public Button timerButton;
	public Button cancelTimerButton;
	public String songTitle;
	public String songArtist;
	public String songFact;
	public String songCategory;
	public int imageResId;
	public int songPosition;
	public CardView cardView;
	public Button volumeButton;
	public NestedScrollView timerScrollView;
	public NestedScrollView infoScrollView;
	public ImageView blackTransparentImage;
	public ImageView blackGradientImage;
	public ImageView blackGradient2Image;
	public ImageView imageViewFour;
	public ImageView headerImage;
	public ImageView artworkImage;
	public ImageView timerIcon;
	public TextView titleText;
	public TextView artistText;
	public TextView categoryText;
	public TextView factText;
	public int currentIndex;
	public TextView extraTextView;
	public String textValue;
	public TextView ampulTextView2;
	public Button playButton;
	public Button ampulButton;
	public boolean ampulOn = false;
	public boolean timerPanelOpen = false;
	public boolean volumePanelOpen = false;
	public boolean musicPlaying = false;
	public boolean stateFlag = false;

	/** Saves the current song, moves to the next rain song (wrapping to the first) and starts it. */
	public final void nextSong() {
		// Only songs whose visible category text is exactly "Rain" advance. For any other category
		// this method does nothing.
		if (categoryText.getText().toString().equals("Rain")) {
			// The last valid index is size()-1. For example, with 5 songs, positions 0 to 3 step
			// forward and position 4 goes to the else branch.
			if (songPosition < SongRepository.getSongs().size()-1) {
				SharedPreferences sharedPreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				// The clear is committed on its own first, so after the puts that follow, only the
				// keys written here remain in the file.
				edit.clear().apply();
				// This saves the outgoing song before any field changes. currentIndex still holds
				// the previous song's resource here.
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", currentIndex);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				edit.apply();
				// The bounds check above keeps this index within the list.
				songPosition++;
				this.imageResId = SongRepository.getSongs().get(songPosition).imageResId;
				// Header and artwork load the same image through separate requests, each with its
				// own placeholder and a cross-fade.
				RequestBuilder<Drawable> headerImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				headerImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				headerImageLoad.placeholder(R.drawable.grikaresarkiekrani).into(headerImage);
				RequestBuilder<Drawable> artImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				artImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				artImageLoad.placeholder(R.drawable.kopkoyugrikare).into(artworkImage);

				songTitle = SongRepository.getSongs().get(songPosition).title;
				titleText.setText(songTitle);

				songArtist = SongRepository.getSongs().get(songPosition).artist;
				artistText.setText(songArtist);

				songCategory = SongRepository.getSongs().get(songPosition).category;
				categoryText.setText(songCategory);

				songFact = SongRepository.getSongs().get(songPosition).fact;
				factText.setText(songFact);

				// Every overlay and panel is hidden and each toggle flag is reset, so the new song
				// opens with a closed, default layout.
				infoScrollView.setVisibility(View.GONE);
				volumeButton.setBackgroundResource(R.drawable.volumeslider1);
				blackTransparentImage.setVisibility(View.GONE);
				blackGradientImage.setVisibility(View.GONE);
				blackGradient2Image.setVisibility(View.GONE);
				factText.setVisibility(View.GONE);
				ampulButton.setBackgroundResource(R.drawable.ampul1);
				ampulTextView2.setVisibility(View.GONE);
				// The timer button colour follows the timer icon. Green means the icon is visible,
				// meaning a timer is running. If the icon is INVISIBLE, neither branch runs.
				if (timerIcon.getVisibility() == View.VISIBLE) {
					timerButton.setBackgroundResource(R.drawable.timer_button_green);
					cancelTimerButton.setVisibility(View.GONE);
				} else if (timerIcon.getVisibility() == View.GONE) {
					timerButton.setBackgroundResource(R.drawable.timer_button);
					cancelTimerButton.setVisibility(View.GONE);
				}
				imageViewFour.setVisibility(View.GONE);
				timerScrollView.setVisibility(View.GONE);
				extraTextView.setVisibility(View.GONE);
				timerPanelOpen = false;
				ampulOn = false;
				volumePanelOpen = false;
				// This must come after songPosition changes so the stored resource matches the new
				// song. startNewSong reads it after this point.
				currentIndex = SongRepository.getSongs().get(songPosition).audioResId;
				// The second save replaces the first with the new song and adds the playing flag.
				// The earlier snapshot does not survive this clear.
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", currentIndex);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				// The playing flag is set before startNewSong and is saved with the song fields in
				// the same apply.
				musicPlaying = true;
				edit.putBoolean("boolMusicPlaying", musicPlaying);
				edit.apply();
				startNewSong();
				// This is reset after startNewSong, and the play button is switched to its pause
				// image to match.
				playState = 0;
				playButton.setBackgroundResource(R.drawable.rounded_pause_button);
				// This animates the card back to full size (1.0) over 700 ms. The overshoot makes
				// it briefly pass full size before settling.
				cardView.animate().scaleX(1f).scaleY(1f).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
			} else {
				SharedPreferences sharedPreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", currentIndex);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				edit.apply();
				// This wraps to the first song. It indexes the full repository list, not only the
				// rain songs. The rest of this branch mirrors the branch above.
				songPosition = 0;
				this.imageResId = SongRepository.getSongs().get(songPosition).imageResId;
				RequestBuilder<Drawable> headerImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				headerImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				headerImageLoad.placeholder(R.drawable.grikaresarkiekrani).into(headerImage);
				RequestBuilder<Drawable> artImageLoad = Glide.with(SongDetailActivity.this).load(imageResId);
				artImageLoad.transition(DrawableTransitionOptions.withCrossFade());
				artImageLoad.placeholder(R.drawable.kopkoyugrikare).into(artworkImage);

				songTitle = SongRepository.getSongs().get(songPosition).title;
				titleText.setText(songTitle);

				songArtist = SongRepository.getSongs().get(songPosition).artist;
				artistText.setText(songArtist);

				songCategory = SongRepository.getSongs().get(songPosition).category;
				categoryText.setText(songCategory);

				songFact = SongRepository.getSongs().get(songPosition).fact;
				factText.setText(songFact);

				infoScrollView.setVisibility(View.GONE);
				volumeButton.setBackgroundResource(R.drawable.volumeslider1);
				blackTransparentImage.setVisibility(View.GONE);
				blackGradientImage.setVisibility(View.GONE);
				blackGradient2Image.setVisibility(View.GONE);
				factText.setVisibility(View.GONE);
				ampulButton.setBackgroundResource(R.drawable.ampul1);
				ampulTextView2.setVisibility(View.GONE);
				if (timerIcon.getVisibility() == View.VISIBLE) {
					timerButton.setBackgroundResource(R.drawable.timer_button_green);
					cancelTimerButton.setVisibility(View.GONE);
				} else if (timerIcon.getVisibility() == View.GONE) {
					timerButton.setBackgroundResource(R.drawable.timer_button);
					cancelTimerButton.setVisibility(View.GONE);
				}
				imageViewFour.setVisibility(View.GONE);
				timerScrollView.setVisibility(View.GONE);
				extraTextView.setVisibility(View.GONE);
				timerPanelOpen = false;
				ampulOn = false;
				volumePanelOpen = false;
				currentIndex = SongRepository.getSongs().get(songPosition).audioResId;
				edit.clear().apply();
				edit.putString("songTitlePref", songTitle);
				edit.putString("songArtistPref", songArtist);
				edit.putString("songCategoryPref", songCategory);
				edit.putInt("songResourcePref", currentIndex);
				edit.putString("songFactPref", songFact);
				edit.putInt("positionPref", songPosition);
				edit.putInt("imgURLPref", imageResId);
				musicPlaying = true;
				edit.putBoolean("boolMusicPlaying", musicPlaying);
				edit.apply();
				startNewSong();
				playState = 0;
				playButton.setBackgroundResource(R.drawable.rounded_pause_button);
				cardView.animate().scaleX(1f).scaleY(1f).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
			}
		}
	}

}
