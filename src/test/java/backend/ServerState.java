package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the backend stand-in's state, for tests that check what a job did on the server. */
public final class ServerState {

    private ServerState() {
    }

    /** The user's coins on the server. */
    public static long balance(BackendServer server, int userId) {
        return server.api.balance(userId);
    }

    /** The user's mail tickets on the server. */
    public static int tickets(BackendServer server, int userId) {
        synchronized (server.api) {
            return server.api.user(userId).getIntValue("couponCodeTotal");
        }
    }

    /** A won gift's rewardStatus on the server (2 waiting, 0 mailed, 1 exchanged). */
    public static int giftStatus(BackendServer server, String rewordId) {
        synchronized (server.api) {
            JSONObject gift = Api.find(server.api.list("rewards"), "rewordId", rewordId);
            return gift == null ? -1 : gift.getIntValue("rewardStatus");
        }
    }

    /** Makes a won gift's toy out of stock on the server (repertoryType 0; 1 is in stock). */
    public static void outOfStock(BackendServer server, String rewordId) {
        synchronized (server.api) {
            Api.find(server.api.list("rewards"), "rewordId", rewordId).put("repertoryType", 0);
        }
    }

    /** Takes a show-off post off the server, as when it is withdrawn. */
    public static void removePost(BackendServer server, String commentId) {
        synchronized (server.api) {
            server.api.list("comments").remove(Api.find(server.api.list("comments"), "commentId", commentId));
        }
    }

    /** The titles of the user's won gifts on the server. */
    public static List<String> gifts(BackendServer server, int userId) {
        List<String> titles = new ArrayList<String>();
        synchronized (server.api) {
            for (Object o : server.api.list("rewards")) {
                if (((JSONObject) o).getIntValue("customerId") == userId) {
                    titles.add(((JSONObject) o).getString("title"));
                }
            }
        }
        return titles;
    }

    /** The push contents that the app has sent back as feedback. */
    public static JSONArray pushFeedbacks(BackendServer server) {
        synchronized (server.api) {
            return (JSONArray) server.api.list("pushFeedbacks").clone();
        }
    }

    /** Makes the server's treasure box come again the given ms after the last is opened (boxes[0].nextBoxAfter). */
    public static void boxEvery(BackendServer server, long millis) {
        synchronized (server.api) {
            server.api.list("boxes").getJSONObject(0).put("nextBoxAfter", millis);
        }
    }

    /** Adds a second running one-penny draw, the seed's running one (grandPrix[0]) under another id, listed after it. */
    public static void addPenny(BackendServer server, int grandPrixId) {
        synchronized (server.api) {
            JSONObject g = (JSONObject) server.api.list("grandPrix").getJSONObject(0).clone();
            g.put("grandPrixId", grandPrixId);
            server.api.list("grandPrix").add(1, g);
        }
    }

    /** Gives a room another stream address (videoAUrl), e.g. an rtmp one that the room plays natively; returns the old one. */
    public static String videoUrl(BackendServer server, int roomId, String url) {
        synchronized (server.api) {
            JSONObject room = Api.find(server.api.list("rooms"), "roomId", roomId);
            String old = room.getString("videoAUrl");
            room.put("videoAUrl", url);
            return old;
        }
    }

    /** Adds rooms, copies of the seed's first room under new ids from 201, so the index has more than one page. */
    public static void addRooms(BackendServer server, int count) {
        synchronized (server.api) {
            for (int i = 0; i < count; i++) {
                JSONObject room = (JSONObject) server.api.list("rooms").getJSONObject(0).clone();
                room.put("id", 201 + i);
                room.put("roomId", 201 + i);
                server.api.list("rooms").add(room);
            }
        }
    }

    /** Makes the server offer a newer version (versions[0].mayVersion), as a new release does. */
    public static void offerVersion(BackendServer server, String mayVersion) {
        synchronized (server.api) {
            server.api.list("versions").getJSONObject(0).put("mayVersion", mayVersion);
        }
    }
}
