package com.sellenex.cailehui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.util.SharedPreUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

/** What a sign-in leaves behind, on the stand-in server; and waiting for its replies. */
public final class Fixtures {

    private Fixtures() {
    }

    /** The signed-in user of data/user.json in the preferences, with no community stored. */
    public static StubServer signInWithoutCommunity() {
        StubServer server = StubServer.start();
        JsonObject user = server.data("user");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreUtils.putString("member_id", user.get("member_id").getAsString(), context);
        SharedPreUtils.putString("session_key", user.get("session_key").getAsString(), context);
        return server;
    }

    /** The signed-in user and the user's communities, the first of data/user.json the current one. */
    public static StubServer signIn() {
        StubServer server = signInWithoutCommunity();
        JsonArray communities = server.data("user").getAsJsonArray("communities");
        CommunitDao dao = CommunitDao.getInstance(RuntimeEnvironment.getApplication());
        try {
            for (int i = communities.size() - 1; i >= 0; i--) {
                dao.save(new Gson().fromJson(communities.get(i), Community.class));
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** The device has no network: Futil.isNetworkConnected() answers false. */
    public static void goOffline() {
        network(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
    }

    /** The network is back: Futil.isNetworkConnected() answers true. */
    public static void goOnline() {
        network(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
    }

    /**
     * Offline, a pull and a flick each toast and end at once (the refresh idle, no load-more); then
     * the network is back and the list is flicked again.
     */
    public static void pullAndFlickOfflineThenFlickOnline(BGARefreshLayout refresh, String toast) {
        goOffline();
        refresh.beginRefreshing();
        refresh.beginLoadingMore();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        assertFalse(refresh.isLoadingMore());
        goOnline();
        refresh.beginLoadingMore();
    }

    private static void network(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** Runs the main looper (replies of the server arrive there) until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
