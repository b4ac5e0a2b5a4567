/* Stand-in server (see StubServer): the property calls. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class PropertyRoutes {
    private PropertyRoutes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data("property");
        // the property card of the community sent, with the titles of that community's notices
        server.route("ml_api/property/intro", req -> {
            String communityId = req.param("community_id", "");
            JsonObject property = find(data.getAsJsonArray("properties"), "community_id", communityId);
            if (property == null) {
                return StubServer.fail(0, "该小区暂无物业信息");
            }
            JsonObject card = property.deepCopy();
            JsonArray roll = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (communityId.equals(notice.get("community_id").getAsString())) {
                    JsonObject line = new JsonObject();
                    line.add("article_id", notice.get("article_id"));
                    line.add("article_title", notice.get("article_title"));
                    roll.add(line);
                }
            }
            card.add("roll_notice", roll);
            return StubServer.ok(card);
        });
        server.route("ml_api/property/notice_detail", req -> {
            JsonObject notice = find(data.getAsJsonArray("notices"), "article_id", req.param("article_id", ""));
            return notice == null ? StubServer.fail(0, "该公告不存在") : StubServer.ok(notice);
        });
        // the invitation: the share text, with the inviting user in the link
        server.route("ml_api/share/share_reg", req -> {
            String userId = req.param("user_id", "");
            if (userId.isEmpty()) {
                return StubServer.fail(0, "请先登录");
            }
            JsonObject share = data.getAsJsonObject("share").deepCopy();
            share.addProperty("url", share.get("url").getAsString() + "?invite=" + userId
                    + "&community_id=" + req.param("community_id", ""));
            return StubServer.ok(share);
        });
        // the user's repair orders; post_time is the order's age in hours before now
        server.route("ml_api/repair/repair_list", req -> {
            String userId = req.param("user_id", "");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            synchronized (data) {
                for (JsonElement e : data.getAsJsonArray("repairs")) {
                    JsonObject order = e.getAsJsonObject();
                    if (userId.equals(order.get("member_id").getAsString())) {
                        JsonObject row = order.deepCopy();
                        long hours = row.remove("age_hours").getAsLong();
                        row.addProperty("post_time", format.format(new Date(System.currentTimeMillis() - hours * 3600_000L)));
                        list.add(row);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("repair_data", list);
            return StubServer.ok(reply);
        });
        server.route("ml_api/repair/cancel_repair", req -> operate(data, req, "已取消", "订单已取消",
                Arrays.asList("未处理", "处理中", "已分配", "已处理")));
        server.route("ml_api/repair/check_repair", req -> operate(data, req, "已完成", "验收成功",
                Arrays.asList("处理中", "已分配", "已处理")));
        server.route("ml_api/repair/del_repair", req -> operate(data, req, null, "订单已删除",
                Arrays.asList("已完成", "已取消")));
    }

    /** Moves the user's order to status (null: deletes it) when its status is one of from. */
    private static JsonObject operate(JsonObject data, StubServer.Request req, String status, String done, List<String> from) {
        synchronized (data) {
            JsonArray repairs = data.getAsJsonArray("repairs");
            JsonObject order = find(repairs, "repair_id", req.param("repair_id", ""));
            if (order == null || !order.get("member_id").getAsString().equals(req.param("user_id", ""))) {
                return StubServer.fail(0, "订单不存在");
            }
            if (!from.contains(order.get("repair_status").getAsString())) {
                return StubServer.fail(0, "订单" + order.get("repair_status").getAsString() + ",不能这样操作");
            }
            if (status == null) {
                repairs.remove(order);
            } else {
                order.addProperty("repair_status", status);
            }
            return StubServer.ok(new JsonPrimitive(done));
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
