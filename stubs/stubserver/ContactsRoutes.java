/* Stand-in server (see StubServer): the contacts calls (friends list, who viewed me), paged. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ContactsRoutes {
    private ContactsRoutes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data("contacts");
        // the member's friends from start_num: relation friend_id, the friend's id (my_friend_id) and profile
        server.route("ml_api/user/friends_list", req -> {
            JsonObject member = member(server, data, req);
            if (member == null) {
                return StubServer.fail(0, "登录已失效，请重新登录");
            }
            JsonArray friends = member.getAsJsonArray("friends");
            if (friends.size() == 0) {
                return StubServer.fail(0, "您还没有添加好友");
            }
            JsonArray page = new JsonArray();
            for (JsonElement e : StubServer.page(friends, req.intParam("start_num", 0), req.intParam("per_pager_nums", 10))) {
                JsonObject relation = e.getAsJsonObject();
                String id = relation.get("member_id").getAsString();
                JsonObject row = profile(data, id);
                row.add("friend_id", relation.get("friend_id"));
                row.addProperty("my_friend_id", id);
                page.add(row);
            }
            return StubServer.ok(page);
        });
        // who viewed the member, newest first, from start_num; is_friend / is_at: whether the member
        // has them as a friend / follows them ("1" or "0")
        server.route("ml_api/user/seen_me", req -> {
            JsonObject member = member(server, data, req);
            if (member == null) {
                return StubServer.fail(0, "登录已失效，请重新登录");
            }
            JsonArray page = new JsonArray();
            for (JsonElement e : StubServer.page(member.getAsJsonArray("seen_me"), req.intParam("start_num", 0), req.intParam("per_pager_nums", 20))) {
                String id = e.getAsString();
                JsonObject row = profile(data, id);
                row.addProperty("member_id", id);
                boolean friend = false;
                for (JsonElement f : member.getAsJsonArray("friends")) {
                    friend |= id.equals(f.getAsJsonObject().get("member_id").getAsString());
                }
                row.addProperty("is_friend", friend ? "1" : "0");
                row.addProperty("is_at", member.getAsJsonArray("follows").contains(e) ? "1" : "0");
                page.add(row);
            }
            return StubServer.ok(page);
        });
    }

    /** The member user_id whose session_key is right (the signed-in user's is in user.json), or null. */
    private static JsonObject member(StubServer server, JsonObject data, StubServer.Request req) {
        String userId = req.param("user_id", "");
        JsonObject member = data.getAsJsonObject("members").getAsJsonObject(userId);
        if (member == null) {
            return null;
        }
        JsonObject user = server.data("user");
        JsonElement session = member.has("session_key") ? member.get("session_key")
                : userId.equals(user.get("member_id").getAsString()) ? user.get("session_key") : null;
        return session != null && session.getAsString().equals(req.param("session_key", "")) ? member : null;
    }

    private static JsonObject profile(JsonObject data, String id) {
        return data.getAsJsonObject("people").getAsJsonObject(id).deepCopy();
    }
}
