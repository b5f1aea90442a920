/*
 * Tests the floating widget delegate of a live room by driving it directly. The test picks the
 * delegate out of the media controller's delegates, lays the window out at 720 by 1280, attaches a
 * plain View and feeds raw touch events to the frame. The callback records idle, left and right
 * into moves and returns null for every animator list. The hold is timed against
 * ViewConfiguration's long-press timeout and checked through the shadow vibrator. setSuppressed
 * and detachView are checked through the frame's visibility.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.animation.Animator;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.WithStubServer;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FlyScreenSenderTest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The floating widget of a single star's room: it slides in at the side, holds to collapse with a buzz, snaps to a side. */
@RunWith(RobolectricTestRunner.class)
public class SuspendMovableWidgetDelegateTest extends WithStubServer {
    /**
     * The order matters: the hold adds idle first, and the drag adds left second.
     */
    private final List<String> moves = new ArrayList<>();

    private final SuspendMovableWidgetDelegate.MovableWidgetCallback callback = new SuspendMovableWidgetDelegate.MovableWidgetCallback() {
        @Override
        public void onIdle() {
            moves.add("idle");
        }

        @Override
        public void onSlideLeft() {
            moves.add("left");
        }

        @Override
        public void onSlideRight() {
            moves.add("right");
        }

        @Override
        public List<Animator> getExpandAnimators() {
            return null;
        }

        @Override
        public List<Animator> getCollapseAnimators() {
            return null;
        }

        @Override
        public List<Animator> getLeftAnimators() {
            return null;
        }

        @Override
        public List<Animator> getRightAnimators() {
            return null;
        }
    };

    /**
     * Gives the whole window fixed sizes so widths can be compared. It runs again after each step
     * that adds views or changes their size.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Sends a single event whose down time and event time are both now, with no meta state. The
     * coordinates are passed to the view as given.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void anAttachedViewSlidesInAndAHoldCollapsesItToItsWidthThenADragSnapsToASide() {
        // Granted so the long press can vibrate, and the duration can then be read back from the
        // shadow vibrator.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        ActivityController<FALiveRoomInOneActivity> room = FlyScreenSenderTest.openRoom();
        FALiveRoomInOneActivity activity = room.get();
        SuspendMovableWidgetDelegate widget = null;
        // Keeps the last matching delegate. If none is found, widget stays null.
        for (BaseActivityTracker part : activity.getLiveMediaController().getDelegates()) {
            if (part instanceof SuspendMovableWidgetDelegate) {
                widget = (SuspendMovableWidgetDelegate) part;
            }
        }
        View root = activity.getWindow().getDecorView();
        layOut(root);
        // Measured after the first layout, once the window has real sizes.
        widget.measureAnchors();
        View content = new View(activity);
        widget.attachView(content, callback);
        MovableRelativeLayout frame = (MovableRelativeLayout) activity.findViewById(R.id.suspend_movable_layout);
        // Lays out, lets one second of main-looper time run the slide-in, then lays out again so
        // getWidth reports the settled size.
        layOut(root);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layOut(root);
        // 45 dp in pixels, expected both after the slide-in and after the hold.
        int collapsedWidth = DensityUtils.dip2px(activity, 45f);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(collapsedWidth, frame.getWidth());

        touch(frame, MotionEvent.ACTION_DOWN, 10, 10);
        // Holds 50 ms past the long-press timeout so the touch counts as a long press. The next
        // 300 ms let what follows the press run.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        layOut(root);
        assertEquals("idle", moves.get(0));
        // The long press vibrates for 50 ms.
        assertEquals(50, Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(collapsedWidth, frame.getWidth());
        // A drag far to the left, to x -600, then lifting there, snaps the widget to the left
        // side.
        touch(frame, MotionEvent.ACTION_MOVE, -600, 40);
        touch(frame, MotionEvent.ACTION_UP, -600, 40);
        assertEquals("left", moves.get(1));

        // Suppressing hides the frame as GONE. After unsuppressing, detaching the attached view
        // leaves the frame INVISIBLE rather than GONE.
        widget.setSuppressed(true);
        assertEquals(View.GONE, frame.getVisibility());
        widget.setSuppressed(false);
        widget.detachView(content);
        assertEquals(View.INVISIBLE, frame.getVisibility());
        room.pause().stop().destroy();
    }
}
