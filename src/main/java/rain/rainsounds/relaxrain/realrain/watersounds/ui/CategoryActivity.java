/*
 * Shows one category's song grid and opens or switches a song when the adapter calls back into
 * loadSongImage. onCreate reads the category title, detail and thumbnail from the launching
 * intent's extras, fills the header, loads the background with Glide and preloads an interstitial
 * ad. The title text then steers loadSongImage: undotted titles use bundled audio and image
 * resources, while dotted titles need Wi-Fi or mobile data. If myPlayService is not running, the
 * song opens in SongDetailActivity. If it is running, the new song is broadcast to it, the
 * MY_PREFS_NAME preferences are rewritten and HomeActivity returns to the front.
 */
package rain.rainsounds.relaxrain.realrain.watersounds.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.adapter.SongAdapter;
import app.adapter.SongImageLoader;
import app.listener.HomeNavigationListener;
import app.media.library.songs.data.SongRepository;
import app.model.SongItem;

import common.util.UiHelper;

import rain.rainsounds.relaxrain.realrain.watersounds.Home.HomeActivity;
import rain.rainsounds.relaxrain.realrain.watersounds.R;
import rain.rainsounds.relaxrain.realrain.watersounds.myPlayService;

public class CategoryActivity extends AppCompatActivity implements SongImageLoader {

    public Button backButton;
    public ImageView backgroundImage;
    public TextView titleText,detailText;
    public  String categoryTitle,categoryDetail,thumbnailUrlOnline;
    public int thumbnailResId;
    /**
     * Shown after a song is opened or swapped, but only if an ad has already loaded; onCreate
     * preloads it and the close listener loads the next one.
     */
    public InterstitialAd interstitialAd;

    //Notification Handler
    public Intent audioChangeIntent;
    /**
     * Intents for the sendnewaudio and sendnewaudioonline actions. They are built once in onCreate
     * and reused, with a fresh song extra put in before each broadcast.
     */
    public Intent onlineAudioChangeIntent;
    /**
     * Set to true whenever a song is swapped while the service runs, and then written as
     * boolMusicPlaying.
     */
    public boolean hasChangedSong = false;
    //Notification Handler

    public long lastClickTime = 0;

    /**
     * Result of the latest network check in the online branch. It starts as false and keeps its
     * last value if the check throws.
     */
    public boolean isConnected;

