/*
 * Starts the pinball activity and finishes itself at once, so it never shows a screen of its own.
 */
package net.calleto.ttzsj.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the push notification: opens the game and closes itself.
 */
public class main2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, pinball.class));
        finish();
    }
}
