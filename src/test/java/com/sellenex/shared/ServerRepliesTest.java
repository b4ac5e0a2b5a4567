/*
 * Drives requests through Futil.xutils and Encrypt.GetSaveToken against the server Fixtures.signIn
 * sets up, and checks what reaches the Android Handler each request is given. The call helper
 * turns that callback style into a plain return value: it builds a main-looper Handler that stores
 * msg.obj in a one-slot array, then waits until the slot is filled. Each test signs in first; the
 * offline test also turns the network off before MainActivity is built.
 */
package com.sellenex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.MainActivity;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Requests go to the stand-in server and its replies reach the handlers. */
@RunWith(RobolectricTestRunner.class)
public class ServerRepliesTest {

    @Test
    public void offlineTheStartToastsAndSendsNothing() {
        Fixtures.signIn();
        Fixtures.goOffline();
        // setup() runs create, start and resume, so whatever the activity does offline at its
        // start has already happened by the asserts.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means no loading dialog was ever created, which the test takes as
        // no request going out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedRequestReachesTheHandlerAsStateZero() throws Exception {
        Fixtures.signIn();
        // Nothing is expected to listen on port 1 of the loopback address, so the request fails
        // and the failure reaches the handler as a reply with state 0 and an error text rather
        // than as an exception.
        JSONObject reply = call(h -> Futil.xutils("http://127.0.0.1:1/", new HashMap<>(), h, -1));
        assertEquals(0, reply.getInt("state"));
        assertEquals("网络错误!", reply.getString("return_data"));
    }

    @Test
    public void aSaveTokenIsGoodForOneSaveOnly() throws Exception {
        StubServer server = Fixtures.signIn();
        // The token is fetched first; its return_data.save_token is what the bill below must
        // quote.
        JSONObject token = call(h -> Encrypt.GetSaveToken(Encrypt.getSaveString(), h, -10000));
        assertEquals(1, token.getInt("state"));
        // Room and community ids come from the signed-in user's first community on the server, so
        // the bill belongs to that user.
        JsonObject community = server.data("user").getAsJsonArray("communities").get(0).getAsJsonObject();
        Map<String, String> bill = new HashMap<>();
        Encrypt.setMap(bill, "ml_api", "bill", "utilities_submit");
        bill.put("save_token", token.getJSONObject("return_data").getString("save_token"));
        bill.put("bill[room_id]", community.get("room_id").getAsString());
        bill.put("bill[community_id]", community.get("community_id").getAsString());
        bill.put("bill[bill_no]", "SF001");
        bill.put("bill[pay_amount]", "20");
        // The same map, token included, is sent twice: state 1 the first time and 4 the second
        // shows that one token covers one save.
        assertEquals(1, call(h -> Futil.xutils("https://api.example/", bill, h, -69)).getInt("state"));
        assertEquals(4, call(h -> Futil.xutils("https://api.example/", bill, h, -69)).getInt("state"));
    }

    /** Sends a request whose reply comes to a handler, and waits for that reply. */
    private static JSONObject call(Consumer<Handler> request) {
        // A one-element array lets the lambda store the reply, because a local captured by a
        // lambda must be effectively final.
        JSONObject[] reply = new JSONObject[1];
        request.accept(new Handler(Looper.getMainLooper(), msg -> {
            reply[0] = (JSONObject) msg.obj;
            return true;
        }));
        // Blocks until the handler has stored a reply, so the caller never sees null from a
        // request that answered.
        Fixtures.waitFor(() -> reply[0] != null);
        return reply[0];
    }
}
