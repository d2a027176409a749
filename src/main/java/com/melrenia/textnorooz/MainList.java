package com.melrenia.textnorooz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

/**
 * Screen listing every sentence, each with favourite, copy and share buttons.
 */
public class MainList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_list);
        ((TextView) findViewById(R.id.title)).setTypeface(Apps.myFont);
        Database database = new Database(this);
        try {
            // Copies the bundled database into place on first run; after an IOException only the
            // trace prints and open still runs.
            database.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        database.open();
        ((ListView) findViewById(R.id.lstMain)).setAdapter(new AdapterData(database.getDataListView()));
        // The adapter keeps the list already read, so the database can close here.
        database.close();
    }

    /**
     * Stores a row's fav value. The adapters call it from MainList and Fav alike, so it opens the
     * database itself.
     */
    public static void updateFav(int id, String fav) {
        // Static and called from either screen, so it uses the application context, not an
        // activity.
        Database db = new Database(Apps.GlobalContext);
        db.open();
        db.updateDatabase(id, fav);
        db.close();
    }

    public void back(View v) {
        onBackPressed();
    }
}
