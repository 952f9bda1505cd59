package backend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.volley.toolbox.Volley;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/** Signs a seed user in by the SMS code login, as LoginActivityTest does, and saves screens for a look. */
public final class AppLogin {

    private AppLogin() {
    }

    public static void logIn(Context context, BackendServer server, String mobile) throws Exception {
        server.api.smsCodes.put(mobile, "1234");
        LoginParame parame = new LoginParame(context);
        parame.setMobile(mobile);
        parame.setSmsCode("1234");
        final JSONObject[] reply = new JSONObject[1];
        ApiRequest request = new ApiRequest(context, 1, ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin",
                FaseJsonUtils.toJSONString(parame).replace("appVersionType", "AppVersionType"), r -> reply[0] = r, null);
        request.addAppDeviceHeaders();
        Volley.newRequestQueue(context).add(request);
        AppBackend.await(() -> reply[0] != null);
        UserSession.saveAccount(context, FaseJsonUtils.toJSONBean(
                reply[0].getJSONObject("data").getJSONObject("info").toString(), PAccountModel.class));
    }

    /** The user's coins on the server. */
    public static long balance(BackendServer server, int userId) {
        return server.api.balance(userId);
    }

    /** Draws the view at 480x800 into target/screens/NAME.png (in a test run with the native graphics mode). */
    public static void save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
