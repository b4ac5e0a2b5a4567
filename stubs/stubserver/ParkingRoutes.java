/* Stand-in server (see StubServer): the parking calls. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ParkingRoutes {
    private ParkingRoutes() {
    }

    static void register(StubServer server) {
        // the member's cars: the plate of each
        server.route("interface/parking/get_my_cars", req -> cars(server, req, false));
        // the member's cars with their state: the car park they are in and since when
        server.route("interface/parking/get_car_state", req -> cars(server, req, true));
    }

    /** The cars of user_id (state 2 without one, state 0 when the member has none). */
    private static JsonElement cars(StubServer server, StubServer.Request req, boolean withState) {
        String userId = req.param("user_id", null);
        if (userId == null) {
            return StubServer.fail(2, "请先登录");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : server.data("parking").getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (!userId.equals(car.get("user_id").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("car_number", car.get("car_number").getAsString());
            if (withState) {
                boolean parked = car.has("park_name");
                row.addProperty("state", parked ? "在场" : "未入场");
                row.addProperty("park_name", parked ? car.get("park_name").getAsString() : "");
                row.addProperty("in_time", parked ? car.get("in_time").getAsString() : "");
            }
            out.add(row);
        }
        return out.size() == 0 ? StubServer.fail(0, "暂无车辆") : StubServer.ok(out);
    }
}
