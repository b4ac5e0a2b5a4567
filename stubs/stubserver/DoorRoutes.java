/* Stand-in server (see StubServer): the door calls (door log, key applications) and the Ezviz open API. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class DoorRoutes {
    private static final long TOKEN_LIFE = 7L * 24 * 60 * 60 * 1000;

    /** The key applications: those of data/door.json, then the ones made since the start. */
    private static List<JsonObject> applications;
    /** Ezviz access tokens issued -> expireTime (ms). */
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();

    private DoorRoutes() {
    }

    static void register(StubServer server) {
        // the door-open log of a community of the user, a page at a time
        server.route("ml_api/sde/get_open_log", req -> openLog(server, req));
        // an application for a phone key / face recognition for a room of the user
        server.route("ml_api/sde/apply_key", req -> applyKey(server, req));
        // the user's applications of one kind
        server.route("ml_api/sde/get_key_list", req -> keyList(server, req));
        // Ezviz open API: an access token for the app's key, and the cameras a page at a time
        server.route("/api/lapp/token/get", req -> ezvizToken(server, req));
        server.route("/api/lapp/camera/list", req -> ezvizCameras(server, req));
    }

    /** True when user_id and session_key are the signed-in user's (data/user.json). */
    private static boolean signedIn(StubServer server, StubServer.Request req) {
        JsonObject user = server.data("user");
        return user.get("member_id").getAsString().equals(req.param("user_id", ""))
                && user.get("session_key").getAsString().equals(req.param("session_key", ""));
    }

    /** The user's community entry with that community_id (and room_id when given), or null. */
    private static JsonObject userCommunity(StubServer server, String communityId, String roomId) {
        for (JsonElement e : server.data("user").getAsJsonArray("communities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("community_id").getAsString().equals(communityId)
                    && (roomId == null || c.get("room_id").getAsString().equals(roomId))) {
                return c;
            }
        }
        return null;
    }

    private static JsonElement openLog(StubServer server, StubServer.Request req) {
        if (!signedIn(server, req)) {
            return StubServer.fail(0, "请先登录");
        }
        String communityId = req.param("community_id", "");
        if (userCommunity(server, communityId, null) == null) {
            return StubServer.fail(0, "没有找到该小区");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.data("door").getAsJsonArray("open_log")) {
            if (communityId.equals(e.getAsJsonObject().get("community_id").getAsString())) {
                rows.add(e);
            }
        }
        return StubServer.ok(StubServer.page(rows, req.intParam("start_num", 0), req.intParam("per_pager_nums", 10)));
    }

    private static synchronized List<JsonObject> applications(StubServer server) {
        if (applications == null) {
            applications = new ArrayList<>();
            for (JsonElement e : server.data("door").getAsJsonArray("key_applications")) {
                applications.add(e.getAsJsonObject().deepCopy());
            }
        }
        return applications;
    }

    private static boolean knownType(String type) {
        return "phone".equals(type) || "face".equals(type);
    }

    private static JsonElement applyKey(StubServer server, StubServer.Request req) {
        if (!signedIn(server, req)) {
            return StubServer.fail(0, "请先登录");
        }
        if (!server.spendSaveToken(req.param("save_token", null))) {
            return StubServer.fail(4, "save_token 已失效");
        }
        String type = req.param("key_type", "");
        if (!knownType(type)) {
            return StubServer.fail(0, "申请类型不正确");
        }
        String roomId = req.param("room_id", "");
        JsonObject community = userCommunity(server, req.param("community_id", ""), roomId);
        if (community == null) {
            return StubServer.fail(0, "没有该房间的信息");
        }
        List<JsonObject> all = applications(server);
        synchronized (DoorRoutes.class) {
            for (JsonObject a : all) {
                if (type.equals(a.get("key_type").getAsString()) && roomId.equals(a.get("room_id").getAsString())) {
                    String status = a.get("status").getAsString();
                    if ("0".equals(status)) {
                        return StubServer.fail(0, "该房间已有审核中的申请");
                    }
                    if ("1".equals(status)) {
                        return StubServer.fail(0, "该房间已开通，无需再次申请");
                    }
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("key_type", type);
            a.addProperty("community_name", community.get("community_name").getAsString());
            a.addProperty("room_id", roomId);
            a.addProperty("apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            a.addProperty("status", "0");
            all.add(0, a);
        }
        return StubServer.ok(new JsonPrimitive("申请已提交，请等待物业审核"));
    }

    private static JsonElement keyList(StubServer server, StubServer.Request req) {
        if (!signedIn(server, req)) {
            return StubServer.fail(0, "请先登录");
        }
        String type = req.param("key_type", "");
        if (!knownType(type)) {
            return StubServer.fail(0, "申请类型不正确");
        }
        JsonArray out = new JsonArray();
        synchronized (DoorRoutes.class) {
            for (JsonObject a : applications(server)) {
                if (type.equals(a.get("key_type").getAsString())) {
                    out.add(a.deepCopy());
                }
            }
        }
        return StubServer.ok(out);
    }

    /** An Ezviz reply: {"code"[, "data"]}. */
    private static JsonObject ezviz(String code, JsonElement data) {
        // Unlike the Ezviz open API, whose replies also carry a msg text beside code and data,
        // this stub answers with code and data only.
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        return o;
    }

    private static JsonElement ezvizToken(StubServer server, StubServer.Request req) {
        JsonObject app = server.data("door").getAsJsonObject("ezviz");
        if (!app.get("appKey").getAsString().equals(req.param("appKey", ""))
                || !app.get("appSecret").getAsString().equals(req.param("appSecret", ""))) {
            // appKey and appSecret do not match
            return ezviz("10030", null);
        }
        String token = "at." + UUID.randomUUID().toString().replace("-", "");
        long expireTime = System.currentTimeMillis() + TOKEN_LIFE;
        tokens.put(token, expireTime);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("expireTime", expireTime);
        return ezviz("200", data);
    }

    private static JsonElement ezvizCameras(StubServer server, StubServer.Request req) {
        Long expireTime = tokens.get(req.param("accessToken", ""));
        if (expireTime == null || expireTime < System.currentTimeMillis()) {
            // accessToken expired or never issued
            return ezviz("10002", null);
        }
        int pageSize = req.intParam("pageSize", 10);
        // Ezviz's camera list also returns a page object with the total, page and size, but this
        // stub returns only the cameras of the page, so a caller cannot learn the total from the
        // reply.
        return ezviz("200", StubServer.page(server.data("door").getAsJsonArray("cameras"),
                req.intParam("pageStart", 0) * pageSize, pageSize));
    }
}
