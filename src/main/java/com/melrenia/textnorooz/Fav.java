/*
 * Activity that lists the favourite items. onCreate sets the layout and window flags, shows a
 * banner ad and makes sure the database file exists. It then loads the rows with fav='1' into an
 * AdapterDataFav. database and arrayDatas are static and are replaced each time onCreate runs.
 */
package com.melrenia.textnorooz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class Fav extends Activity {
    private ListView listView;
    private ArrayAdapter adapter;
    public static Database database;
    public static ArrayList<ItemSample> arrayDatas;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fav);

        arrayDatas = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lstFav);

        // Adds the translucent status flag, which the next lines clear again. The net result is no
        // translucent flag, plus layout flags that let content draw under the status bar.
        setStatusBarTranslucent(true);
        Window w = getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Asks PTAManager to show a banner ad inside the Banner view.
        PTAManager.getInstance(this).showPTAManagerBannerAd((ViewGroup) findViewById(R.id.Banner));
        title = (TextView) findViewById(R.id.title);
        title.setTypeface(Apps.myFont);
        database = new Database(this);
        try {
            // Copies the asset only when the file can't be opened. A copy failure arrives as an
            // Error, which this IOException catch does not take.
            database.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateListViewData();
    }

    private void updateListViewData() {
        // open sets Mydb to the copied file, and getDataListViewFav then swaps in the helper's
        // handle before it queries.
        database.open();
        arrayDatas = database.getDataListViewFav();
        // arrayDatas is the shared list held by database, so the adapter shows and removes rows
        // from that object.
        adapter = new AdapterDataFav(arrayDatas);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The rows are already in memory. Star clicks then write through MainList.updateFav, not
        // through database.
        database.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Takes a View so it fits a click handler. It acts like the system back action.
     */
    public void back(View v) {
        onBackPressed();
    }

    /**
     * Shows an interstitial ad through PTAManager.
     */
    public void ads(View v) {
        PTAManager.getInstance(this).showPTAManagerInterstitialAd();
    }

}
