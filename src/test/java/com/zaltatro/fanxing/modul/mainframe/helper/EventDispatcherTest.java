/*
 * Exercises the singleton dispatcher that lets one listener at a time hold the active slot.
 * activate returns true only while no live listener holds the slot. When a listener becomes
 * active, every other added listener gets onActivated. When the active one deactivates, the others
 * get onDeactivated. Listener records these calls as a string of "+" and "-". Each test ends by
 * deactivating its last active listener, which leaves the singleton's slot free.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private static final EventDispatcher DISPATCHER = EventDispatcher.getInstance();

    /** Writes "+" when told of another's activation, "-" of its deactivation. */
    private static class Listener implements EventDispatcher.EventDispatcherListener {
        /**
         * Each call appends one character, so the order of calls can be read back exactly.
         */
        final StringBuilder heard = new StringBuilder();

        @Override
        public void onActivated() {
            heard.append('+');
        }

        @Override
        public void onDeactivated() {
            heard.append('-');
        }
    }

    @Test
    public void oneListenerIsActiveAndTheOthersAreTold() {
        Listener a = new Listener();
        Listener b = new Listener();
        DISPATCHER.addListener(a);
        DISPATCHER.addListener(b);

        // Activating a tells b ("+") but not a itself; b's attempt fails while a holds the slot.
        assertTrue(DISPATCHER.activate(a));
        assertFalse(DISPATCHER.activate(b));
        // b is not active, so deactivating it tells no one and changes nothing.
        DISPATCHER.deactivate(b);
        assertEquals("", a.heard.toString());
        assertEquals("+", b.heard.toString());

        // Freeing a tells b "-". b can then take the slot, which tells a "+".
        DISPATCHER.deactivate(a);
        assertTrue(DISPATCHER.activate(b));
        assertEquals("+", a.heard.toString());
        assertEquals("+-", b.heard.toString());
        DISPATCHER.deactivate(b);
        assertEquals("+-", a.heard.toString());
    }

    @Test
    public void aCollectedActiveListenerGivesWayAndAnUnaddedOneBecomesActive() throws Exception {
        Listener other = new Listener();
        DISPATCHER.addListener(other);
        // The dropped listener is active and only weakly reachable, so the loop forces collection,
        // up to 50 rounds of gc and 20 ms sleeps.
        WeakReference<Listener> gone = activateAndDrop();
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(gone.get());

        // Never added: it becomes the active one, and goes on the list when it deactivates.
        Listener unadded = new Listener();
        // The collected holder gives way without anyone hearing "-", so other has only "++" until
        // unadded deactivates.
        assertTrue(DISPATCHER.activate(unadded));
        assertFalse(DISPATCHER.activate(other));
        DISPATCHER.deactivate(unadded);
        assertEquals("++-", other.heard.toString());
        assertTrue(DISPATCHER.activate(other));
        // unadded heard other's activation, so deactivating added it to the list.
        assertEquals("+", unadded.heard.toString());
        DISPATCHER.deactivate(other);
    }

    /**
     * Kept in its own method so no local variable of the test keeps the listener reachable.
     */
    private static WeakReference<Listener> activateAndDrop() {
        Listener active = new Listener();
        assertTrue(DISPATCHER.activate(active));
        return new WeakReference<>(active);
    }
}
