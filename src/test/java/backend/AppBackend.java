package backend;

import android.content.Context;
import android.os.Looper;

import com.hi.game.AppConfig2;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.socket.SocketConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and points the app's own host settings at it, for the tests and the start. */
public final class AppBackend {

    private AppBackend() {
    }

    public static BackendServer start(Context context) throws IOException {
        BackendServer server = BackendServer.start();
        ServerUrls.serviceHostUrl = server.baseUrl();
        UserSession.setHostUrl(context, server.baseUrl());
        if (AppConfig.globalPath != null) {
            AppConfig.globalPath.setHostUrl(server.baseUrl());
        }
        AppConfig2.currentHost = BackendServer.HOST;
        AppConfig2.serverPort = server.controlPort();
        AppConfig2.fallbackHost = BackendServer.HOST;
        AppConfig2.backupPort = server.longPort();
        // SocketConfig copies AppConfig2's values once, when it is loaded
        SocketConfig.SERVER_HOST = BackendServer.HOST;
        SocketConfig.SERVER_PORT = server.controlPort();
        SocketConfig.BACKUP_HOST = BackendServer.HOST;
        SocketConfig.BACKUP_PORT = server.longPort();
        return server;
    }

    /** Runs the main looper until the condition holds: the replies arrive from other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
