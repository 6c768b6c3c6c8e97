/*
 * Drives the chart and circle screens with made-up touch events under Robolectric and reads back
 * how the image moved. open builds and resumes a screen before the view is fetched, touch sends
 * one MotionEvent to a view, and assertMatrix reads the image matrix. Flat charts must start
 * centred, follow a one-finger drag, zoom about the midpoint of a two-finger spread and stop when
 * a finger lifts. Circles must turn by the angle a finger sweeps round their centre.
 */
package com.obbelia.Capo_transpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * Action codes for the finger at pointer index 1: its index goes into the action's index bits
     * next to the pointer down or up code.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private static View open(Class<? extends Activity> screen, int id) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs tasks posted during setup so they are done before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    /** Sends one touch event with a finger at each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // One finger per x, y pair; integer division drops an odd trailing value.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, buttons, device, edge flags, source and flags are zero, so only
        // action, finger count and positions vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Scale, x shift and y shift of the chart's image matrix. */
    private static void assertMatrix(ImageView chart, float scale, float dx, float dy) {
        float[] values = new float[9];
        chart.getImageMatrix().getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 1e-3);
        assertEquals(dx, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(dy, values[Matrix.MTRANS_Y], 1e-3);
    }

    @Test
    public void chartsAreCentredThenDraggedAndPinchZoomed() {
        Object[][] charts = {{MainActivityCapo.class, R.id.imageView1},
                {MainActivityChordformula.class, R.id.imageView16},
                {MainActivityGreensleeves.class, R.id.imageView12},
                {MainActivityIntervals.class, R.id.imageView7}};
        for (Object[] chart : charts) {
            @SuppressWarnings("unchecked")
            ImageView image = (ImageView) open((Class<? extends Activity>) chart[0], (Integer) chart[1]);
            // The centring shift, half the gap between view and drawable width, e.g. 1080 and 880
            // px give c = 100; the same value is expected on y.
            float c = (image.getWidth() - image.getDrawable().getBounds().width()) / 2f;
            assertNotEquals(0, c, 1e-3);
            assertMatrix(image, 1, c, c);

            touch(image, MotionEvent.ACTION_DOWN, 100, 200);
            touch(image, MotionEvent.ACTION_MOVE, 160, 170);
            touch(image, MotionEvent.ACTION_UP, 160, 170);
            // Dragging from (100, 200) to (160, 170) adds 60 to the x shift and takes 30 from the
            // y shift at scale 1.
            assertMatrix(image, 1, c + 60, c - 30);

            // Fingers 200 px apart about (200, 100) spread to 300 px: zoom 1.5 about that point.
            touch(image, MotionEvent.ACTION_DOWN, 100, 100);
            touch(image, SECOND_DOWN, 100, 100, 300, 100);
            touch(image, MotionEvent.ACTION_MOVE, 50, 100, 350, 100);
            // Scaling by 1.5 about (200, 100) maps shift s to (s - 200) * 1.5 + 200; with c = 100
            // the shifts 160 and 70 become 140 and 55.
            float zoomedX = (c + 60 - 200) * 1.5f + 200, zoomedY = (c - 30 - 100) * 1.5f + 100;
            assertMatrix(image, 1.5f, zoomedX, zoomedY);
            // Lifting a finger ends the gesture: the other finger moves nothing.
            touch(image, SECOND_UP, 50, 100, 350, 100);
            touch(image, MotionEvent.ACTION_MOVE, 0, 0);
            assertMatrix(image, 1.5f, zoomedX, zoomedY);
        }
    }

    @Test
    public void fingersTenPixelsApartOrCloserKeepDragging() {
        ImageView image = (ImageView) open(MainActivityCapo.class, R.id.imageView1);
        float c = (image.getWidth() - image.getDrawable().getBounds().width()) / 2f;
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        // A second finger 10 px from the first starts no zoom, so moving both 40 px right drags by
        // 40 at scale 1.
        touch(image, SECOND_DOWN, 100, 100, 110, 100);
        touch(image, MotionEvent.ACTION_MOVE, 140, 100, 150, 100);
        assertMatrix(image, 1, c + 40, c);
    }

    @Test
    public void oneFingerTurnsCirclesAboutTheirCentre() {
        Object[][] circles = {{MainActivityChord.class, R.id.imageView2},
                {MainActivityCircle.class, R.id.imageView5},
                {MainActivityObbelia.class, R.id.imageView3}};
        for (Object[] circle : circles) {
            @SuppressWarnings("unchecked")
            View image = open((Class<? extends Activity>) circle[0], (Integer) circle[1]);
            float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
            // From above the centre to its right: a quarter turn clockwise.
            touch(image, MotionEvent.ACTION_DOWN, x, y - 50);
            touch(image, MotionEvent.ACTION_MOVE, x + 50, y);
            touch(image, MotionEvent.ACTION_UP, x + 50, y);
            // Seen from the centre, (0, -50) to (50, 0) sweeps 90 degrees clockwise, as y grows
            // downward.
            assertEquals(90, image.getRotation(), 1e-3);
            // The next turn starts from where the last one ended.
            touch(image, MotionEvent.ACTION_DOWN, x + 50, y);
            touch(image, MotionEvent.ACTION_MOVE, x, y + 50);
            assertEquals(180, image.getRotation(), 1e-3);
            // Through the screen, whose points the turned image gets in its own frame: a quarter
            // turn more, then a finger held still keeps it, and only the rotation is drawn.
            View screen = (View) image.getParent();
            // The circle's centre in the parent's coordinates; turning about it leaves it in
            // place.
            float sx = image.getLeft() + x, sy = image.getTop() + y;
            touch(screen, MotionEvent.ACTION_DOWN, sx, sy - 50);
            touch(screen, MotionEvent.ACTION_MOVE, sx + 50, sy);
            touch(screen, MotionEvent.ACTION_MOVE, sx + 50, sy);
            // Folds the angle into 0 to 360, e.g. -90 becomes 270, so either stored form passes.
            assertEquals(270, (image.getRotation() % 360 + 360) % 360, 1e-3);
            Transformation shown = new Transformation();
            image.getAnimation().getTransformation(0, shown);
            float[] drawn = new float[9];
            shown.getMatrix().getValues(drawn);
            // A turn inside the animation's matrix would show as MSKEW_Y, the sine of its angle
            // (-1 at 270 degrees), so 0 means the animation adds no rotation of its own.
            assertEquals(0, drawn[Matrix.MSKEW_Y], 1e-3);
        }
    }
}
