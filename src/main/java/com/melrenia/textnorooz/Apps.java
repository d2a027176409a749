/*
 * Sets up process-wide statics in onCreate, which Android runs before any activity starts. The
 * adapters, Database and activities then read the application context, the layout inflater and
 * three typefaces loaded from asset font files.
 */
package com.melrenia.textnorooz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import androidx.multidex.MultiDexApplication;

public class Apps extends MultiDexApplication {

    public static Typeface myFont;
    public static Typeface txt;
    public static Typeface number;
    public static LayoutInflater inflater;
    /**
     * Read when the Database class loads to build its path, so the class must not load before this
     * is set.
     */
    public static Context GlobalContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalContext = this;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myFont = Typeface.createFromAsset(getAssets(), "IRANYekanExtraBlackRd.ttf");
        txt = Typeface.createFromAsset(getAssets(), "IRANYekanMediumRd.ttf");
        number = Typeface.createFromAsset(getAssets(), "IRANYekanMobileExtraBold.ttf");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
