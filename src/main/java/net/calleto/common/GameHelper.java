/*
 * Sends values from Java to a named global Lua function. setGameActivity must run before
 * callLuaFunc, because the call is posted through the stored activity and needs it to be set.
 */
package net.calleto.common;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;

/**
 * Joins the Java side to the game's Lua scripts.
 */
public class GameHelper {
    private static Cocos2dxActivity sActivity = null;

    public static void setGameActivity(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    /**
     * Calls the global Lua function with the list as JSON array text, on the engine's GL thread.
     */
    public static void callLuaFunc(final String luaFuncName, ArrayList list) {
        // Built on the caller's thread, so the posted task carries only the finished text; an
        // empty list gives "[]".
        final String value = new JSONArray(list).toString();
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFuncName, value);
            }
        });
    }
}
