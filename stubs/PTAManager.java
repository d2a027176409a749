// Stand-in for the app's ad service, which can't be had here: it serves no ads and only logs what
// is asked of it, so that Fav runs.
package com.melrenia.textnorooz;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class PTAManager {
    private static final String TAG = "PTAManager";
    private static PTAManager instance;

    public static PTAManager getInstance(Context context) {
        if (instance == null) {
            instance = new PTAManager();
        }
        return instance;
    }

    public void showPTAManagerBannerAd(ViewGroup banner) {
        Log.i(TAG, "banner asked for into view " + banner.getId());
    }

    public void showPTAManagerInterstitialAd() {
        Log.i(TAG, "interstitial asked for");
    }
}
