/*
 * Shows one image that the user can drag with one finger and zoom with a two-finger pinch. A
 * toolbar popup menu switches to the app's other screens, and a share icon opens a share chooser.
 * onCreate wires it all up: it sets up the toolbar, starts the banner ad load, registers a
 * one-shot layout listener that gives the image its starting offset, and installs the touch
 * listener. Both listeners share the matrix and savedMatrix fields. Each gesture snapshots matrix
 * into savedMatrix when it starts, and every move rebuilds matrix from that snapshot, so moves
 * replace each other rather than pile up.
 */
package com.obbelia.Capo_transpose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Activity class for capodaster.
 */
public class MainActivityCapo extends AppCompatActivity {
    /**
     * Transform currently shown on the image; it is passed to setImageMatrix after every touch
     * event.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a drag or pinch begins; each move resets matrix to it before
     * adding the new offset or scale.
     */
    private final Matrix savedMatrix = new Matrix();
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from here.
     */
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom scale is the current spacing divided by this,
     * and a pinch only starts when it exceeds 10 pixels.
     */
    private float initialDistance = 1f;
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch.
     */
    private int touchMode = 0;
    private ImageView imageView;

    // Handle menu item click
    private boolean navigateFromMenu(MenuItem item) {
        // Maps the tapped item to its activity, starts it and finishes this one so it leaves the
        // back stack; an unknown id starts nothing, yet the click is still reported as handled.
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

    private void showPopupMenu(ImageView menuButton, View view) {
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.menue_symbol, popupMenu.getMenu());
        // Hides this screen's own entry so the menu offers only the other screens.
        popupMenu.getMenu().findItem(R.id.Capodaster).setVisible(false);
        popupMenu.setOnMenuItemClickListener(this::navigateFromMenu);
        popupMenu.show();
    }

    private void onShareClick(View view) {
        shareApp();
    }

    // Handle sharing with applicable apps.
    private void shareApp() {
        // Builds a plain-text ACTION_SEND with a subject and a store link, wrapped in a chooser so
        // the user picks the receiving app each time.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Capodaster");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Example Music "+"https://play.google.com/store"+"/apps/details?id="+"com.example.Capo_transpose  ");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_capo);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "@mipmap/ic_action_share");

        ImageView menuButton = findViewById(R.id.menue_button);
        menuButton.setOnClickListener(view -> showPopupMenu(menuButton, view));

        Toolbar myToolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(myToolbar);

        // After setSupportActionBar this returns the toolbar set just above, whose title is then
        // hidden.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // This is the ad unit id for the banner ads.
        mAdView.setAdUnitId("@string/banner_ad_unit_id");
        // The completion callback does nothing, and the banner request below is sent without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // Nothing to do here.
            }
        });

        // Load the banner ads
        AdView adView = findViewById(R.id.adView3);
        // Create a banner ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the banner ad in the background.
        adView.loadAd(adRequest);


        ImageView imageView1 = findViewById(R.id.imageView1);
        // Wait for layout to be inflated.
        imageView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after the first layout, once measured sizes exist; it unregisters itself first
            // so later layout passes do not reset the image position.
            @Override
            public void onGlobalLayout() {
                // Remove listener before re-scaling the layout.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Drawable d = imageView1.getDrawable();
                Rect r = d.getBounds();
                // Half the gap between view width and drawable width, e.g. a 1080-pixel view and
                // an 800-pixel drawable give 140, which is then used as both the x and y shift.
                float cx = (imageView1.getMeasuredWidth() - r.width()) / 2f;
                // savedMatrix is still the identity here unless a touch has already set it.
                matrix.set(savedMatrix);
                matrix.postTranslate(cx, cx);
                imageView1.setImageMatrix(matrix);
                imageView1.invalidate();
            }
        });

        // Same view as imageView1; the layout listener above reads this field, and it runs only
        // after this assignment.
        imageView = findViewById(R.id.imageView1);
        // Handle touches on the image to implement drag-to-move and pinch-to-zoom.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            // Midpoint of the first two pointers; called only on ACTION_POINTER_DOWN, when at
            // least two fingers are down.
            private void setMidpoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
            // Distance between the first two pointers, e.g. (100,200) and (400,600) give sqrt(300²
            // + 400²) = 500.
            @SuppressLint("FloatMath")
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageView img = (ImageView) view;
                System.out.println("matrix=" + savedMatrix.toString());
                // ACTION_MASK strips the pointer-index bits, so a second finger's down or up
                // arrives as ACTION_POINTER_DOWN or ACTION_POINTER_UP.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN -> {
                        savedMatrix.set(matrix);
                        startPoint.set(motionEvent.getX(0), motionEvent.getY(0));
                        touchMode = 1;
                    }
                    // Lifting any finger ends the gesture; a finger still on the screen neither
                    // drags nor zooms until the next ACTION_DOWN.
                    case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> touchMode = 0;
                    case MotionEvent.ACTION_POINTER_DOWN -> {
                        initialDistance = spacing(motionEvent);
                        // Fingers 10 pixels apart or closer start no pinch, and the mode stays as
                        // it was.
                        if (initialDistance > 10f) {
                            savedMatrix.set(matrix);
                            setMidpoint(midPoint, motionEvent);
                            touchMode = 2;
                        }
                    }
                    case MotionEvent.ACTION_MOVE -> {
                        if (touchMode == 1) {
                            // getX() reads the first pointer, like startPoint; a start of
                            // (100,100) and a finger now at (130,90) give a shift of (30,-10) on
                            // top of the snapshot.
                            float x = motionEvent.getX() - startPoint.x;
                            float y = motionEvent.getY() - startPoint.y;
                            matrix.set(savedMatrix);
                            matrix.postTranslate(x, y); // create the transformation in the matrix of points
                        } else if (touchMode == 2) {
                            // pinch zooming
                            float distance = spacing(motionEvent);
                            if (distance > 10f) { // zoom only if fingers are more than 10 pixels apart
                                matrix.set(savedMatrix);
                                // A pinch that began 200 pixels apart and is now 300 apart gives
                                // 1.5, scaled about the midpoint fixed when the pinch started.
                                float scale = (distance / initialDistance); // setting the scaling of the matrix...
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y); // and scaling around the point
                            }
                        }
                    }
                }
                // Applied on every event, including down and up, where matrix is unchanged.
                img.setImageMatrix(matrix); // display the transformed matrix
                // Consuming the event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });

        // Add action to the icon to open a dialog so the user can share or send the app.
        ImageView shareIcon = findViewById(R.id.icon10);
        shareIcon.setOnClickListener(this::onShareClick);
    }
    /**
     * The share item is consumed without further action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_share) {
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
