/*
 * Feeds saved-location rows to a ListView, one row per GetSet_AddView in detail. Each row shows
 * the place name and info and has three tap targets. The map icon shows the saved time and opens
 * Google Maps at the stored coordinates, and the dots icon shows the name and info. The delete
 * icon, after a Yes, removes the row from the TrackLocations table and from the list. Each click
 * handler reads detail when it is tapped, using the row's position captured in getView.
 */
package com.pa.AddAndTrackMultipleLocations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.AddAndTrackMultipleLocations.Database.DatabaseHandler;
import com.pa.Home_Screen.ShowAlerts;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter{

    Context context;
    /**
     * These four lists are set only by the second constructor; getCount, getItem and getView read
     * detail alone.
     */
    List<String> PlaceName_list = new ArrayList<String>();
    List<String> PlaceInfo_list = new ArrayList<String>();
    List<String> Lat_list = new ArrayList<String>();
    List<String> Lng_list = new ArrayList<String>();
    List<String> DateTime = new ArrayList<String>();
    List<GetSet_AddView> detail = new ArrayList<GetSet_AddView>();
    DatabaseHandler db_Handler;

    public ListAdapter(Context context, List<GetSet_AddView> details) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so removals made here are seen by the
        // caller and the other way round.
        this.detail = details;
    }

    /**
     * detail keeps its empty initial list here, so an adapter built this way has getCount 0 and
     * shows no rows.
     */
    public ListAdapter(Context context, List<String> PlaceName_list,List<String> PlaceInfo_list,List<String> Lat_list,List<String> Lng_list) {
        this.context = context;
        this.PlaceName_list = PlaceName_list;
        this.PlaceInfo_list = PlaceInfo_list;
        this.Lat_list = Lat_list;
        this.Lng_list = Lng_list;
    }

    @Override
    public int getCount() {
        return detail.size();
    }

    @Override
    public Object getItem(int position) {
        return detail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // GetSet_AddView does not override equals, so indexOf matches by identity and returns
        // position unless the same object also sits earlier in the list.
        return detail.indexOf(getItem(position));
    }

    /**
     * Holds one row's views for its listeners; a new one is made on each getView call and is not
     * stored on the row.
     */
    static class ViewHolder{

        TextView PlaceName_view,PlaceInfo_view;
        ImageView delete_view,ShowMap,dots;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View item = inflater.inflate(R.layout.dynamic_viw_list_content, null);
        final ViewHolder holder = new ViewHolder();

        holder.PlaceName_view = (TextView)item.findViewById(R.id.place_name_list);
        holder.PlaceInfo_view = (TextView)item.findViewById(R.id.place_inf_list);
        holder.ShowMap = (ImageView)item.findViewById(R.id.view_map);
        holder.delete_view = (ImageView)item.findViewById(R.id.del_add);
        holder.dots = (ImageView)item.findViewById(R.id.view_dots);
        holder.PlaceName_view.setText(detail.get(position).getPlaceName());
        holder.PlaceInfo_view.setText(detail.get(position).getPlaceInfo());
        holder.ShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are parsed when the icon is tapped; a stored value that is not a
                // number makes parseDouble throw NumberFormatException.
                final double latitude = Double.parseDouble(detail.get(position).getLat());
                final double longitude = Double.parseDouble(detail.get(position).getLng());
                final  String date_time = detail.get(position).getDateTime();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setIcon(R.mipmap.use_action);
                alert.setTitle("Saved Location!!!");
                alert.setMessage("Location is saved @ \n<" +date_time+">"+"\n\nPlace name : "+detail.get(position).getPlaceName() + "\nInformation : " + detail.get(position).getPlaceInfo());
                alert.setPositiveButton("Track", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The coordinates go straight into the query, e.g. latitude 12.5 and
                        // longitude 77.25 give q=loc:12.5,77.25 (Current Location). setClassName
                        // then targets the Maps activity directly.
                        String strUri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (Current Location)";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(strUri));
                        intent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // NEW_TASK lets the adapter start the activity from whatever Context it
                        // was given.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        holder.dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ShowAlerts show_alert = new ShowAlerts(context);
                show_alert.Alert_oneButton("Place Name : " + detail.get(position).getPlaceName(),"Information : " + detail.get(position).getPlaceInfo(),R.mipmap.info_alert);
            }
        });
        holder.delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DatabaseHandler is made on each delete tap; its database is opened on Yes
                // and closed right after the delete.
                db_Handler = new DatabaseHandler(context);
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(false);
                alert.setTitle("Alert!!!");
                alert.setIcon(R.mipmap.info_alert);
                alert.setMessage("Do you want to delete your saved location?");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SQLiteDatabase db = db_Handler.getWritableDatabase(); // open db
                        String selection = DatabaseHandler.Key_id + "=?";
                        // Deletes by stored id, so every row sharing that id is removed, e.g.
                        // several rows that were saved with id 0.
                        String[] selectionArgs = { String.valueOf(detail.get(position).getId()) };

                        db.delete("TrackLocations",selection ,selectionArgs);
                        db.close();
                        // Removing by position from the shared list and notifying redraws the
                        // remaining rows, and each new row captures its own updated position.
                        detail.remove(position);
                        ListAdapter.this.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        return item;
    }
}
