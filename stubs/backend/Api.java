package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in backend's HTTP API (see BackendServer): the game server's state in memory, loaded
 * from seed.json, and one handler per /mobile/... path that the app's jobs call. Each reply is the
 * envelope {code, success, message, data} that the app's JsonResponseHandler reads: code 1 is done,
 * 102 is a message to show, 10 is a missing or ended session, 50009 an order still unpaid.
 * The feature switches (recharge/enable, sign/enable, ...) answer the seed's "switches" as they stand.
 */
public class Api {

    interface Handler {
        Object handle(Call c);
    }

    /** One request: the signed-in user (or null), the request bean's fields, the reply's message. */
    static class Call {
        JSONObject user;
        JSONObject p;
        String session;
        String newSession;
        String message = "成功";

        JSONObject me() {
            if (user == null) {
                throw new Reply(10, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** A refused request, answered in the envelope with its code and message. */
    static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Result {
        String body;
        String cookie;
        boolean html;
    }

    final String baseUrl;
    private final JSONObject state;
    private final GameSockets sockets;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** The last SMS code sent to each phone number, where a test can read it. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private final Map<String, Integer> tries = new HashMap<String, Integer>();
    private final Map<String, Integer> attends = new HashMap<String, Integer>();
    private final Random random = new Random();
    private int nextId = 10000;

    Api(JSONObject seed, String baseUrl, GameSockets sockets) {
        this.baseUrl = baseUrl;
        this.sockets = sockets;
        this.state = JSONObject.parseObject(seed.toJSONString().replace("{base}", baseUrl));
        // a running one-penny draw ends at lotteryCountdownTime (ms); the seed gives how long from the start
        for (Object o : list("grandPrix")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("grandPrixStatus") == 0) {
                g.put("lotteryCountdownTime", String.valueOf(System.currentTimeMillis() + g.getLongValue("lotteryCountdownTime")));
            }
        }
        routes();
    }

    synchronized Result call(String path, JSONObject p, String session) {
        Call c = new Call();
        c.p = p;
        c.session = session;
        Integer userId = session == null ? null : sessions.get(session);
        c.user = userId == null ? null : user(userId);
        JSONObject envelope = new JSONObject(true);
        Result r = new Result();
        try {
            Handler h = routes.get(path);
            for (String prefix = path; h == null && prefix.contains("/"); ) {
                prefix = prefix.substring(0, prefix.lastIndexOf('/'));
                h = routes.get(prefix);
            }
            Object data;
            if (h != null) {
                data = h.handle(c);
            } else if (state.getJSONObject("switches").containsKey(path)) {
                data = feature(path);
            } else {
                throw new Reply(3, "暂未开放");
            }
            if (data instanceof String) {
                r.body = (String) data;
                r.html = true;
                return r;
            }
            envelope.put("code", 1);
            envelope.put("success", true);
            envelope.put("message", c.message);
            envelope.put("data", data == null ? new JSONObject() : data);
        } catch (Reply e) {
            envelope.put("code", e.code);
            envelope.put("success", false);
            envelope.put("message", e.getMessage());
            envelope.put("data", new JSONObject());
        }
        r.body = envelope.toJSONString();
        r.cookie = c.newSession;
        return r;
    }

    // ------------------------------------------------------------------ state helpers

    JSONArray list(String key) {
        return state.getJSONArray(key);
    }

    static JSONObject find(JSONArray array, String key, Object value) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (String.valueOf(value).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** A feature switch's answer (seed "switches"), where a test can turn it. */
    public JSONObject feature(String path) {
        return state.getJSONObject("switches").getJSONObject(path);
    }

    /** The items of the list that belong to the user (their customerId). */
    private JSONArray mine(String key, JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object o : list(key)) {
            if (((JSONObject) o).getIntValue("customerId") == user.getIntValue("id")) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JSONArray page(JSONArray all, JSONObject p, int defaultSize) {
        int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : defaultSize;
        int from = (Math.max(p.getIntValue("pageNum"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String need(JSONObject p, String key) {
        String v = p.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Reply(102, "缺少参数 " + key);
        }
        return v;
    }

    synchronized JSONObject user(int id) {
        return find(list("users"), "id", id);
    }

    synchronized JSONObject room(int roomId) {
        return find(list("rooms"), "roomId", roomId);
    }

    public synchronized long balance(int userId) {
        return user(userId).getLongValue("balance");
    }

    int catchEvery() {
        return state.getIntValue("catchEvery");
    }

    private JSONObject account(JSONObject u) {
        return obj("id", u.getIntValue("id"), "nickName", u.getString("nickName"), "portrait", u.getString("portrait"),
                "mobile", u.getString("mobile"), "inviteCode", u.getString("inviteCode"), "balance", u.getLongValue("balance"),
                "couponCodeTotal", u.getIntValue("couponCodeTotal"), "fristLogin", u.getIntValue("fristLogin"));
    }

    private JSONObject login(Call c, JSONObject u) {
        c.newSession = UUID.randomUUID().toString().replace("-", "");
        sessions.put(c.newSession, u.getIntValue("id"));
        JSONObject info = account(u);
        u.put("fristLogin", 0);
        return obj("info", info);
    }

    private JSONObject newUser(String nickName, String portrait) {
        int id = ++nextId;
        JSONObject u = obj("id", id, "nickName", nickName, "portrait", portrait == null ? baseUrl + "/images/portrait" + id + ".png" : portrait,
                "mobile", "", "inviteCode", "I" + id, "balance", state.getLongValue("newUserCoins"), "couponCodeTotal", 0,
                "fristLogin", 1, "reserve", 0, "luckTicketNumber", 0, "signDays", 0, "lastSign", "", "collections", new JSONArray());
        list("users").add(u);
        return u;
    }

    private void pay(JSONObject u, long coins) {
        if (u.getLongValue("balance") < coins) {
            throw new Reply(102, "金币不足，请先充值");
        }
        credit(u, -coins, "邮费");
    }

    /** Changes the user's balance by the coins and writes the change, newest first, in the coin log (customer/getCustomerPointLog). */
    private void credit(JSONObject u, long coins, String type) {
        u.put("balance", u.getLongValue("balance") + coins);
        list("pointLog").add(0, obj("customerId", u.getIntValue("id"), "availableAmount", u.getLongValue("balance"), "createTime", now(),
                "remark", (coins < 0 ? "" : "+") + coins + "钻", "type", type));
    }

    private String checkSms(JSONObject p) {
        String mobile = need(p, "mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(p.getString("smsCode"))) {
            throw new Reply(102, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    /** An order that the billing stand-ins leave unpaid: what it buys is given only once it is paid. */
    private JSONObject order(JSONObject u, String kind, double rmb, JSONObject what) {
        String id = "O" + (++nextId);
        orders.put(id, obj("orderId", id, "customerId", u.getIntValue("id"), "kind", kind, "rmb", rmb, "what", what, "paid", false));
        return obj("orderId", id, "rmb", rmb,
                "payResponse", obj("mwebUrl", baseUrl + "/mobile/pay/h5?orderId=" + id),
                "payInfo", obj("payodid", id, "orderInfo", "out_trade_no=" + id + "&total_amount=" + rmb + "&notify_url=" + baseUrl + "/mobile/pay/notify"),
                "enough", 0);
    }

    /** The prizes of a paid lucky-box order: one gift of the box for each box bought, drawn once. */
    private JSONArray drawBoxes(JSONObject u, String orderId) {
        JSONObject o = orders.get(orderId);
        if (o == null || o.getIntValue("customerId") != u.getIntValue("id") || !"luckyBox".equals(o.getString("kind"))) {
            throw new Reply(102, "订单不存在");
        }
        if (!o.getBooleanValue("paid")) {
            throw new Reply(50009, "订单未支付");
        }
        if (!o.containsKey("prizes")) {
            JSONObject box = find(list("luckyBoxes"), "boxId", o.getJSONObject("what").getString("luckBoxId"));
            JSONArray gifts = box.getJSONArray("giftList");
            JSONArray prizes = new JSONArray();
            JSONArray boxIds = o.getJSONObject("what").getJSONArray("boxIds");
            for (int i = 0; i < (boxIds == null ? 1 : boxIds.size()); i++) {
                JSONObject gift = gifts.getJSONObject(random.nextInt(gifts.size()));
                JSONObject prize = obj("rewordId", String.valueOf(++nextId), "customerId", u.getIntValue("id"), "toyId", gift.getString("giftId"),
                        "title", gift.getString("giftTitle"), "pic", gift.getString("giftPicture"), "recycleCost", box.getString("recycleCost"),
                        "timeString", now(),
                        "rewardStatus", 2, "repertoryType", 1, "grabType", 0);
                list("boxRewards").add(prize);
                prizes.add(prize);
            }
            o.put("prizes", prizes);
        }
        return o.getJSONArray("prizes");
    }

    /** Gives what a paid order buys: a recharge's diamonds, a postage's mailing, a mail ticket, a store item, a one-penny draw. */
    private void deliver(JSONObject o) {
        JSONObject u = user(o.getIntValue("customerId"));
        JSONObject what = o.getJSONObject("what");
        if ("recharge".equals(o.getString("kind"))) {
            o.put("add", what.getLongValue("diamondNumber"));
            credit(u, what.getLongValue("diamondNumber"), "充值");
        } else if ("mailTicketGift".equals(o.getString("kind")) || "mailTicket".equals(o.getString("kind"))) {
            u.put("couponCodeTotal", u.getIntValue("couponCodeTotal") + 1);
            if ("mailTicketGift".equals(o.getString("kind"))) {
                o.put("add", feature("customer/mailTicketGiftShow").getLongValue("diamondNumber"));
                credit(u, o.getLongValue("add"), "邮寄券礼包");
                u.put("mailTicketGiftPaid", true);
            }
        } else if ("postage".equals(o.getString("kind"))) {
            for (Object g : gifts(u, what)) {
                ((JSONObject) g).put("rewardStatus", 0);
            }
        } else if ("store".equals(o.getString("kind"))) {
            list("rewards").add(obj("rewordId", String.valueOf(++nextId), "customerId", u.getIntValue("id"), "toyId", what.getString("toyId"),
                    "title", what.getString("toyTitle"), "pic", what.getString("coverPic"), "rewardStatus", 0, "grabType", 2));
        } else if ("grandPrix".equals(o.getString("kind"))) {
            attends.put(attendKey(u, what), what.getIntValue("lotteryType"));
        }
    }

    // ------------------------------------------------------------------ games (control socket)

    synchronized String newGame(int customerId, int roomId) {
        String code = "G" + (++nextId);
        games.put(code, obj("gameUniqueCode", code, "customerId", customerId, "roomId", roomId, "result", "READY", "steps", 0));
        return code;
    }

    /** Charges the play; the new balance, -1 when the coins do not reach, -2 for a game or room it does not know. */
    synchronized long startGame(String code) {
        JSONObject g = games.get(code);
        if (g == null || room(g.getIntValue("roomId")) == null) {
            return -2;
        }
        JSONObject u = user(g.getIntValue("customerId"));
        long price = room(g.getIntValue("roomId")).getLongValue("price");
        if (u.getLongValue("balance") < price) {
            return -1;
        }
        credit(u, -price, "抓娃娃");
        g.put("result", "PLAYING");
        return u.getLongValue("balance");
    }

    synchronized void steer(String code, String direction) {
        JSONObject g = games.get(code);
        if (g != null) {
            g.put("steps", g.getIntValue("steps") + 1);
        }
    }

    synchronized int countTry(int customerId, int roomId) {
        String key = customerId + "/" + roomId;
        int n = tries.containsKey(key) ? tries.get(key) + 1 : 1;
        tries.put(key, n);
        return n;
    }

    /** Ends a game; a won one puts the room's toy among the user's gifts. */
    synchronized boolean endGame(String code, boolean won) {
        JSONObject g = games.get(code);
        if (g == null || !"PLAYING".equals(g.getString("result"))) {
            if (g != null) {
                g.put("result", "CATCH_FAILED");
            }
            return false;
        }
        g.put("result", won ? "CATCH_SUCCESS" : "CATCH_FAILED");
        JSONObject room = room(g.getIntValue("roomId"));
        JSONObject u = user(g.getIntValue("customerId"));
        JSONObject record = obj("customerId", u.getIntValue("id"), "nickName", u.getString("nickName"), "portrait", u.getString("portrait"),
                "roomId", room.getIntValue("roomId"), "toyId", room.getIntValue("toyId"),
                "startTime", now());
        list("records").add(record);
        if (won) {
            list("rewards").add(obj("rewordId", String.valueOf(++nextId), "customerId", u.getIntValue("id"), "roomId", room.getIntValue("roomId"),
                    "toyId", room.getString("toyId"), "title", room.getString("title"), "pic", room.getString("coverPic"),
                    "recycleCost", room.getString("recycleCost"), "timeString", now(),
                    "rewardStatus", 2, "repertoryType", 1, "grabType", 0));
        }
        return won;
    }

    synchronized JSONObject playing(int customerId) {
        for (JSONObject g : games.values()) {
            if (g.getIntValue("customerId") == customerId && "PLAYING".equals(g.getString("result"))) {
                return g;
            }
        }
        return null;
    }

    /** The user who plays in the room now, or null. */
    synchronized JSONObject player(int roomId) {
        for (JSONObject g : games.values()) {
            if (g.getIntValue("roomId") == roomId && "PLAYING".equals(g.getString("result"))) {
                return user(g.getIntValue("customerId"));
            }
        }
        return null;
    }

    /** GET /mobile/download/app (the apk) or download/patch (the Tinker patch) of the newest version: a zip whose manifest names it. */
    synchronized byte[] download(String what) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(b);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\r\nImplementation-Title: " + what + "\r\nImplementation-Version: "
                + list("versions").getJSONObject(0).getString("mayVersion") + "\r\n").getBytes(StandardCharsets.UTF_8));
        zip.close();
        return b.toByteArray();
    }

    // ------------------------------------------------------------------ routes

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // ---- sign-in and account
        on("auth/sms", c -> {
            String mobile = need(c.p, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Reply(102, "手机号码格式不正确");
            }
            smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
            c.message = "验证码已发送";
            return null;
        });
        on("auth/smsLogin", c -> {
            String mobile = checkSms(c.p);
            JSONObject u = find(list("users"), "mobile", mobile);
            if (u == null) {
                u = newUser("玩家" + mobile.substring(7), null);
                u.put("mobile", mobile);
            }
            return login(c, u);
        });
        Handler openLogin = c -> {
            String openId = c.p.getString("openId") != null ? c.p.getString("openId") : need(c.p, "unionId");
            JSONObject u = find(list("users"), "openId", openId);
            if (u == null) {
                u = newUser(c.p.getString("nickName") != null ? c.p.getString("nickName") : "玩家", c.p.getString("portrait"));
                u.put("openId", openId);
            }
            return login(c, u);
        };
        on("appWXLogin", openLogin);
        on("appHWLogin", openLogin);
        on("logout", c -> {
            sessions.remove(c.session);
            return null;
        });
        on("customer/phone", c -> obj("show", c.me().getString("mobile").isEmpty(), "phoneAward", state.getIntValue("phoneAward")));
        Handler bindPhone = c -> {
            JSONObject u = c.me();
            String mobile = checkSms(c.p);
            boolean first = u.getString("mobile").isEmpty();
            u.put("mobile", mobile);
            if (first) {
                credit(u, state.getIntValue("phoneAward"), "绑定手机");
            }
            return obj("whether", first, "balance", u.getLongValue("balance"), "phoneAward", first ? state.getIntValue("phoneAward") : 0);
        };
        on("customer/phoneAward", bindPhone);
        on("bindMobile", bindPhone);
        on("customer/updateNickName", c -> {
            c.me().put("nickName", need(c.p, "nickName"));
            return obj("result", true);
        });
        on("customer/getCustomerPointLog", c -> obj("list", page(mine("pointLog", c.me()), c.p, 20)));
        on("ticket/cashTicketList", c -> obj("cashTicketList", mine("coupons", c.me())));
        on("nationalAreaJson", c -> obj("cityList", list("cities")));

        // ---- home
        on("index/index", c -> index(c, c.me()));
        on("index/touristIndex", c -> index(c, null));
        on("collection/index", c -> index(c, c.me()));
        on("index/diamond", c -> obj("balance", c.me().getLongValue("balance")));
        on("push/announce", c -> {
            // the newest notice pops up once for each user: size 1 while the user has not seen it
            JSONArray notices = list("notices");
            JSONObject u = c.me();
            boolean fresh = !notices.isEmpty() && !u.getBooleanValue("noticeSeen");
            u.put("noticeSeen", true);
            return obj("show", fresh, "size", fresh ? 1 : 0, "announceData", fresh ? notices.get(0) : null);
        });
        on("push/announceList", c -> obj("list", page(list("notices"), c.p, 20)));
        on("app/version/upToDate", c -> obj("appVersions", list("versions")));
        on("PushFeedback/feedback", c -> {
            list("pushFeedbacks").add(c.p);
            return null;
        });
        on("app/androidSplash", c -> state.getJSONObject("splash"));

        // ---- rooms and play
        on("room/detail", c -> {
            JSONObject u = c.me();
            JSONObject room = room(c.p.getIntValue("roomId"));
            if (room == null) {
                throw new Reply(102, "房间不存在");
            }
            JSONObject detail = (JSONObject) room.clone();
            detail.put("roomTitle", room.getString("title"));
            detail.put("controlIp", BackendServer.HOST);
            detail.put("controlPort", sockets.controlPort());
            detail.put("myInfo", account(u));
            detail.put("collected", u.getJSONArray("collections").contains(room.getIntValue("roomId")));
            detail.put("shareInfo", state.get("shareInfo"));
            detail.put("inviteShareInfo", state.getJSONObject("shareInfo").clone());
            return obj("detail", detail);
        });
        Handler playGate = c -> {
            JSONObject room = room(c.p.getIntValue("roomId"));
            boolean enough = room != null && c.me().getLongValue("balance") >= room.getLongValue("price");
            return obj("playGameEnableResult", enough, "description", enough ? "" : "金币不足，请先充值");
        };
        on("astrict/playGameEnable", playGate);
        on("playGame", playGate);
        on("gameResult/query", c -> {
            JSONObject g = games.get(need(c.p, "gameUniqueCode"));
            return obj("result", g == null ? "CATCH_UNKNOWN" : g.getString("result"));
        });
        on("gameRecord/getRecentRecords", c -> {
            JSONArray out = new JSONArray();
            for (Object o : list("records")) {
                if (((JSONObject) o).getIntValue("roomId") == c.p.getIntValue("roomId")) {
                    out.add(0, o);
                }
            }
            return obj("gameRoomRecordVos", page(out, c.p, 20));
        });
        on("account/othersReward", c -> obj("list", mine("rewards", user(c.p.getIntValue("customerId")) == null ? c.me() : user(c.p.getIntValue("customerId")))));
        on("collection/add", c -> {
            JSONArray mine = c.me().getJSONArray("collections");
            if (!mine.contains(c.p.getIntValue("roomId"))) {
                mine.add(c.p.getIntValue("roomId"));
            }
            return null;
        });
        on("collection/del", c -> {
            c.me().getJSONArray("collections").remove((Object) c.p.getIntValue("roomId"));
            return null;
        });
        on("toy/detail", c -> "<html><body>娃娃详情</body></html>");
        // the pages the lipstick, grand-prix and questionnaire entries open
        on("lipstick/game", c -> "<html><body>口红机</body></html>");
        on("grandPrix/game", c -> "<html><body>积分大奖赛</body></html>");
        on("questionnaire/game", c -> "<html><body>问卷调查</body></html>");
        // the limited-time offer runs for the seed's endTime (ms) from each ask
        on("recharge/cheapenIsShow", c -> {
            JSONObject reply = (JSONObject) feature("recharge/cheapenIsShow").clone();
            reply.put("endTime", System.currentTimeMillis() + reply.getLongValue("endTime"));
            return reply;
        });

        // ---- coins and recharge: orders stay unpaid until the billing notifies a payment (pay/notify)
        Handler packages = c -> obj("list", list("recharges"), "board", list("banners"), "isSendPoints", false, "showlocalDiamondNum", true, "tempDiscount", "");
        on("recharge/list", packages);
        on("recharge/lotteryList", packages);
        Handler rechargeOrder = c -> {
            JSONObject pack = find(list("recharges"), "rechargeInfoId", need(c.p, "infoId"));
            if (pack == null) {
                throw new Reply(102, "充值套餐不存在");
            }
            return order(c.me(), "recharge", pack.getDoubleValue("nowPrice"), pack);
        };
        on("recharge/orderTimeLimited", rechargeOrder);
        on("recharge/order", rechargeOrder);
        Handler paid = c -> {
            JSONObject o = orders.get(need(c.p, "orderId"));
            if (o == null) {
                throw new Reply(102, "订单不存在");
            }
            if (!o.getBooleanValue("paid")) {
                throw new Reply(50009, "订单未支付");
            }
            return obj("orderId", o.getString("orderId"), "rmb", o.getDoubleValue("rmb"), "balance", c.me().getLongValue("balance"), "add", o.getLongValue("add"));
        };
        on("recharge/query", paid);
        on("newRecharge/query", paid);
        on("pay/h5", c -> "<html><body>订单 " + c.p.getString("orderId") + " 等待支付</body></html>");
        // the billing server's notice that an order is paid (the billing stand-ins send it only when a test paid)
        on("pay/notify", c -> {
            JSONObject o = orders.get(need(c.p, "out_trade_no"));
            if (o != null && !o.getBooleanValue("paid")) {
                o.put("paid", true);
                deliver(o);
            }
            return "success";
        });
        on("recharge/payMailTicketGift", c -> order(c.me(), "mailTicketGift", feature("customer/mailTicketGiftShow").getDoubleValue("money"), null));
        on("recharge/mailTickeOrder", c -> order(c.me(), "mailTicket", state.getDoubleValue("mailFeeRmb"), null));
        on("customer/mailTicketGiftShow", c -> {
            JSONObject gift = (JSONObject) feature("customer/mailTicketGiftShow").clone();
            if (c.user != null && c.user.getBooleanValue("mailTicketGiftPaid")) {
                gift.put("isShow", false);
                gift.put("paySuccess", true);
            }
            return gift;
        });
        on("customer/getMailTicketNumber", c -> obj("mailTicketNumber", c.me().getIntValue("couponCodeTotal")));
        on("box/user/query", c -> obj("userBox", boxes()));
        // type 0 asks the box state, type 1 opens the box that can be opened; the next comes nextBoxAfter (ms) after the last
        on("box/user/open", c -> {
            JSONObject box = boxes().getJSONObject(0);
            for (Object o : list("boxes")) {
                if (((JSONObject) o).getIntValue("mayOpenNum") > 0) {
                    box = (JSONObject) o;
                    break;
                }
            }
            if (c.p.getIntValue("type") == 0) {
                return obj("userBox", box.toJSONString(), "balance", c.me().getLongValue("balance"));
            }
            if (box.getIntValue("mayOpenNum") <= 0) {
                throw new Reply(102, "宝箱还不能开启");
            }
            box.put("mayOpenNum", box.getIntValue("mayOpenNum") - 1);
            box.put("nextBoxAt", System.currentTimeMillis() + box.getLongValue("nextBoxAfter"));
            boxes();
            JSONObject u = c.me();
            credit(u, box.getLongValue("diamonds"), "开宝箱");
            JSONObject opened = (JSONObject) box.clone();
            opened.put("rewardJson", obj("diamonds", box.getLongValue("diamonds"), "balance", u.getLongValue("balance"),
                    "couponCode", 0, "couponCodeTotal", 0).toJSONString()); // a box of diamonds: no postage tickets (couponCodeTotal 1 says some came)
            return obj("userBox", opened.toJSONString(), "balance", u.getLongValue("balance"));
        });
        // the flop draw after a game: with the switch on, one of the seed's lotteryRewards is drawn and its coins credited
        on("lottery/list", c -> {
            JSONObject show = feature("lottery/list");
            if (show.getIntValue("isShow") == 0) {
                return show;
            }
            JSONObject u = c.me();
            JSONArray rewards = list("lotteryRewards");
            int won = random.nextInt(rewards.size());
            credit(u, rewards.getJSONObject(won).getLongValue("coins"), "翻牌奖励");
            JSONArray cards = new JSONArray();
            for (int i = 0; i < rewards.size(); i++) {
                JSONObject card = (JSONObject) rewards.getJSONObject(i).clone();
                card.put("balance", u.getLongValue("balance"));
                card.put("lotteryCustomerRewardId", String.valueOf(++nextId));
                cards.add(card);
            }
            return obj("isShow", 1, "obtainRewardIndex", won, "lotteryRewords", cards);
        });
        on("box/user/recharge", c -> order(c.me(), "box", state.getDoubleValue("mailFeeRmb"), null));
        on("sign/enable", c -> {
            JSONObject u = c.me();
            boolean signed = today().equals(u.getString("lastSign"));
            return obj("signVo", obj("show", !signed, "successionDay", u.getIntValue("signDays"),
                    "gradeCode", u.getIntValue("signDays") % 7, "gradeawards", list("signAwards")));
        });
        on("sign/sign", c -> {
            JSONObject u = c.me();
            if (today().equals(u.getString("lastSign"))) {
                throw new Reply(102, "今天已经签到过了");
            }
            u.put("lastSign", today());
            u.put("signDays", u.getIntValue("signDays") + 1);
            JSONObject award = list("signAwards").getJSONObject((u.getIntValue("signDays") - 1) % 7);
            credit(u, award.getLongValue("availablePoints"), "签到");
            JSONObject reply = (JSONObject) award.clone();
            reply.put("successionDay", u.getIntValue("signDays"));
            reply.put("balance", u.getLongValue("balance"));
            return obj("signInVo", reply);
        });
        // the reward for praising the app once: enable offers it, balance gives it when the user says he did
        on("reputation/enable", c -> obj("show", !c.me().getBooleanValue("praised"), "reward", state.getIntValue("praiseReward")));
        on("reputation/balance", c -> {
            JSONObject u = c.me();
            boolean given = c.p.getIntValue("whether") == 1 && !u.getBooleanValue("praised");
            if (given) {
                u.put("praised", true);
                credit(u, state.getIntValue("praiseReward"), "好评奖励");
            }
            return obj("whether", given, "balance", u.getLongValue("balance"));
        });

        // ---- won gifts, addresses and mail
        on("account/reward", c -> {
            JSONObject u = c.me();
            JSONArray waiting = new JSONArray();
            for (Object o : mine("rewards", u)) {
                if (((JSONObject) o).getIntValue("rewardStatus") == 2) {
                    // each gift carries the share info that its detail's 分享 reads, as the room detail does (a copy each: fastjson writes a repeated object as a $ref)
                    JSONObject gift = (JSONObject) ((JSONObject) o).clone();
                    gift.put("shareInfo", state.getJSONObject("shareInfo").clone());
                    waiting.add(gift);
                }
            }
            return obj("rewards", page(waiting, c.p, 50), "balance", u.getLongValue("balance"), "ticketCount", u.getIntValue("couponCodeTotal"),
                    "deadlineTimestamps", 0);
        });
        on("account/rewardHistory", c -> obj("list", page(mine("rewards", c.me()), c.p, 20)));
        on("account/recycle", c -> {
            JSONObject u = c.me();
            JSONObject gift = prize(u, need(c.p, "rewordId"));
            if (gift == null || gift.getIntValue("rewardStatus") != 2) {
                throw new Reply(102, "礼品不能兑换");
            }
            gift.put("rewardStatus", 1);
            credit(u, gift.getLongValue("recycleCost"), "兑换");
            c.message = "已兑换 " + gift.getLongValue("recycleCost") + " 金币";
            return obj("balance", u.getLongValue("balance"));
        });
        on("address/list", c -> obj("list", mine("addresses", c.me())));
        on("address/add", c -> {
            JSONObject a = address(new JSONObject(true), c.p);
            a.put("id", ++nextId);
            a.put("customerId", c.me().getIntValue("id"));
            a.put("isDefault", mine("addresses", c.me()).isEmpty());
            list("addresses").add(a);
            return obj("id", a.getIntValue("id"));
        });
        on("address/edit", c -> {
            address(myAddress(c), c.p);
            return null;
        });
        on("address/del", c -> {
            list("addresses").remove(myAddress(c));
            return null;
        });
        Handler fee = c -> mailFee(c.me(), c.p);
        on("check/mailFee", fee);
        on("check/countOrderMailFee", fee);
        on("account/checkIdCarder", fee);
        on("luckyBox/verifyLuckBoxRewards", fee);
        on("mail", c -> mail(c.me(), c.p));
        on("luckyBox/luckBoxMail", c -> mail(c.me(), c.p));
        on("account/payPostage", c -> {
            if (!java.util.Arrays.asList("ALIPAY", "ANDROID_WE_CHAT_H5", "HUAWEI").contains(c.p.getString("paymentTypeEnum"))) {
                return mail(c.me(), c.p);
            }
            myAddress(c);
            if (mailFee(c.me(), c.p).getLongValue("needBalance") == 0) {
                throw new Reply(102, "无需支付邮费");
            }
            JSONObject postage = order(c.me(), "postage", state.getDoubleValue("mailFeeRmb"), c.p);
            postage.put("isStockout", 1);
            return postage;
        });

        // ---- lucky boxes
        on("luckyBox/luckyBoxList", c -> obj("list", list("luckyBoxes")));
        // the page a box's rules name
        on("luckyBox/rules", c -> "<html><body>每次抽取一个盲盒</body></html>");
        on("luckyBox/luckyBoxDetaile", c -> {
            JSONObject box = find(list("luckyBoxes"), "boxId", need(c.p, "luckBoxId"));
            if (box == null) {
                throw new Reply(102, "福袋不存在");
            }
            JSONArray slots = new JSONArray();
            for (int i = 1; i <= box.getIntValue("prizeNumber"); i++) {
                slots.add(obj("boxId", i, "typeBox", box.getIntValue("typeBox"), "number", i));
            }
            return obj("price", box.get("price"), "rules", box.get("rules"), "discountedPrice", box.get("discountedPrice"),
                    "discountedGoodsNumber", box.get("discountedGoodsNumber"), "prizeNumber", box.get("prizeNumber"),
                    "boxList", slots, "giftList", box.get("giftList"));
        });
        on("luckyBox/luckyBoxDisplay", c -> {
            JSONObject box = find(list("luckyBoxes"), "boxId", need(c.p, "luckBoxId"));
            JSONArray pictures = new JSONArray();
            for (int i = 0; box != null && i < box.getJSONArray("giftList").size(); i++) {
                pictures.add(box.getJSONArray("giftList").getJSONObject(i).getString("giftPicture"));
            }
            return obj("displayPicture", pictures, "displayText", box == null ? "" : box.getString("subtitle"));
        });
        on("luckyBox/payLuckyBox", c -> {
            JSONObject box = find(list("luckyBoxes"), "boxId", need(c.p, "luckBoxId"));
            if (box == null) {
                throw new Reply(102, "福袋不存在");
            }
            int count = c.p.getJSONArray("boxIds") == null ? 1 : c.p.getJSONArray("boxIds").size();
            return order(c.me(), "luckyBox", box.getDoubleValue("price") * count, c.p);
        });
        on("luckyBox/customerReward", c -> {
            JSONArray waiting = new JSONArray();
            for (Object o : mine("boxRewards", c.me())) {
                if (((JSONObject) o).getIntValue("rewardStatus") == 2) {
                    waiting.add(o);
                }
            }
            return obj("rewards", waiting, "deadlineTimestamps", 0);
        });
        on("luckyBox/customerRewardOfOrderFormId", c -> obj("rewards", drawBoxes(c.me(), need(c.p, "orderFormId"))));
        on("luckyBox/customerRewardHistory", c -> obj("rewards", page(mine("boxRewards", c.me()), c.p, 20)));

        // ---- one-penny lottery
        on("onePointgrandPrixList", c -> {
            JSONArray open = new JSONArray(), ended = new JSONArray();
            for (Object o : list("grandPrix")) {
                JSONObject g = (JSONObject) o;
                // 我参与的 (grandPrixType 1) lists only the draws the user joined or won
                boolean mine = attends.containsKey(attendKey(c.me(), g)) || won(c.me(), g);
                if (c.p.getIntValue("grandPrixType") != 1 || mine) {
                    (g.getIntValue("grandPrixStatus") == 0 ? open : ended).add(attended(c.me(), g));
                }
            }
            return obj("grandPrixProcessingList", open, "grandPrixEndList", ended, "luckTicketNumber", c.me().getIntValue("luckTicketNumber"),
                    "accumulativeStore", c.me().getString("reserve"));
        });
        on("quaryGrandPrixStatus", c -> {
            JSONObject g = find(list("grandPrix"), "grandPrixId", need(c.p, "grandPrixId"));
            if (g == null) {
                throw new Reply(102, "活动不存在");
            }
            return obj("grandPrix", attended(c.me(), g), "luckTicketNumber", c.me().getIntValue("luckTicketNumber"), "type", g.getIntValue("grandPrixStatus"));
        });
        Handler lucky = c -> {
            JSONObject g = find(list("grandPrix"), "grandPrixId", need(c.p, "grandPrixId"));
            if (g == null || g.getIntValue("grandPrixStatus") != 0) {
                throw new Reply(102, "活动已结束");
            }
            return order(c.me(), "grandPrix", "2".equals(c.p.getString("lotteryType")) ? g.getDoubleValue("luckyAmountTen") : g.getDoubleValue("luckyAmountOne"), c.p);
        };
        on("recharge/luckLottery", lucky);
        on("recharge/luckLotteryNew", c -> {
            JSONObject u = c.me();
            JSONObject g = find(list("grandPrix"), "grandPrixId", need(c.p, "grandPrixId"));
            if (g == null || g.getIntValue("grandPrixStatus") != 0) {
                throw new Reply(102, "活动已结束");
            }
            int tickets = (int) ("2".equals(c.p.getString("lotteryType")) ? g.getDoubleValue("luckyAmountTen") : g.getDoubleValue("luckyAmountOne"));
            if (u.getIntValue("luckTicketNumber") < tickets) {
                throw new Reply(102, "幸运币不足");
            }
            u.put("luckTicketNumber", u.getIntValue("luckTicketNumber") - tickets);
            deliver(obj("customerId", u.getIntValue("id"), "kind", "grandPrix", "what", c.p));
            return obj("luckTicketNumber", u.getIntValue("luckTicketNumber"));
        });
        on("receivePrize", c -> {
            JSONObject g = find(list("grandPrix"), "grandPrixId", need(c.p, "grandPrixId"));
            if (g == null || !won(c.me(), g)) {
                throw new Reply(102, "没有可领取的奖品");
            }
            return null;
        });
        on("store/luckyReserve", c -> obj("show", true, "accumulativeStore", c.me().getString("reserve"), "accountOnePointShow", true));
        on("store/luckyReserveNew", c -> {
            JSONObject reply = (JSONObject) feature("store/luckyReserveNew").clone();
            reply.put("accumulativeStore", c.me().getDoubleValue("reserve"));
            reply.put("luckTicketNumber", c.me().getIntValue("luckTicketNumber"));
            // the app counts down to this moment (ms); the seed gives how long from each ask
            reply.put("lotteryCountdownTime", System.currentTimeMillis() + reply.getLongValue("lotteryCountdownTime"));
            return reply;
        });

        // ---- store
        on("toyShopping/list", c -> obj("toyShoppings", page(list("storeItems"), c.p, 20)));
        on("provisionalOrder/checkIdCarder", c -> {
            JSONObject toy = find(list("storeItems"), "toyId", need(c.p, "toyId"));
            if (toy == null) {
                throw new Reply(102, "商品不存在");
            }
            return obj("toyId", toy.getIntValue("toyId"), "isNeedId", 0, "isStockout", toy.getBooleanValue("storeStatus") ? 0 : 1, "toyShoppingVo", toy);
        });
        on("toyShopping/pay", c -> {
            JSONObject u = c.me();
            JSONObject toy = find(list("storeItems"), "toyId", need(c.p, "toyId"));
            if (toy == null) {
                throw new Reply(102, "商品不存在");
            }
            double price = toy.getDoubleValue("discountPrice");
            if (u.getDoubleValue("reserve") >= price) {
                u.put("reserve", u.getDoubleValue("reserve") - price);
                deliver(obj("customerId", u.getIntValue("id"), "kind", "store", "what", toy));
                return obj("enough", 1);
            }
            return order(u, "store", price, toy);
        });

        // ---- posts and comments
        on("comment/commentList", c -> {
            JSONArray posts = new JSONArray();
            for (Object o : list("comments")) {
                String toyId = c.p.getString("toyId");
                if (toyId == null || toyId.isEmpty() || toyId.equals(((JSONObject) o).getString("toyId"))) {
                    posts.add(0, o);
                }
            }
            JSONObject current = c.p.getString("commentId") == null ? null : find(list("comments"), "commentId", c.p.getString("commentId"));
            return obj("enable", c.user != null && !mine("rewards", c.user).isEmpty(), "descriptions", "抓中娃娃后才能晒单",
                    "commentVoList", page(posts, c.p, 10), "modelBeanCurrent", current);
        });
        on("comment/uploading", c -> {
            JSONObject u = c.me();
            JSONArray pictures = c.p.getJSONArray("picture");
            String pic = baseUrl + "/images/post" + (++nextId) + ".png";
            list("comments").add(obj("commentId", String.valueOf(nextId), "customerId", u.getIntValue("id"), "nickName", u.getString("nickName"),
                    "portrait", u.getString("portrait"), "description", need(c.p, "description"), "toyId", c.p.getString("toyId"),
                    "picture", pictures == null || pictures.isEmpty() ? "" : pic, "thumbnail", pictures == null || pictures.isEmpty() ? "" : pic,
                    "createTime", System.currentTimeMillis(), "browseNumber", 0, "likeNumber", 0, "isLike", 0,
                    "commentReplyNumber", 0, "commentReplyVos", new JSONArray()));
            return null;
        });
        on("comment/setLike", c -> {
            JSONObject post = find(list("comments"), "commentId", need(c.p, "commentId"));
            if (post == null) {
                throw new Reply(102, "晒单不存在");
            }
            int like = "1".equals(c.p.getString("likeType")) ? 1 : 0;
            post.put("likeNumber", Math.max(0, post.getIntValue("likeNumber") + (like == 1 ? 1 : -1)));
            post.put("isLike", like);
            return obj("likeNumber", post.getIntValue("likeNumber"));
        });
        on("comment/setBrowseNumber", c -> {
            JSONObject post = find(list("comments"), "commentId", need(c.p, "commentId"));
            if (post != null) {
                post.put("browseNumber", post.getIntValue("browseNumber") + 1);
            }
            return null;
        });
        on("commentReply/addCommentReply", c -> {
            JSONObject u = c.me();
            JSONObject post = find(list("comments"), "commentId", need(c.p, "commentId"));
            if (post == null) {
                throw new Reply(102, "晒单不存在");
            }
            JSONObject reply = obj("commentReplyId", String.valueOf(++nextId), "commentId", post.getString("commentId"),
                    "customerId", String.valueOf(u.getIntValue("id")), "nickName", u.getString("nickName"), "portrait", u.getString("portrait"),
                    "replyDetails", need(c.p, "replyDetails"), "replyCustomerId", c.p.getString("replyCustomerId"), "createTime", System.currentTimeMillis());
            post.getJSONArray("commentReplyVos").add(reply);
            post.put("commentReplyNumber", post.getJSONArray("commentReplyVos").size());
            return reply;
        });
    }

    private JSONObject index(Call c, JSONObject u) {
        String categoryId = c.p.getString("categoryId");
        JSONArray categories = list("categories");
        JSONArray rooms = new JSONArray();
        boolean known = find(categories, "categoryId", categoryId) != null;
        for (Object o : list("rooms")) {
            JSONObject room = (JSONObject) o;
            if ("0".equals(categoryId) ? u != null && u.getJSONArray("collections").contains(room.getIntValue("roomId"))
                    : !known || find(categories, "categoryId", categoryId).getBooleanValue("all")
                    || categoryId.equals(room.getString("categoryId"))) {
                rooms.add(room);
            }
        }
        int size = c.p.getIntValue("pageSize") > 0 ? c.p.getIntValue("pageSize") : 10;
        JSONArray pageRooms = page(rooms, c.p, size);
        int pageNum = Math.max(c.p.getIntValue("pageNum"), 1);
        return obj("category", categories, "roomList", pageRooms, "banner", list("banners"), "shareInfo", state.get("shareInfo"),
                "account", u == null ? obj("balance", 0) : account(u), "playing", u == null ? null : playing(u.getIntValue("id")),
                "pageSize", size, "haspages", rooms.size() > pageNum * size);
    }

    private JSONObject myAddress(Call c) {
        JSONObject a = find(mine("addresses", c.me()), "id", need(c.p, "addressId"));
        if (a == null) {
            throw new Reply(102, "地址不存在");
        }
        return a;
    }

    private static JSONObject address(JSONObject a, JSONObject p) {
        for (String key : new String[]{"receiver", "mobile", "province", "city", "district"}) {
            a.put(key, need(p, key));
        }
        a.put("idCardNo", p.getString("idCardNo") == null ? "" : p.getString("idCardNo"));
        a.put("addressDetail", need(p, "detail"));
        return a;
    }

    /** The boxes, each with countDownTime, the ms left until its next box once none is left; past that moment it can be opened again. */
    private JSONArray boxes() {
        for (Object o : list("boxes")) {
            JSONObject box = (JSONObject) o;
            long left = box.getLongValue("nextBoxAt") - System.currentTimeMillis();
            if (box.getIntValue("mayOpenNum") == 0 && left <= 0) {
                box.put("mayOpenNum", 1);
            }
            box.put("countDownTime", box.getIntValue("mayOpenNum") == 0 ? left : 0);
        }
        return list("boxes");
    }

    /** One of the user's won gifts or lucky-box prizes. */
    private JSONObject prize(JSONObject u, String rewordId) {
        JSONObject g = find(mine("rewards", u), "rewordId", rewordId);
        return g != null ? g : find(mine("boxRewards", u), "rewordId", rewordId);
    }

    /** The one-penny grand prize that luckRecordId names, won by the user and not yet mailed; null when none is named. */
    private JSONObject grandPrize(JSONObject u, JSONObject p) {
        if (p.getString("luckRecordId") == null || p.getString("luckRecordId").isEmpty()) {
            return null;
        }
        JSONObject g = find(list("grandPrix"), "grandPrixId", p.getString("luckRecordId"));
        if (g == null || !won(u, g) || g.getBooleanValue("mailed")) {
            throw new Reply(102, "没有可领取的奖品");
        }
        return g;
    }

    /** The key of the user's join of the one-penny draw (whose grandPrixId the object names) in attends. */
    private static String attendKey(JSONObject u, JSONObject grandPrix) {
        return u.getIntValue("id") + "/" + grandPrix.getString("grandPrixId");
    }

    /** Whether the one-penny draw is drawn (2) and the user is its winner. */
    private static boolean won(JSONObject u, JSONObject g) {
        return g.getIntValue("grandPrixStatus") == 2 && u.getString("nickName").equals(g.getString("winnerNickName"));
    }

    /**
     * The one-penny item as the user sees it: a running one the user joined is joined (1), with the draw the user took;
     * one the user won and has not mailed waits for the mailing (commentStatus 2).
     */
    private JSONObject attended(JSONObject u, JSONObject g) {
        Integer attendType = attends.get(attendKey(u, g));
        JSONObject mine = (JSONObject) g.clone();
        if (attendType != null && g.getIntValue("grandPrixStatus") == 0) {
            mine.put("grandPrixStatus", 1);
            mine.put("attendType", attendType);
        } else if (won(u, g) && !g.getBooleanValue("mailed")) {
            mine.put("commentStatus", 2);
        }
        return mine;
    }

    /** The gifts the request names, all the user's and waiting to be mailed. */
    private JSONArray gifts(JSONObject u, JSONObject p) {
        JSONArray ids = p.getJSONArray("rewardIds");
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject g = prize(u, ids.getString(i));
            if (g == null || g.getIntValue("rewardStatus") != 2) {
                throw new Reply(102, "礼品不能邮寄");
            }
            out.add(g);
        }
        return out;
    }

    /**
     * The postage: free for a one-penny prize, lucky-box prizes (the box mail screen says 邮费：包邮) and from
     * freeMailCount gifts on (payType 3), else one mail ticket (payType 2), mailFee
     * coins (payType 0) or, when neither reaches, mailFeeRmb yuan (payType 1). The ID check (checkoutResult,
     * isNeedId) answers whether the address, or else the user's first one, still needs an ID card number.
     */
    private JSONObject mailFee(JSONObject u, JSONObject p) {
        JSONArray gifts = gifts(u, p);
        long need = grandPrize(u, p) != null || gifts.size() >= state.getIntValue("freeMailCount")
                || !gifts.isEmpty() && mine("boxRewards", u).containsAll(gifts) ? 0 : state.getLongValue("mailFee");
        JSONObject a = p.getString("addressId") == null || p.getString("addressId").isEmpty()
                ? (mine("addresses", u).isEmpty() ? null : mine("addresses", u).getJSONObject(0))
                : find(mine("addresses", u), "id", p.getString("addressId"));
        boolean full = need == 0 || u.getIntValue("couponCodeTotal") > 0 || u.getLongValue("balance") >= need;
        boolean needId = a != null && a.getString("idCardNo").isEmpty();
        return obj("balance", u.getLongValue("balance"), "couponCodeTotal", u.getIntValue("couponCodeTotal"), "isFull", full ? 1 : 0,
                "isNeedId", needId ? 1 : 0, "checkoutResult", needId,
                "needBalance", need, "neeDmoney", full ? need : state.getLongValue("mailFeeRmb"),
                "payType", need == 0 ? 3 : u.getIntValue("couponCodeTotal") > 0 ? 2 : full ? 0 : 1, "isStockout", 1);
    }

    private JSONObject mail(JSONObject u, JSONObject p) {
        JSONArray gifts = gifts(u, p);
        JSONObject grandPrize = grandPrize(u, p);
        if (gifts.isEmpty() && grandPrize == null) {
            throw new Reply(102, "请选择要邮寄的礼品");
        }
        if (find(mine("addresses", u), "id", need(p, "addressId")) == null) {
            throw new Reply(102, "地址不存在");
        }
        long need = mailFee(u, p).getLongValue("needBalance");
        if (need > 0 && "BOND".equals(p.getString("paymentTypeEnum")) && u.getIntValue("couponCodeTotal") > 0) {
            u.put("couponCodeTotal", u.getIntValue("couponCodeTotal") - 1);
        } else if (need > 0) {
            pay(u, need);
        }
        for (Object g : gifts) {
            ((JSONObject) g).put("rewardStatus", 0);
        }
        if (grandPrize != null) {
            grandPrize.put("mailed", true);
        }
        return obj("balance", u.getLongValue("balance"), "couponCodeTotal", u.getIntValue("couponCodeTotal"),
                "ticketCount", u.getIntValue("couponCodeTotal"), "isStockout", 1);
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** The moment as the gift and play records show it. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }
}
