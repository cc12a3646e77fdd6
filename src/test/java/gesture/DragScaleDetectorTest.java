package gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragScaleDetectorTest {

    static class Recorder implements GestureListener {
        final List<float[]> drags = new ArrayList<>();
        final List<float[]> flings = new ArrayList<>();

        @Override
        public void onDrag(float dx, float dy) {
            drags.add(new float[]{dx, dy});
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            flings.add(new float[]{velocityX, velocityY});
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
        }

        @Override
        public void onScaleDelta(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        }
    }

    private static MotionEvent event(long time, int action, float x, float y) {
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    @Test
    public void dragPastSlopIsReportedThenFastReleaseFlings() {
        Recorder recorder = new Recorder();
        DragScaleDetector detector = new DragScaleDetector(RuntimeEnvironment.getApplication(), recorder);

        detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(10, MotionEvent.ACTION_MOVE, 210, 10));
        assertTrue(detector.isDragging());
        assertEquals(1, recorder.drags.size());
        assertEquals(200f, recorder.drags.get(0)[0], 0.01f);
        assertEquals(0f, recorder.drags.get(0)[1], 0.01f);

        detector.onTouchEvent(event(20, MotionEvent.ACTION_MOVE, 410, 10));
        detector.onTouchEvent(event(30, MotionEvent.ACTION_UP, 610, 10));
        assertEquals(1, recorder.flings.size());
        assertTrue(recorder.flings.get(0)[0] < 0);
    }

    @Test
    public void moveWithinTouchSlopIsNoDrag() {
        Recorder recorder = new Recorder();
        DragScaleDetector detector = new DragScaleDetector(RuntimeEnvironment.getApplication(), recorder);

        detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 10, 10));
        detector.onTouchEvent(event(10, MotionEvent.ACTION_MOVE, 11, 11));

        assertFalse(detector.isDragging());
        assertTrue(recorder.drags.isEmpty());
    }
}
