/*
 * Runs the Cocos2d-x game as an Android activity and connects it to the UC game SDK, JPush
 * messaging, Umeng analytics, shake sensing, GPS and toasts. onCreate stores the instance in the
 * static actInstance, which every SDK call and UI-thread post goes through, so methods that use it
 * or m_shakeDetector need onCreate to have run first. Login, payment and exit go through
 * UCGameSDK.defaultSDK(), and their listeners either call initUCSdk again or report back to Lua
 * through GameHelper.callLuaFunc with a one-element list. Resume and pause are forwarded to JPush
 * and Umeng, and onDestroy unregisters the message receiver before asking the SDK to exit.
 */
package net.calleto.ttzsj.uc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.calleto.common.GPSTracker;
import net.calleto.common.GameHelper;
import net.calleto.common.MyReceiver;
import net.calleto.common.ShakeDetector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * actInstance, mContext and m_isLoginSuccess are static, so each new instance overwrites what an
 * earlier one stored, and the SDK listeners read these shared values.
 */
public class pinball extends Cocos2dxActivity {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * This is created in onCreate, and startSensor and endSensor dereference it without a null
     * check.
     */
    public static ShakeDetector m_shakeDetector;
    /**
     * The same instance must reach both registerReceiver and the unregisterReceiver call in
     * onDestroy.
     */
    private MyReceiver m_myReceiver;

    public static Cocos2dxActivity actInstance = null;
    Integer lock = 0;
    /**
     * Added over the game view in onCreate. setLinearLayout swaps only this reference and leaves
     * the attached view in place.
     */
    private LinearLayout m_webLayout = null;
    private WebView m_webView;
    private static Context mContext;
    /**
     * Set on login code 0, then read and cleared on code -600 to decide whether a logout counts as
     * a failed login.
     */
    private static boolean m_isLoginSuccess = false;

    static {
        // Loads the native game library once, when the class is loaded, before any instance is
        // created.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the addContentView call and initUCSdk, because both read
        // actInstance.
        actInstance = this;
        mContext = getContext();

        m_webLayout = new LinearLayout(this);
        // MATCH_PARENT in both directions makes this layout cover the whole content area, on top
        // of the views added earlier.
        actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        GameHelper.setGameActivity(actInstance);
        initUCSdk();

        MobclickAgent.updateOnlineConfig(mContext);
        JPushInterface.setDebugMode(false);
        // Registering before JPushInterface.init puts the receiver in place before JPush starts.
        registerMessageReceiver();
        JPushInterface.init(getApplicationContext());

        m_shakeDetector = new ShakeDetector(mContext);
    }

    public void startSensor(int nSpeed) {
        m_shakeDetector.start(nSpeed); // 摇摆幅度
    }

    public void endSensor() {
        m_shakeDetector.stop();
    }

    public String getJPushRegId(){
        return JPushInterface.getRegistrationID(getApplicationContext());
    }

    public void registerMessageReceiver() {
        m_myReceiver = new MyReceiver();
        // The filter matches only JPush custom-message broadcasts that carry this package name as
        // a category. The highest system priority puts this receiver ahead of lower-priority
        // receivers of ordered broadcasts.
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addCategory(getPackageName());
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(m_myReceiver, filter);
    }

