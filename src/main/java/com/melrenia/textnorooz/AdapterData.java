/*
 * Binds a list of ItemSample rows to the row layout of a ListView, showing each item's number and
 * text with star, copy and share buttons. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag. fill rebinds the content and all three click listeners on every call. Apps
 * must have set its context, inflater and typefaces, and Home.activity must be set, before an
 * adapter is built or drawn.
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

public class AdapterData extends ArrayAdapter<ItemSample> {


    ArrayList<ItemSample> arrayDatas;

    public AdapterData(ArrayList<ItemSample> arrayDatas) {
        super(Apps.GlobalContext, R.layout.row, arrayDatas);
        this.arrayDatas = arrayDatas;
        // The clipboard is a static field shared by every instance. It is fetched through
        // Home.activity, so that must be set before an adapter is built.
        clipboard = (ClipboardManager) Home.activity.getSystemService(Activity.CLIPBOARD_SERVICE);
    }

    /**
     * Holds the last clip built by a copy click. It is static, so every AdapterData instance and
     * every row's copy listener share it.
     */
    public static ClipData clip;
    public static ClipboardManager clipboard;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem reads the item at this position from the adapter's backing data.
        final ItemSample jomleitem = getItem(position);

        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its ViewHolder
        // is stored as the tag. Otherwise the saved holder is read back, which skips the
        // findViewById lookups.
        if (convertView == null) {
            convertView = Apps.inflater.inflate(R.layout.row, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a recycled view never keeps the text or
        // listeners of the item it showed before.
        holder.fill(this, jomleitem, position);
        return convertView;
    }

    /**
     * Caches the five child views of one inflated row so rebinding needs no further lookups.
     */
    private static class ViewHolder {
        public TextView txtnumber;
        public TextView txtText;
        public ImageView imgFav;
        public ImageView imgCopy;
        public ImageView imgShare;

        /**
         * Runs once per inflated row and sets the number and text typefaces from Apps, which must
         * already be loaded.
         */
        public ViewHolder(View view) {
            txtnumber = (TextView) view.findViewById(R.id.txtNumber);
            txtnumber.setTypeface(Apps.number);
            txtText = (TextView) view.findViewById(R.id.txtText);
            txtText.setTypeface(Apps.txt);
            imgFav = (ImageView) view.findViewById(R.id.imgFav);
            imgCopy = (ImageView) view.findViewById(R.id.imgCopy);
            imgShare = (ImageView) view.findViewById(R.id.imgShare);


        }

        public void fill(ArrayAdapter<ItemSample> arrayAdapterJomleItem, final ItemSample jomleitem, final int position) {

            txtnumber.setText(jomleitem.number);
            txtText.setText(jomleitem.text);

            // The stored fav value must be non-null. Exactly "1" shows the filled star, and any
            // other value, such as "0", shows the empty one. The tag mirrors the shown state for
            // the click listener.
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
                    // The click reads the state from the tag, not from jomleitem.fav, so repeated
                    // clicks alternate. Tag "1" becomes "0" and sends (id, "0"), and the next
                    // click sends (id, "1").
                    if (imgFav.getTag().equals("1")) {
                        imgFav.setImageResource(R.drawable.favoff);
                        imgFav.setTag("0");
                        MainList.updateFav(jomleitem.id, "0");
                    } else {
                        imgFav.setImageResource(R.drawable.favon);
                        imgFav.setTag("1");
                        MainList.updateFav(jomleitem.id, "1");

                    }
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The sent text is the item's text followed, on separate lines, by a fixed
                    // footer with the app name from resources and a store address built from the
                    // package name.
                    String shareBody = jomleitem.text;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The chooser is started from Home.activity.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + "دریافت برنامه " + Apps.GlobalContext.getResources().getString(R.string.app_name) + "\n" + "از " + "\n" + "https://play.google.com/store/apps/details?id=" + Apps.GlobalContext.getPackageName());

                    // createChooser wraps the send intent so the user picks the target app, with a
                    // title taken from the share_using string.
                    Home.activity.startActivity(Intent.createChooser(sharingIntent, Home.activity.getResources().getString(
                            R.string.share_using)));

                }
            });

            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy joins subject and text with a colon, so subject "A" and text "B"
                    // give "A: B". The clip label is a single space.
                    clip = ClipData.newPlainText(" ", (jomleitem.subject + ": " + jomleitem.text));
                    // Uses the static clipboard that the constructor set, so an adapter must have
                    // been built before this click.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(Home.activity, Home.activity.getResources().getString(
                            R.string.txt_copy_text), Toast.LENGTH_SHORT).show();

                }
            });


        }

    }


}
