/* Stand-in server (see StubServer): the bill calls of the utilities payment (HydropowerCoalCapture). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

final class BillRoutes {
    private static final AtomicInteger BILLS = new AtomicInteger();

    private BillRoutes() {
    }

    static void register(StubServer server) {
        // The owner and address of a room, and a new save_token for the bill submit.
        server.route("ml_api/user/get_room_info", req -> {
            JsonObject room = room(server, req.param("room_id", ""));
            if (room == null) {
                return StubServer.fail(0, "没有该房间的信息");
            }
            JsonObject roomData = new JsonObject();
            roomData.add("owner_name", room.get("owner_name"));
            roomData.add("room_address", room.get("room_address"));
            JsonObject data = new JsonObject();
            data.add("room_data", roomData);
            data.addProperty("save_token", server.issueSaveToken());
            return StubServer.ok(data);
        });
        // A utilities bill for a room: spends the save_token, returns the new bill's bills_id.
        server.route("ml_api/bill/utilities_submit", req -> {
            if (!server.spendSaveToken(req.param("save_token", null))) {
                return StubServer.fail(4, "save_token 已失效");
            }
            JsonObject room = room(server, req.param("bill[room_id]", ""));
            if (room == null || !room.get("community_id").getAsString().equals(req.param("bill[community_id]", ""))) {
                return StubServer.fail(0, "没有该房间的信息");
            }
            if (req.param("bill[bill_no]", "").trim().isEmpty()) {
                return StubServer.fail(0, "缴费号码不能为空");
            }
            try {
                if (new BigDecimal(req.param("bill[pay_amount]", "").trim()).signum() <= 0) {
                    return StubServer.fail(0, "缴费金额不正确");
                }
            } catch (NumberFormatException e) {
                return StubServer.fail(0, "缴费金额不正确");
            }
            String billsId = new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%06d", BILLS.incrementAndGet());
            return StubServer.ok(new JsonPrimitive(billsId));
        });
    }

    private static JsonObject room(StubServer server, String roomId) {
        for (JsonElement e : server.data("bill").getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("room_id").getAsString().equals(roomId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
