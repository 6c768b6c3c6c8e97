package com.obbelia.Capo_transpose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

/**
 * Activity class for Chord Circle.
 */
public class MainActivityChord extends AppCompatActivity implements View.OnTouchListener{
    private ImageView imageView;
    /**
     * View rotation when the finger went down.
     */
    private float startRotation;
    /**
     * Touch angle at ACTION_DOWN, in degrees. The rotation follows the change from this angle.
     */
    private double startAngle;
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chord);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "@mipmap/ic_action_share");

        // Popup menu
        ImageView menuButton = findViewById(R.id.menue_button);
        menuButton.setOnClickListener(view -> showPopupMenu(menuButton, view));

        Toolbar myToolbar = findViewById(R.id.toolbar7);
        setSupportActionBar(myToolbar);

        ActionBar ab = getSupportActionBar();
        // requireNonNull fails at once if no action bar is set.
        Objects.requireNonNull(ab).setDisplayShowTitleEnabled(false);

        // Build a native ad loader.
        new AdLoader.Builder(this, "@string/banner_ad_unit_id")
                .forNativeAd(MainActivityChord::onAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // Load the banner ads
        AdView adView = findViewById(R.id.adView2);
        // Create a banner ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the banner ad in the background.
        adView.loadAd(adRequest);

        imageView = findViewById(R.id.imageView2);
        imageView.setOnTouchListener(this);

        Button obbeliaButton = findViewById(R.id.button3);
        // Both buttons open another screen and finish this one.
        obbeliaButton.setOnClickListener(this::openObbelia);

        Button chordFormulaButton = findViewById(R.id.button9);
        chordFormulaButton.setOnClickListener(this::openChordFormula);

        // Add action to the icon to open a dialog so the user can share or send the app.
        ImageView shareIcon = findViewById(R.id.icon11);
        shareIcon.setOnClickListener(this::onShareClick);

    }

    private static void onAdLoaded(NativeAd nativeAd) {
    }
    private void rotateImage(double fromDegrees, double toDegrees) {
        // The pivot at 0.5 of the view's own size is its centre. Zero duration with fill-after
        // shows the end angle at once and keeps it after the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation((float) fromDegrees, (float) toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  0.5f);
        rotateAnimation.setDuration(0);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
        System.out.println(0.0);
    }

    // Handle menu item click
    private boolean navigateFromMenu(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent = null;
        if (itemId == R.id.Chord_Circle) {
            intent = new Intent(this, MainActivityChord.class);
        } else if (itemId == R.id.Circle_of_Fifths) {
            intent = new Intent(this, MainActivityCircle.class);
        } else if (itemId == R.id.Circle) {
            intent = new Intent(this, MainActivityObbelia.class);
        } else if (itemId == R.id.Greensleeves) {
            intent = new Intent(this, MainActivityGreensleeves.class);
        } else if (itemId == R.id.Capodaster) {
            intent = new Intent(this, MainActivityCapo.class);
        } else if (itemId == R.id.Semitones) {
            intent = new Intent(this, MainActivityIntervals.class);
        } else if (itemId == R.id.Tone) {
            intent = new Intent(this, MainActivityTonname.class);
        } else if (itemId == R.id.Chord_Formula) {
            intent = new Intent(this, MainActivityChordformula.class);
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
        return true;
    }

    // Displaying the menu items.
    private void showPopupMenu(ImageView menuButton, View view) {
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menue_symbol, popupMenu.getMenu());
        // This screen's own entry is hidden so it cannot reopen itself.
        popupMenu.getMenu().findItem(R.id.Chord_Circle).setVisible(false);
        popupMenu.setOnMenuItemClickListener(this::navigateFromMenu);

        popupMenu.show();
    }

    // Opening the obbelia activity class.
    private void openObbelia(View view) {
        Intent i = new Intent(MainActivityChord.this, MainActivityObbelia.class);
        startActivity(i);
        finish();
    }

    // Opening the chord formula activity class.
    private void openChordFormula(View view) {
        Intent i = new Intent(MainActivityChord.this, MainActivityChordformula.class);
        startActivity(i);
        finish();
    }

    private void onShareClick(View view) {
        shareApp();
    }

    // Handle sharing with applicable apps.
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Capodaster");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Example Music "+"https://play.google.com/store"+"/apps/details?id="+"com.example.Capo_transpose  ");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Handling the rotation of the imageView.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // moveAngle is local, so it is 0 on every event except ACTION_MOVE.
        double touchAngle, moveAngle = 0;
        // The centre of the view is the rotation pivot.
        float xc = (float) (imageView.getWidth()) / 2;
        float yc = (float) (imageView.getHeight()) / 2;

        float x = event.getX(0);
        float y = event.getY(0);
        // Angle clockwise from straight up. A touch right of centre gives 90 and one below gives
        // 180. Screen y grows downward, hence yc - y. The points come in the turned view's own
        // frame, so its rotation is added to give the angle on the screen.
        touchAngle = Math.toDegrees(Math.atan2(x - xc, yc - y)) + imageView.getRotation();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN -> {
                // Both values are taken together so the first move does not jump.
                startRotation = imageView.getRotation();
                startAngle = touchAngle;
            }
            case MotionEvent.ACTION_UP -> {
                // performClick keeps click handling for accessibility, since this listener
                // consumes the events.
                view.performClick();
                // moveAngle is 0 here, so startAngle resets to 0. The next ACTION_DOWN sets it
                // again before it is used.
                startAngle = moveAngle;
            }
            case MotionEvent.ACTION_MOVE -> {
                moveAngle = (float) touchAngle;
                // The rotation set below turns the image; the kept animation adds no angle on top.
                rotateImage(0, 0);
                // For example, starting at rotation 30 with touch angle 90 and the finger now at
                // 120 gives rotation 60. Crossing straight below the centre jumps the angle by
                // 360, which leaves the image looking the same.
                imageView.setRotation((float) (startRotation + moveAngle - startAngle));
            }
        }
        // Consuming every event keeps the MOVE and UP of the gesture coming here.
        return true;
    }
}
