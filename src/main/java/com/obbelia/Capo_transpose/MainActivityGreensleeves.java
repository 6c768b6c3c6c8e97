/*
 * Shows one image that the user can drag with one finger and pinch-zoom with two, plus a toolbar
 * overflow menu for moving to other screens. Touch handling is a small state machine in the field
 * mode (0 idle, 1 drag, 2 zoom) working with two matrices. savedMatrix is copied when a gesture
 * starts, and matrix is rebuilt from that copy on every move, so offsets and scales are measured
 * from the gesture's start instead of piling up. A one-shot layout listener first shifts the image
 * by half the spare width. Menu choices start another activity and finish this one.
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

public class MainActivityGreensleeves extends AppCompatActivity {

    /**
     * The live transform, pushed to the image after every touch event.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a drag or pinch begins; each move rebuilds matrix from it.
     */
    private final Matrix savedMatrix = new Matrix();

    // where the first finger went down
    private final PointF startPoint = new PointF();
    // finger spacing when the pinch began
    private float oldDist = 1f;
    /**
     * Pinch pivot: the point halfway between the two fingers when the pinch began.
     */
    private final PointF midPoint = new PointF();
    private ImageView image;
    /**
     * 0 idle, 1 dragging, 2 pinching; set on down and up events and read on moves.
     */
    private int mode = 0;

    /**
     * Starts the activity for the chosen item and finishes this one; an unknown id is reported as
     * handled and does nothing.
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
        // Hides this screen's own entry so the menu cannot reopen it.
        overflowMenu.getMenu().findItem(R.id.Greensleeves).setVisible(false);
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
        setContentView(R.layout.activity_main_greensleeves);

        final ImageView overflowButton = findViewById(R.id.menue_button);

        overflowButton.setOnClickListener((View overflowView) -> {
            showOverflowMenu(overflowButton, overflowView);
        });

        Toolbar toolbar = findViewById(R.id.toolbar5);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayShowTitleEnabled(false);


        /// starts ANDROID TOUCH PICTURE MANIPULATION ###

        final ImageView imageView = findViewById(R.id.imageView12);
        ViewTreeObserver vtObsv = imageView.getViewTreeObserver();
        // Runs after the first layout, once measured sizes exist. The listener removes itself so
        // later layouts do not shift the image again.
        vtObsv.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removed through image, which is assigned further down in onCreate to the same
                // view before any layout callback can run.
                image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Rect bitmapRect = imageView.getDrawable().getBounds();

                // Half the spare width. For example, a 1080px-wide view with an 800px-wide
                // drawable gives 140.
                float leftOffset = (imageView.getMeasuredWidth() - bitmapRect.width())/2f;

                matrix.set(savedMatrix);
                // The same offset moves the image both right and down, starting from savedMatrix,
                // which is identity unless a touch has already saved one.
                matrix.postTranslate(leftOffset, leftOffset);
                imageView.setImageMatrix(matrix);
                imageView.invalidate();
            }
        });

        image =  findViewById(R.id.imageView12);

        image.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("FloatMath")
            private float spacing(final MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Writes the average of the first two pointers into the given point instead of
            // allocating a new one.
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
                // ACTION_MASK strips the pointer index, so a second finger's down and up match the
                // POINTER cases.
                switch (eventAction & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Copy of the current transform, so this drag translates from here and not
                        // from the last frame.
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(0), event.getY(0));
                        mode = 1;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // Fingers closer than 10px start no pinch; the mode stays unchanged, and a
                        // tiny spacing never becomes the divisor for the scale.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(midPoint, event);
                            mode = 2;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = 0;
                        break;
                    // Lifting either finger of a pinch stops all movement; the remaining finger
                    // does nothing until a new ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            matrix.set(savedMatrix);
                            // Total offset from the start point. For example, a start of (50,50)
                            // with the finger now at (80,40) translates by (30,-10).
                            matrix.postTranslate(event.getX() - startPoint.x,
                                    event.getY() - startPoint.y);
                        } else if (mode == 2) {
                            final float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Ratio to the starting spacing, applied about the saved midpoint:
                                // 100px growing to 150px gives 1.5, and shrinking to 50px gives
                                // 0.5.
                                final float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                        break;
                }
                // Applied after every event, idle ones included; the drawn image follows this
                // matrix when the view's scale type is MATRIX.
                view.setImageMatrix(matrix);
                return true;
            }
        });
    }
}
