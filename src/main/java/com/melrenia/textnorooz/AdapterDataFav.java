/*
 * Shows favourite ItemSample rows in a ListView using the same row layout, and it reuses recycled
 * views through a ViewHolder kept in the view's tag. The star listener also takes the item out of
 * this adapter and refreshes the list, so an unstarred row disappears at once. Copy and share act
 * as in the main list adapter, using a static clipboard that the constructor fetches through
 * Home.activity.
 */
package com.melrenia.textnorooz;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdapterDataFav extends ArrayAdapter<ItemSample> {
    ArrayList<ItemSample> arrayDatas;

    public AdapterDataFav(ArrayList<ItemSample> arrayDatas) {
        super(Apps.GlobalContext, R.layout.row, arrayDatas);
        this.arrayDatas = arrayDatas;
        // Shares the static clipboard with the other instances; Home.activity must already be
        // set.
        clipboard = (ClipboardManager) Home.activity.getSystemService(Activity.CLIPBOARD_SERVICE);
    }

    public static ClipData clip;
    /**
     * Static, so each new AdapterDataFav replaces the clipboard reference that all its copy
     * listeners use.
     */
    public static ClipboardManager clipboard;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemSample jomleitem = getItem(position);

        ViewHolder holder;
        // With no recycled row, a new one is inflated and its holder saved as the tag. A recycled
        // row returns its saved holder.
        if (convertView == null) {
            convertView = Apps.inflater.inflate(R.layout.row, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call so a reused row shows the current item and its listeners act on
        // that item.
        holder.fill(this, jomleitem, position);
        return convertView;
    }

    private static class ViewHolder {
        public TextView txtnumber;
        public TextView txtText;
        public ImageView imgFav;
        public ImageView imgCopy;
        public ImageView imgShare;

        public ViewHolder(View view) {
            txtnumber = (TextView) view.findViewById(R.id.txtNumber);
            // The number uses Apps.myFont here, not the number typeface.
            txtnumber.setTypeface(Apps.myFont);
            txtText = (TextView) view.findViewById(R.id.txtText);
            txtText.setTypeface(Apps.txt);
            imgFav = (ImageView) view.findViewById(R.id.imgFav);
            imgCopy = (ImageView) view.findViewById(R.id.imgCopy);
            imgShare = (ImageView) view.findViewById(R.id.imgShare);

        }

        /**
         * The adapter parameter is final so the star listener can capture it and remove its own
         * row.
         */
        public void fill(final ArrayAdapter<ItemSample> arrayAdapterJomleItem, final ItemSample jomleitem, final int position) {

            txtnumber.setText(jomleitem.number);
            txtText.setText(jomleitem.text);

            // fav must be non-null. Only "1" shows the filled star and sets tag "1"; anything else
            // shows the empty star.
            if (jomleitem.fav.equals("1")) {
                imgFav.setImageResource(R.drawable.favon);
                imgFav.setTag("1");
            } else {
                imgFav.setImageResource(R.drawable.favoff);
                imgFav.setTag("0");
            }

            imgFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag, not jomleitem.fav, decides the direction: tag "1" writes "0"
                    // through MainList.updateFav, and tag "0" writes "1".
                    if (imgFav.getTag().equals("1")) {
                        imgFav.setImageResource(R.drawable.favoff);
                        imgFav.setTag("0");
                        MainList.updateFav(jomleitem.id, "0");
                    } else {
                        imgFav.setImageResource(R.drawable.favon);
                        imgFav.setTag("1");
                        MainList.updateFav(jomleitem.id, "1");

                    }
                    // Runs after either branch, so the row leaves the list even when the click
                    // starred it. Because the list is built from fav='1' rows, a click normally
                    // writes "0" and then drops the row.
                    arrayAdapterJomleItem.remove(jomleitem);
                    arrayAdapterJomleItem.notifyDataSetChanged();
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String shareBody = jomleitem.text;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setType("text/plain");
                    // The shared text is the item's text plus a fixed footer holding the app name
                    // and a store address built from the package name.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + "دریافت برنامه " + Apps.GlobalContext.getResources().getString(R.string.app_name) + "\n" + "از " + "\n" + "https://play.google.com/store/apps/details?id=" + Apps.GlobalContext.getPackageName());

                    Home.activity.startActivity(Intent.createChooser(sharingIntent, Home.activity.getResources().getString(
                            R.string.share_using)));

                }
            });
            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies "subject: text", for example "A: B", under a one-space label, and
                    // then a toast confirms the copy.
                    clip = ClipData.newPlainText(" ", (jomleitem.subject + ": " + jomleitem.text));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(Home.activity, Home.activity.getResources().getString(
                            R.string.txt_copy_text), Toast.LENGTH_SHORT).show();

                }
            });
        }

    }
}
