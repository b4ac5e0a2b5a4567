/*
 * Robolectric tests of Camera.connect and disconnect against fixed device UIDs. A listener records
 * every reported state in order, and alive() scans the JVM's threads to show that disconnect
 * leaves no SafeThread running. The expected state sequences are 1,2 for a known device; 1,2,6 for
 * one that drops; repeated 1,4 or 1 for retries; and 1 followed by 7 or 8 for a connect that gives
 * up.
 */
package com.tutk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellenex.cailehui.Fixtures;
import com.tutk.IOTC.Camera;
import com.tutk.Thread.SafeThread;
import com.tutk.Thread.ThreadConnectDev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The P2P camera session against the IOTC SDK stand-in's devices. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The callback appends states while the test thread reads and streams them, and a
     * copy-on-write list lets both happen without a ConcurrentModificationException.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    private Camera connect(String uid) {
        // Cleared so that each camera in the loops below is judged only by its own states.
        states.clear();
        Camera camera = new Camera();
        // Registered before connect so that the first state, 1, is not missed.
        camera.mIOTCListeners.add((c, state) -> states.add(state));
        camera.connect(uid);
        return camera;
    }

    /**
     * Matches subclasses and every live thread in the JVM, so a thread left over from an earlier
     * camera would also fail the check.
     */
    private static boolean alive(Class<?> type) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> type.isInstance(t) && t.isAlive());
    }

    @Test
    public void knownDeviceConnectsIsCheckedAndDisconnectStopsBothThreads() {
        Camera camera = connect("CLHDOORCAM0000000001");
        Fixtures.waitFor(() -> states.contains(2));
        assertEquals(Arrays.asList(1, 2), states);
        assertTrue(camera.mSID >= 0);
        // Polled rather than asserted, because the value may not be set yet when state 2 arrives.
        Fixtures.waitFor(() -> camera.mSessionMode == 0);
        camera.disconnect();
        // Checked at once without waitFor, so disconnect must have stopped both threads before it
        // returned.
        assertFalse(alive(SafeThread.class));
        assertEquals(-1, camera.mSID);

        // a device whose session times out after connecting: the check thread reports 6
        Camera dropping = connect("CLHDOORCAM0000000002");
        Fixtures.waitFor(() -> states.contains(6));
        assertEquals(Arrays.asList(1, 2, 6), states);
        dropping.disconnect();
        assertFalse(alive(SafeThread.class));
    }

    @Test
    public void unreachableDevicesAreRetriedUntilDisconnect() {
        // a device not listening reports 4 before each wait; a relay failure retries silently
        for (String uid : new String[]{"CLHDOORCAM0000000003", "CLHDOORCAM0000000006"}) {
            Camera camera = connect(uid);
            // Two 1s mean one full retry has begun.
            Fixtures.waitFor(() -> states.stream().filter(s -> s == 1).count() == 2);
            camera.disconnect();
            assertFalse(alive(SafeThread.class));
            // For UID "…06" the expected list is [1, 1]; for "…03" it is [1, 4, 1, 4], with a 4
            // after each attempt.
            assertEquals(uid, uid.endsWith("6") ? Arrays.asList(1, 1) : Arrays.asList(1, 4, 1, 4), states);
            assertTrue(camera.mSID < 0);
        }
    }

    @Test
    public void refusedOrFailedConnectsGiveUp() {
        // Each case pairs a UID with the final state the connect reports before giving up.
        String[][] cases = {{"CLHDOORCAM0000000007", "7"}, {"not-a-uid", "8"}};
        for (String[] c : cases) {
            Camera camera = connect(c[0]);
            // A size of 2 means state 1 plus the final state.
            Fixtures.waitFor(() -> states.size() == 2);
            // the connect thread has ended by itself; the check thread still waits for a session
            Fixtures.waitFor(() -> !alive(ThreadConnectDev.class));
            assertEquals(Arrays.asList(1, Integer.parseInt(c[1])), states);
            // Still needed, because the check thread keeps waiting after the connect thread ends.
            camera.disconnect();
            assertFalse(alive(SafeThread.class));
        }
    }
}