    /**
     * Posts a status-bar notification with default sound and vibration. It clears itself when
     * tapped and opens main2Activity in a new task.
     */
    public static void AddNotification(Context context,
                                       String strTitle,
                                       String strMsg,
                                       boolean bOpenNewAppWhenClicked){
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        // create the notification
        n.icon = R.drawable.icon;
        n.tickerText = strMsg;
        n.when = System.currentTimeMillis();
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent it = null;
        if (bOpenNewAppWhenClicked) {
            it = new Intent(context, main2Activity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            it = new Intent(context, main2Activity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and
        // updates its extras each time.
        PendingIntent pi = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(context, strTitle, strMsg, pi);

        // Send the notification
        int ID = 1234;
        // A fixed ID means each call replaces the previous notification instead of adding a second
        // one.
        nm.notify(ID, n);
    }

    /**
     * 初始化UCsdk
     */
    public void initUCSdk(){
        GameParamInfo gpi = new GameParamInfo();
        gpi.setCpId(32857);
        gpi.setGameId(540883);
        gpi.setServerId(3138);
        gpi.setFeatureSwitch(new FeatureSwitch(true, false));

        // Orientation and login UI style are set on the shared SDK instance before initSDK runs.
        UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
        UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

        try{
            // SDK logging is at debug level. The listener reacts only to code -100, and each -100
            // calls initUCSdk again, which builds a fresh GameParamInfo and listener; any other
            // code is ignored.
            UCGameSDK.defaultSDK().initSDK(actInstance, UCLogLevel.DEBUG, false,  gpi,new UCCallbackListener<String>(){
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        // 初始化失败时重试
                        case -100:
                            initUCSdk();
                            break;
                    }
                }
            });
        }catch(UCCallbackListenerNullException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result codes are checked by separate equality tests, so exactly one branch runs per
     * callback. 0 is success, -10 re-initialises, -11 is a failed login and -600 is a logout from
     * the SDK UI.
     */
    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
        @Override
        public void callback(int code, String msg) {
            if (code == 0) {
                m_isLoginSuccess = true;
                String sid = UCGameSDK.defaultSDK().getSid();
                // Both calls post to the UI thread in this order, so the float button is created
                // before it is shown.
                ucSdkCreateFloatButton();
                ucSdkShowFloatButton();
                ArrayList array = new ArrayList();
                array.add(0, sid);
                // Lua receives the SDK session id as its only argument.
                GameHelper.callLuaFunc("plat_login_result", array);
                //调用你的游戏登录回调成功方法
            }

            if (code == -10) {
                //尝试再次初始化sdk
                initUCSdk();
            }

            // Login is reopened before Lua is told of the failure, and Lua gets 0 as its only
            // argument.
            if(code == -11){
                //当登录失败回调到这里
                ucSdkLogin();

                ArrayList array = new ArrayList();
                array.add(0, Integer.valueOf(0));
                GameHelper.callLuaFunc("plat_login_fail", array);
            }

            if(code == -600){
                //当SDK的界面登出的时候会有回调
                if (!m_isLoginSuccess) {
                    // A logout before any successful login is reported to Lua the same way as a
                    // failed login.
                    ArrayList array = new ArrayList();
                    array.add(0, Integer.valueOf(0));
                    GameHelper.callLuaFunc("plat_login_fail", array);
                }
                // The flag is cleared in both cases, so each later -600 also reports failure until
                // code 0 arrives again.
                m_isLoginSuccess = false;
            }
        }
    };
    /**
     * Only -10 gets a response, which is a re-initialisation. Other payment results, including
     * success, produce nothing here.
     */
    private UCCallbackListener<OrderInfo> payResultListener  = new UCCallbackListener<OrderInfo>(){
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
            if (statuscode == -10) {
                initUCSdk();
            }
        }
    };

    /**
     * 呼叫sdk登录
     */
    public void ucSdkLogin(){
        // Posting to the UI thread lets this be called from any thread, including the game's
        // render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().login(actInstance, loginCallbackListener);
                } catch(UCCallbackListenerNullException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  退出游戏时 调用UCGameSDK 退出sdk
     */
    public void ucSdkExit(){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().exitSDK(actInstance, new UCCallbackListener<String>() {

                    @Override
                    public void callback(int code, String msg) {
                        // Only code -702 destroys the float button and ends the process with
                        // status 0. Any other code leaves the app running.
                        if(-702 == code){
                            ucSdkDestoryFloatButton();
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * 创建浮动按钮
     */
    private void ucSdkCreateFloatButton(){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listener passed here ignores every event the float button reports.
                    UCGameSDK.defaultSDK().createFloatButton(actInstance,
                            new UCCallbackListener<String>() {
                                @Override
                                public void callback(int statuscode, String data) {
                                }
                            });
                } catch(UCCallbackListenerNullException e){
                    e.printStackTrace();
                } catch(UCFloatButtonCreateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示浮动按钮
     */
    private void ucSdkShowFloatButton(){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK()
                            .showFloatButton(actInstance, 100.0, 50.0, true);
                } catch(UCCallbackListenerNullException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 销毁浮动按钮
     */
    private void ucSdkDestoryFloatButton(){
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(actInstance);
            }
        });
    }

    /**
     * 游戏中角色信息扩展数据提交
     * @param json  角色信息
     */
    public void ucSdkSubmitExtendData(JSONArray json) {
        // Expects at least five entries in the order roleId, roleName, roleLevel, zoneId,
        // zoneName. Each entry is turned into a string, so [101, "Hero", 5, 2, "S2"] sends
        // roleLevel "5". A shorter array throws inside the try, nothing is submitted and the
        // caller is not told. Unlike pay and login, this runs on the caller's thread.
        try{
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", json.get(0).toString());						//当前登录的玩家角色ID
            jsonExData.put("roleName", json.get(1).toString());				//当前登录的玩家角色名，不能为空
            jsonExData.put("roleLevel", json.get(2).toString());						//当前登录的玩家角色等级，必须为整型
            jsonExData.put("zoneId", json.get(3).toString());					//当前登录的游戏区服ID
            jsonExData.put("zoneName", json.get(4).toString());			//当前登录的游戏区服名称，不能为空

            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);	//调用接口
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        }catch (Exception e) {

        }
    }

    /**
     * uc  支付方法
     * @param json
     */
    public void ucSdkPay(final JSONArray json){
        // Expects the entries customInfo, amount, roleId, roleName, grade. The amount is parsed
        // from its string form, so "6.5" becomes 6.5f. A missing entry raises JSONException, which
        // is caught, so no order is placed.
        actInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1.构造订单数据对象PaymentInfo
                    PaymentInfo pInfo = new PaymentInfo();
                    // 是否允许连续充值。setAllowContinuousPay方法传递true，
                    // 表示充值成功之后卡密窗口不关闭，方便用户继续充值。设置为false，
                    // 则充值成功后卡密自动关闭。默认是false,关闭卡密：传递false。
                    pInfo.setAllowContinuousPay(false);
                    // 透传信息，非必须
                    pInfo.setCustomInfo(json.get(0).toString());
                    // 商品金额，单位为元，支持两位以内的小数
                    pInfo.setAmount(Float.parseFloat(json.get(1).toString()));
                    // 要与GameParamInfo初始化的serverID一致
                    pInfo.setServerId(3138);
                    // 玩家角色ID
                    pInfo.setRoleId(json.get(2).toString());
                    // 玩家角色名称
                    pInfo.setRoleName(json.get(3).toString());
                    // 玩家等级
                    pInfo.setGrade(json.get(4).toString());
                    // 2.调用充值接口
                    UCGameSDK.defaultSDK().pay(getApplicationContext(),pInfo,payResultListener);
                } catch(UCCallbackListenerNullException e){
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the most recently created instance, or null before any onCreate.
     */
    public static Object getJavaActivity() {
        return actInstance;
    }

    public WebView getWebView(){
        return m_webView;
    }

    public void setWebView(WebView webView) {
        m_webView = webView;
    }

    public LinearLayout getLinearLayout(){
        return m_webLayout;
    }
    public void setLinearLayout(LinearLayout linearLayout) {
        m_webLayout = linearLayout;
    }

    /**
     * Joins the coordinates as "lat,lon" with String.valueOf, so 31.2 and 121.5 become
     * "31.2,121.5". That string is passed to the Lua function sendGpsPosition as its only
     * argument.
     */
    public void cb_getGpsPosition(double latitude, double longitude) {
        ArrayList array = new ArrayList();
        String locatePosition = String.valueOf(latitude) + "," + String.valueOf(longitude);
        array.add(0, locatePosition);
        GameHelper.callLuaFunc("sendGpsPosition", array);
    }

    public void getGpsPosition() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new tracker is created on the UI thread for every request.
                GPSTracker mGPS = new GPSTracker(mContext);

                // Without a location source, Lua receives "0.0,0.0".
                if (!mGPS.canGetLocation)
                    cb_getGpsPosition(0, 0);
                else
                    cb_getGpsPosition(mGPS.getLatitude(), mGPS.getLongitude());
            }
        });
    }

    public void ToastMsg(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mContext is the activity's context captured in onCreate, so the toast uses the
                // latest instance.
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The receiver registered in onCreate is released here, before the exit request.
        unregisterReceiver(m_myReceiver);
        // This only posts the exit request. The process ends only if the SDK later answers with
        // -702.
        ucSdkExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // actInstance, not this, is passed to both libraries, which is the same object unless a
        // newer instance has been created.
        JPushInterface.onResume(actInstance);
        MobclickAgent.onResume(actInstance);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(actInstance);
        MobclickAgent.onPause(actInstance);
    }

}
