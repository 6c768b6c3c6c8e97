/*
 * Shows a circle image that the user turns by dragging one finger around its center, along with a
 * banner ad, a toolbar overflow menu, two buttons that open other screens and a share icon.
 * onCreate wires up every listener. The activity itself is the image's touch listener: onTouch
 * stores the rotation and finger angle at touch-down in fields, so each move sets an absolute
 * rotation instead of adding small steps. Switching screens through a button or menu item starts
 * the target activity and then finishes this one, so screens replace each other instead of
 * stacking.
 */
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

public class MainActivityCircle extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Assigned in onCreate before the touch listener is attached; onTouch and rotateImage both
     * read it, so neither may run before onCreate.
     */
    private ImageView image;
    /**
     * Finger angle in degrees at ACTION_DOWN, already screen-relative because the image's rotation
     * is added in; reset to 0 on ACTION_UP.
     */
    private double touchStartAngle;
    /**
     * Image rotation at ACTION_DOWN; each move adds the angle the finger has swept since then.
     */
    private float startRotation;

    /**
     * Runs a RotateAnimation that pivots on the view's own center (0.5 of its width and height). A
     * duration of 0 applies it at once, and fillAfter keeps the end angle in place after it
     * finishes, so the transform stays until another animation replaces it.
     */
    private void rotateImage(double fromDegrees,double toDegrees){
        RotateAnimation rotateAnimation = new RotateAnimation((float) fromDegrees,
            (float) toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);

        rotateAnimation.setDuration(0);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        image.startAnimation(rotateAnimation);
        System.out.println(0.0);
    }

    /**
     * Maps a popup item id to the activity it opens, starts it and finishes this one so the back
     * stack does not grow. An id that matches none of the branches is still reported as handled
     * (true), but nothing happens.
     */
    private boolean navigateFromMenu(final MenuItem item) {
        final int id = item.getItemId();
        final Intent intent;

        if (id == R.id.Chord_Circle) {
            intent = new Intent(this, MainActivityChord.class);
        } else if (id == R.id.Circle_of_Fifths) {
            intent = new Intent(this, MainActivityCircle.class);
        } else if (id == R.id.Circle) {
            intent = new Intent(this, MainActivityObbelia.class);
        } else if (id == R.id.Greensleeves) {
            intent = new Intent(this, MainActivityGreensleeves.class);
        } else if (id == R.id.Capodaster) {
            intent = new Intent(this, MainActivityCapo.class);
        } else if (id == R.id.Semitones) {
            intent = new Intent(this, MainActivityIntervals.class);
        } else if (id == R.id.Tone) {
            intent = new Intent(this, MainActivityTonname.class);
        } else if (id == R.id.Chord_Formula) {
            intent = new Intent(this, MainActivityChordformula.class);
        } else {
            return true;
        }
        startActivity(intent);
        finish();
        return true;
    }

    private void showOverflowMenu(final ImageView anchor, final View view) {
        // Create a new PopupMenu instance
        final PopupMenu overflowMenu = new PopupMenu(this, anchor);
        // Inflate the menu
        overflowMenu.getMenuInflater().inflate(R.menu.menue_symbol, overflowMenu.getMenu());
        // Hides this screen's own entry, so the menu never offers to reopen the activity already
        // shown.
        overflowMenu.getMenu().findItem(R.id.Circle_of_Fifths).setVisible(false);
        // Set a listener for menu item clicks
        overflowMenu.setOnMenuItemClickListener((MenuItem item) -> {
            // 'true' to consume the event, 'false' to continue processing
            return navigateFromMenu(item);
        });
        // Show the popup menu
        overflowMenu.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_circle);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "@mipmap/ic_action_share");

        // Inflates the layout into a kept root view and makes it the content, so the click handler
        // below can animate that same root.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main_circle, null, false);
        setContentView(rootView);

        // Tapping the root switches between 1.2x and normal size with an animation, and switches a
        // 50px top padding on and off; isEnlarged starts true, so the first tap enlarges.
        rootView.setOnClickListener(new View.OnClickListener() {
            boolean isEnlarged = true;
            @Override
            public void onClick(View v) {
                if (isEnlarged) {
                    rootView.animate().scaleX(1.2f).scaleY(1.2f);
                    v.setPaddingRelative(0, 50, 0, 0);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    isEnlarged = false;
                } else {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    isEnlarged = true;
                    rootView.animate().scaleX(1f).scaleY(1f);
                    v.setPaddingRelative(0, 0, 0, 0);
                }
            }
        });

        final ImageView overflowButton = findViewById(R.id.menue_button);

        overflowButton.setOnClickListener((View overflowView) -> {
            showOverflowMenu(overflowButton, overflowView);
        });

        Toolbar toolbar = findViewById(R.id.toolbar11);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if no action bar is installed; setSupportActionBar just above
        // makes the toolbar the action bar, and its title is hidden.
        Objects.requireNonNull(actionBar).setDisplayShowTitleEnabled(false);

        // The native ad loader has no-op callbacks: a loaded ad goes to onAdSetup, which does
        // nothing, and load failures are swallowed.
        new AdLoader.Builder(this, "@string/banner_ad_unit_id")
            .forNativeAd(nativeAd -> MainActivityCircle.onAdSetup(nativeAd))
            .withAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Load failures are ignored
                }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder().build())
            .build();
        AdView adView=findViewById(R.id.adView4);
        // The layout's banner view gets a default request with no extra options.
        AdRequest adRequest = new AdRequest.Builder()
            .build();
        adView.loadAd(adRequest);

        image=findViewById(R.id.imageView5);
        // The activity handles the image's touches in onTouch.
        image.setOnTouchListener(this);

        Button chordButton = findViewById(R.id.button9);
        chordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChordActivity(view);
            }
        });

        Button obbeliaButton = findViewById(R.id.button3);
        obbeliaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openObbeliaActivity(view);
            }
        });

        ImageView shareIcon = findViewById(R.id.icon12);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClicked(view);
            }
        });
    }

    private static void onAdSetup(NativeAd nativeAd) {
        // Nothing to do when a native ad has loaded
    }

    private void openChordActivity(View view) {
        Intent intent = new Intent(this, MainActivityChord.class);
        startActivity(intent);
        finish();
    }

    private void openObbeliaActivity(View view) {
        Intent intent = new Intent(this, MainActivityObbelia.class);
        startActivity(intent);
        finish();
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser, so the user picks the receiving app each time
     * instead of a remembered default.
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Capodaster");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Fretline https://play.google.com/store/apps/details?id=com.example.fretline  ");

        startActivity(Intent.createChooser(intent, "Share with"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.menu_share) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float xc,yc;
        // Center of the view in its own coordinates, the pivot for the angle below.
        xc=image.getWidth()/2f;
        yc=image.getHeight()/2f;
        // Angle of pointer 0 around the image center, clockwise from straight up. For an unturned
        // 200x200 image, (100,0) gives 0, (200,100) gives 90, (0,100) gives -90, and straight below
        // gives ±180. The points come in the turned image's own frame, so its rotation is added.
        double currAngle=Math.toDegrees(Math.atan2((event.getX(0)-xc),(yc-event.getY(0))))+image.getRotation();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Snapshot taken at touch-down; every later move is measured against these two
                // values.
                startRotation=image.getRotation();
                touchStartAngle=currAngle;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // performClick keeps accessibility click handling in step with this custom touch
                // handling.
                view.performClick();
                touchStartAngle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The rotation set below turns the image; the kept animation adds no angle on top.
                rotateImage(0,0);
                // Example: at touch-down the rotation is 30 and the finger angle is 40. When the
                // finger reaches 70, the rotation becomes 30+70-40 = 60, so the image turns the
                // same 30 degrees the finger swept. The float cast rounds currAngle to float
                // precision before the sum.
                image.setRotation((float)(startRotation+(double)(float)currAngle-touchStartAngle));
                break;
            default:
                break;
        }

        return true;
    }
}
