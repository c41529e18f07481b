// Stand-in for the UC game SDK (sign-in and billing service), which no registry serves.
// Nothing is shown and nothing is charged: each call is logged and answered as below.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    public static final String TAG = "UCGameSDK";
    /** The answer to every order: billing is not available here, so nothing is paid. */
    public static final int PAY_UNPAID = -500;
    public static final int EXIT_CONFIRMED = -702;
    private static final UCGameSDK sdk = new UCGameSDK();
    private UCOrientation orientation;
    private UCLoginFaceType loginFaceType;
    private String sid = "";

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static void check(UCCallbackListener<?> listener) {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
        this.loginFaceType = loginFaceType;
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener) {
        check(listener);
        Log.i(TAG, "initSDK " + info + " " + orientation + " " + loginFaceType);
        listener.callback(0, "");
    }

    public void login(Context context, UCCallbackListener<String> listener) {
        check(listener);
        // Each login makes a fresh random UUID locally as the session id, whereas the real SDK
        // gets the session id from the UC sign-in service after the user signs in.
        sid = UUID.randomUUID().toString();
        Log.i(TAG, "login " + sid);
        listener.callback(0, "");
    }

    public String getSid() {
        return sid;
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
        check(listener);
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
        Log.i(TAG, "showFloatButton");
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
        check(listener);
        Log.i(TAG, "pay " + info);
        listener.callback(PAY_UNPAID, null);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        check(listener);
        Log.i(TAG, "exitSDK");
        listener.callback(EXIT_CONFIRMED, "");
    }
}
