package com.tutk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCListener;
import com.tutk.Thread.SafeThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The P2P camera session against the IOTC SDK stand-in's devices. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private final List<Integer> states = new CopyOnWriteArrayList<>();

    private Camera connect(String uid) {
        states.clear();
        Camera camera = new Camera();
        camera.registerIOTCListener(new IOTCListener() {
            @Override
            public void receiveSessionInfo(Camera c, int resultCode) {
                states.add(resultCode);
            }
        });
        camera.connect(uid);
        return camera;
    }

    private static boolean threadsAlive() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof SafeThread && t.isAlive());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void knownDeviceConnectsIsCheckedAndDisconnectStopsBothThreads() throws Exception {
        Camera camera = connect("CLHDOORCAM0000000001");
        await(() -> states.contains(2));
        assertEquals(Arrays.asList(1, 2), states);
        assertTrue(camera.mSID >= 0);
        await(() -> camera.mSessionMode == 0);
        camera.disconnect();
        assertFalse(threadsAlive());
        assertEquals(-1, camera.mSID);

        // a device whose session times out after connecting: the check thread reports 6
        Camera dropping = connect("CLHDOORCAM0000000002");
        await(() -> states.contains(6));
        assertEquals(Arrays.asList(1, 2, 6), states);
        dropping.disconnect();
        assertFalse(threadsAlive());
    }

    @Test
    public void unreachableDevicesAreRetriedUntilDisconnect() throws Exception {
        // not listening and unknown devices report 4 before each wait; a relay failure retries silently
        for (String uid : new String[]{"CLHDOORCAM0000000003", "CLHDOORCAM9999999999", "CLHDOORCAM0000000006"}) {
            Camera camera = connect(uid);
            await(() -> states.stream().filter(s -> s == 1).count() == 2);
            camera.disconnect();
            assertFalse(threadsAlive());
            assertEquals(uid, uid.endsWith("6") ? Arrays.asList(1, 1) : Arrays.asList(1, 4, 1, 4), states);
            assertTrue(camera.mSID < 0);
        }
    }

    @Test
    public void refusedOrFailedConnectsGiveUp() throws Exception {
        String[][] cases = {{"CLHDOORCAM0000000007", "7"}, {"CLHDOORCAM0000000008", "7"}, {"not-a-uid", "8"}};
        for (String[] c : cases) {
            Camera camera = connect(c[0]);
            await(() -> states.size() == 2);
            // the connect thread has ended by itself; the check thread still waits for a session
            await(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t instanceof com.tutk.Thread.ThreadConnectDev && t.isAlive()));
            assertEquals(Arrays.asList(1, Integer.parseInt(c[1])), states);
            camera.disconnect();
            assertFalse(threadsAlive());
        }
    }
}
