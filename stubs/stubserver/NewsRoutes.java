/* Stand-in server (see StubServer): the news calls (headlines, paged) and admin.example's covid figures. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StubServer server) {
        JsonObject data = server.data("news");
        // the articles of sort_id, newest first, a page from start_num, grouped by their date:
        // {"headlines":[{"date":d,"list":[article...]}...]}
        server.route("ml_api/news/headlines_more", req -> {
            JsonObject user = server.data("user");
            if (!req.param("user_id", "").equals(user.get("member_id").getAsString())
                    || !req.param("session_key", "").equals(user.get("session_key").getAsString())) {
                return StubServer.fail(0, "登录已失效，请重新登录");
            }
            String sortId = req.param("sort_id", "");
            JsonArray sorted = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("articles")) {
                if (sortId.equals(e.getAsJsonObject().get("sort_id").getAsString())) {
                    sorted.add(e);
                }
            }
            JsonArray page = StubServer.page(sorted, req.intParam("start_num", 0), req.intParam("per_pager_nums", 10));
            JsonArray headlines = new JsonArray();
            JsonObject group = null;
            for (JsonElement e : page) {
                JsonObject article = e.getAsJsonObject();
                article.remove("sort_id");
                String date = article.get("date").getAsString();
                if (group == null || !date.equals(group.get("date").getAsString())) {
                    group = new JsonObject();
                    group.addProperty("date", date);
                    group.add("list", new JsonArray());
                    headlines.add(group);
                }
                group.getAsJsonArray("list").add(article);
            }
            JsonObject reply = new JsonObject();
            reply.add("headlines", headlines);
            return StubServer.ok(reply);
        });
        // ?action=covid: {"status":1,"data":{guonei_/guowai_ sureing (still ill), sured, live, die; end_time}}
        server.route("/covid/covid.php", req -> {
            JsonObject reply = new JsonObject();
            if (!"covid".equals(req.param("action", ""))) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", "unknown action");
                return reply;
            }
            JsonObject covid = data.getAsJsonObject("covid");
            JsonObject figures = new JsonObject();
            for (String area : new String[]{"guonei", "guowai"}) {
                JsonObject f = covid.getAsJsonObject(area);
                long sured = f.get("sured").getAsLong();
                long live = f.get("live").getAsLong();
                long die = f.get("die").getAsLong();
                figures.addProperty(area + "_sureing", String.valueOf(sured - live - die));
                figures.addProperty(area + "_sured", String.valueOf(sured));
                figures.addProperty(area + "_live", String.valueOf(live));
                figures.addProperty(area + "_die", String.valueOf(die));
            }
            figures.addProperty("end_time", covid.get("end_time").getAsString());
            reply.addProperty("status", 1);
            reply.add("data", figures);
            return reply;
        });
    }
}
