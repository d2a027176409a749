package com.melrenia.textnorooz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Launcher screen: the app's name and buttons that open the sentence list and the favourites.
 */
public class Home extends Activity {
    // The adapters copy, share and show toasts through this activity.
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home);
        // Holds the latest Home; the adapters use it even while another screen is on top.
        activity = this;
        ((TextView) findViewById(R.id.title)).setTypeface(Apps.myFont);
    }

    /**
     * Opened by the list button; must stay public with one View argument.
     */
    public void list(View v) {
        startActivity(new Intent(this, MainList.class));
    }

    public void fav(View v) {
        startActivity(new Intent(this, Fav.class));
    }
}
