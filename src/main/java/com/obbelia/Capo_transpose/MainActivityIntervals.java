/*
 * Shows one image that the user can drag with one finger and pinch-zoom with two, plus a toolbar
 * overflow menu for moving to other screens. The field mode (0 idle, 1 drag, 2 zoom) drives the
 * touch handler. savedMatrix holds the transform from the gesture's start, and matrix is rebuilt
 * from it on every move, so movement is measured from that start instead of building up frame by
 * frame. A self-removing layout listener first shifts the image by half the spare width. Choosing
 * a menu entry starts that activity and finishes this one.
 */
package com.obbelia.Capo_transpose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class MainActivityIntervals extends AppCompatActivity {

    /**
     * The transform currently applied to the image.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Transform at the start of the current drag or pinch; each move starts again from it.
     */
    private final Matrix savedMatrix = new Matrix();

    // where the first finger went down
    private final PointF startPoint = new PointF();
    // finger spacing when the pinch began
    private float oldDist = 1f;
    /**
     * Pivot for scaling, fixed when the second finger lands.
     */
    private final PointF midPoint = new PointF();
    private ImageView image;
    /**
     * 0 idle, 1 dragging, 2 pinching; down and up events set it, and moves act on it.
     */
    private int mode = 0;

    /**
     * Opens the screen for the chosen item and finishes this one so screens do not stack; an
     * unknown id is reported as handled without navigating.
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
        // Hides this screen's own entry, so the menu never reopens it.
        overflowMenu.getMenu().findItem(R.id.Semitones).setVisible(false);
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_intervals);

        final ImageView overflowButton = findViewById(R.id.menue_button);

        overflowButton.setOnClickListener((View overflowView) -> {
            showOverflowMenu(overflowButton, overflowView);
        });

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayShowTitleEnabled(false);


        /// starts ANDROID TOUCH PICTURE MANIPULATION ###

        final ImageView imageView = findViewById(R.id.imageView7);
        ViewTreeObserver vtObsv = imageView.getViewTreeObserver();
        // Needs a finished layout to read the measured width. The listener unregisters itself, so
        // later layout passes leave the image alone.
        vtObsv.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // image is assigned below in onCreate to the same view, before any layout callback
                // can fire.
                image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Rect bitmapRect = imageView.getDrawable().getBounds();

                // For example, a 720px-wide view with a 600px-wide drawable leaves 120px spare, so
                // the offset is 60.
                float leftOffset = (imageView.getMeasuredWidth() - bitmapRect.width())/2f;

                matrix.set(savedMatrix);
                // The same offset is used for both axes, applied on top of savedMatrix, which is
                // identity before any touch.
                matrix.postTranslate(leftOffset, leftOffset);
                imageView.setImageMatrix(matrix);
                imageView.invalidate();
            }
        });

        image =  findViewById(R.id.imageView7);

        image.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("FloatMath")
            private float spacing(final MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Fills the given point with the average of the first two pointers, reusing the field.
            private void midPoint(final PointF point, final MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                final ImageView view = (ImageView) v;
                System.out.println("matrix=" + savedMatrix.toString());
                final int eventAction = event.getAction();
                // Masking removes the pointer index, so a second finger's events reach the POINTER
                // cases.
                switch (eventAction & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Copies the current state so the drag offsets are measured from here.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(0), event.getY(0));
                        mode = 1;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // A spacing of 10px or less starts no pinch; the current mode stays, and
                        // the scale never divides by a near-zero spacing.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = 2;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = 0;
                        break;
                    // Ending a pinch stops all movement until a new first-finger down.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            matrix.set(savedMatrix);
                            // Offset from the touch-down point, for example a start of (20,100)
                            // and a finger at (60,70) translates by (40,-30).
                            matrix.postTranslate(event.getX() - startPoint.x,
                                    event.getY() - startPoint.y);
                        } else if (mode == 2) {
                            final float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Spacing ratio: a pinch that starts 200px apart and reaches 300px
                                // scales by 1.5 about midPoint.
                                final float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                // Pushed on every event; it changes the drawing when the view's scale type is
                // MATRIX.
                view.setImageMatrix(matrix);
                return true;
            }
        });
    }
}