    @Override
    public void loadSongImage(SongItem song, ImageView imageItem) {
        // The title text picks the branch: undotted names play bundled resources and dotted names
        // are online songs. Both branches drop calls that come within 1000 ms of the last accepted
        // one. For example, with elapsedRealtime values of 5000 and 5600 ms only the first call is
        // accepted, and the next accepted call must come at 6000 ms or later.
        if(UiHelper.textEquals(titleText,"Forest") || UiHelper.textEquals(titleText,"Water") || UiHelper.textEquals(titleText,"Fire")){
            // Checking to see if the SystemClock is more than One Second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            // Setting the last SystemClock to the current time
            lastClickTime = SystemClock.elapsedRealtime();

            // When no myPlayService is running, the song opens in SongDetailActivity with its
            // fields passed as extras. imgURL carries the image resource id and resource carries
            // the audio resource id.
            if (!isServiceRunning(myPlayService.class)){
                Intent songDetailIntent = new Intent(CategoryActivity.this,SongDetailActivity.class);
                songDetailIntent.putExtra("title",song.title);
                songDetailIntent.putExtra("artist",song.artist);
                songDetailIntent.putExtra("category",song.category);
                songDetailIntent.putExtra("imgURL",song.imageResId);
                songDetailIntent.putExtra("resource",song.audioResId);
                songDetailIntent.putExtra("fact",song.fact);
                songDetailIntent.putExtra("position",song.position);
                startActivity(songDetailIntent);
                overridePendingTransition(R.anim.bottom_up,R.anim.nothing);

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }

            }else if (isServiceRunning(myPlayService.class)) {
                // myPlayService is running
                // Intent was broadcasted from here.
                audioChangeIntent.putExtra("newSongResource", song.audioResId);
                // A running service is told about the new audio resource first; then the prefs are
                // rewritten and HomeActivity is brought forward instead of opening a detail
                // screen.
                sendBroadcast(audioChangeIntent);
                String newSongName = song.title;
                String newSongArtist = song.artist;
                String newSongCategory = song.category;
                int newSongResource = song.audioResId;
                String newSongFact = song.fact;
                int newSongPos = song.position;
                int newSongImgURL = song.imageResId;

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The clear is applied on its own before the puts, so every key in MY_PREFS_NAME
                // is dropped, including keys only the online branch writes, such as
                // imgURLOnlinePref. The same editor is then reused and applied again below.
                editor.clear().apply();

                editor.putString("songTitlePref", newSongName);
                editor.putString("songArtistPref", newSongArtist);
                editor.putString("songCategoryPref", newSongCategory);
                editor.putInt("songResourcePref", newSongResource);
                editor.putString("songFactPref", newSongFact);
                editor.putInt("positionPref", newSongPos);
                editor.putInt("imgURLPref", newSongImgURL);
                // bilgiDegis is set to true alongside the song keys on every swap, in both
                // branches.
                editor.putBoolean("bilgiDegis", true);
                // Delete the boolMusicPlaying key
                editor.remove("boolMusicPlaying");
                hasChangedSong = true;
                editor.putBoolean("boolMusicPlaying",hasChangedSong);
                editor.apply();

                Intent playAudioIntent = new Intent(CategoryActivity.this,HomeActivity.class);
                // REORDER_TO_FRONT brings an existing HomeActivity to the top instead of stacking
                // a new one.
                playAudioIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(playAudioIntent);

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        }

        if(UiHelper.textEquals(titleText,"Water.") || UiHelper.textEquals(titleText,"Forest.") || UiHelper.textEquals(titleText,"Fire.")){
            // Checking to see if the SystemClock is more than One Second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            // Setting the last SystemClock to the current time
            lastClickTime = SystemClock.elapsedRealtime();

            try {
                // Wi-Fi is checked first, and mobile data only when Wi-Fi is absent or down;
                // connected-or-connecting counts as online.
                ConnectivityManager connectivityManager =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) {
                    isConnected = true;
                } else {

                    NetworkInfo lNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (lNetworkInfo != null && lNetworkInfo.isConnectedOrConnecting()) {
                        isConnected = true;
                    }else{
                        isConnected = false;
                    }
                }
            }catch (IllegalStateException ise){

            }
            // The four branches cover every pairing of service state and connectivity. Both
            // offline cases show the same dialog and start nothing.
            if (!isServiceRunning(myPlayService.class) && isConnected) {
                Intent songDetailIntent = new Intent(CategoryActivity.this,SongDetailActivity.class);
                songDetailIntent.putExtra("title",song.title);
                songDetailIntent.putExtra("artist",song.artist);
                songDetailIntent.putExtra("category",song.category);
                // Both online extras are null here, so SongDetailActivity gets no image URL or
                // audio URL from this screen.
                songDetailIntent.putExtra("imgURLOnline",(String) null);
                songDetailIntent.putExtra("resourceOnline",(String) null);
                songDetailIntent.putExtra("fact",song.fact);
                songDetailIntent.putExtra("position",song.position);
                startActivity(songDetailIntent);
                overridePendingTransition(R.anim.bottom_up,R.anim.nothing);

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            } else if (isServiceRunning(myPlayService.class) && isConnected) {
                // myPlayService is running
                // Intent was broadcasted from here.
                onlineAudioChangeIntent.putExtra("newSongResourceOnline", (String) null);
                sendBroadcast(onlineAudioChangeIntent);
                String newSongName = song.title;
                String newSongArtist = song.artist;
                String newSongCategory = song.category;
                // In this swap, each remove-then-put pair in one editor leaves the put in effect.
                // putString with null acts as remove, so songResourcePref and imgURLOnlinePref end
                // up absent. songResourcePref is stored as an int in the bundled branch and as a
                // string here.
                String newSongResource = null;
                String newSongFact = song.fact;
                int newSongPos = song.position;
                String newSongImgURL = null;


                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

                editor.remove("songTitlePref");
                editor.putString("songTitlePref", newSongName);

                editor.remove("songArtistPref");
                editor.putString("songArtistPref", newSongArtist);

                editor.remove("songCategoryPref");
                editor.putString("songCategoryPref", newSongCategory);

                editor.remove("songResourcePref");
                editor.putString("songResourcePref", newSongResource);

                editor.remove("songFactPref");
                editor.putString("songFactPref", newSongFact);

                editor.remove("positionPref");
                editor.putInt("positionPref", newSongPos);

                editor.remove("imgURLOnlinePref");
                editor.putString("imgURLOnlinePref", newSongImgURL);

                editor.remove("bilgiDegis");
                editor.putBoolean("bilgiDegis",true);

                // Delete the boolMusicPlaying key
                editor.remove("boolMusicPlaying");
                hasChangedSong = true;
                editor.putBoolean("boolMusicPlaying",hasChangedSong);

                editor.apply();

                Intent playAudioIntent = new Intent(CategoryActivity.this,HomeActivity.class);
                playAudioIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(playAudioIntent);

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            } else if (!isServiceRunning(myPlayService.class) && !isConnected) {
                AlertDialog dialog = new AlertDialog.Builder(CategoryActivity.this).create();
                dialog.setTitle("You're Offline");
                dialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                // The OK listener is empty, so the button only dismisses the dialog.
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }else if (isServiceRunning(myPlayService.class) && !isConnected){
                AlertDialog dialog = new AlertDialog.Builder(CategoryActivity.this).create();
                dialog.setTitle("You're Offline");
                dialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        //Notification Handler
        audioChangeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudio");
        onlineAudioChangeIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendnewaudioonline");
        Intent actIntent = new Intent("rain.rainsounds.relaxrain.realrain.watersounds.sendactivity");

        // getExtras() is dereferenced directly, so the launching intent must carry extras. Each
        // field is set only when its extra is present or nonzero, and otherwise keeps null or 0.
        if (getIntent().getExtras().getString("categorytitle") != null){
            categoryTitle = getIntent().getExtras().getString("categorytitle");
        }

        if (getIntent().getExtras().getString("categorydetail") != null){
            categoryDetail = getIntent().getExtras().getString("categorydetail");
        }

        if (getIntent().getExtras().getInt("categorythumbnail") != 0){
            thumbnailResId = getIntent().getExtras().getInt("categorythumbnail");
        }

        if (getIntent().getExtras().getString("categorythumbnailOnline") != null){
            thumbnailUrlOnline = getIntent().getExtras().getString("categorythumbnailOnline");
        }

            RecyclerView songListRv = findViewById(R.id.category_Rv);
            // The grid gets SongRepository.getSongs() with no category argument, shown two columns
            // wide, with this activity as the SongImageLoader whose loadSongImage is called back.
            songListRv.setAdapter(new SongAdapter(this, SongRepository.getSongs(), this));
            songListRv.setLayoutManager(new GridLayoutManager(this, 2));

            titleText = findViewById(R.id.category_title_text);
            // Every later branch compares against the title set here, so the extra's exact
            // spelling, including any trailing dot, decides whether local or online handling
            // applies.
            titleText.setText(categoryTitle);

            detailText = findViewById(R.id.category_detail_text);
            detailText.setText(categoryDetail);


        if(UiHelper.textEquals(titleText,"Forest") || UiHelper.textEquals(titleText,"Water") || UiHelper.textEquals(titleText,"Fire")) {
            backgroundImage = findViewById(R.id.category_background_img);
            // Undotted titles load the bundled thumbnail resource; the placeholder shows while it
            // loads and the error image shows if the load fails.
            Glide.with(CategoryActivity.this)
                    .load(thumbnailResId)
                    .placeholder(R.drawable.kopkoyugrikare) // While laading the drawable's picture will be kopkoyugrikare
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.grikaresarkiekrani) // If Errors occures while loading the drawable's picture will be grikaresarkiekrani
                    .into(backgroundImage);
        }
        // Dotted titles load thumbnailUrlOnline. A "Memorize." title gets this background, but
        // loadSongImage has no branch for it, so its songs open nothing.
        if(UiHelper.textEquals(titleText,"Water.") || UiHelper.textEquals(titleText,"Forest.") || UiHelper.textEquals(titleText,"Fire.") || UiHelper.textEquals(titleText,"Memorize.")) {
            backgroundImage = findViewById(R.id.category_background_img);
            Glide.with(CategoryActivity.this)
                    .load(thumbnailUrlOnline)
                    .placeholder(R.drawable.kopkoyugrikare) // While laading the drawable's picture will be kopkoyugrikare
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.grikaresarkiekrani) // If Errors occures while loading the drawable's picture will be grikaresarkiekrani
                    .into(backgroundImage);
        }


            backButton = findViewById(R.id.custom_category_back_button);
            backButton.setOnClickListener(new HomeNavigationListener(CategoryActivity.this));

            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // Create the ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Cache the interstitial ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            });

            // Preload the interstitial ad.
            interstitialAd.loadAd(adRequest);


    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished: HomeActivity is brought to the
        // front and this screen stays in the task below it.
        startActivity(new Intent(CategoryActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scans the running services and matches them by fully qualified class name. Each branch
     * condition calls this again, so each check repeats the scan.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        // Returns false when no entry matches, which includes an empty list.
        return false;
    }
}
