/*
 * Shows saved emergency contacts as list rows, each with a name, the mobile number prefixed by
 * "+", and three tappable images. One image opens the phone dialer for the number and another
 * shows the name and number in an info alert. The delete image asks for confirmation, then removes
 * the contact's row from the "EmergencyContacts" table and from the in-memory list, and refreshes
 * the list. The list passed to the constructor is held by reference, so removals also change the
 * caller's list.
 */
package com.pa.AddEmergencyDetails.Database;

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

import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter_Emergency extends BaseAdapter {
    List<String> PlaceName_list = new ArrayList<String>();
    List<String> PlaceInfo_list = new ArrayList<String>();
    List<String> Lat_list = new ArrayList<String>();
    List<String> Lng_list = new ArrayList<String>();
    List<String> DateTime = new ArrayList<String>();
    /**
     * Backs every count, lookup and row; it is replaced by the constructor's list, not copied.
     */
    List<GetSet_AddEmergency> detail = new ArrayList<GetSet_AddEmergency>();
    Context context;

    /**
     * Only set when a delete icon is tapped, so it is null until the first delete.
     */
    DatabaseHandler_Emergency db_Handler;

    public ListAdapter_Emergency(Context c, List<GetSet_AddEmergency> d) {

        this.context = c;
        this.detail = d;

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
        // Returns the first index whose element equals the item at this position, which is the
        // position itself unless an earlier element compares equal.
        return detail.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // a fresh row is inflated on every call
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.emergency_dynamic_add_views,
                null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.PlaceName_view = (TextView) rowView
                .findViewById(R.id.place_name_list_emer);
        viewHolder.PlaceInfo_view = (TextView) rowView
                .findViewById(R.id.place_inf_list_emer);
        viewHolder.ShowMap = (ImageView) rowView
                .findViewById(R.id.view_map_emer);
        viewHolder.delete_view = (ImageView) rowView
                .findViewById(R.id.del_add_emer);
        viewHolder.dots = (ImageView) rowView
                .findViewById(R.id.view_dots_emer);

        // fill data
        viewHolder.PlaceName_view.setText(detail.get(position)
                .getPlaceName());
        // The same "+" prefix is added to the tel: URI below, so the stored mobile value is used
        // without a leading plus.
        viewHolder.PlaceInfo_view.setText("+"
                + detail.get(position).getMobile());


        viewHolder.ShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar global_var = (GlobalVar) context.getApplicationContext();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+"
                        + detail.get(position).getMobile()));
                context.startActivity(intent);
            }
        });

        viewHolder.dots.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowAlerts show_alert = new ShowAlerts(context);
                show_alert.Alert_oneButton(
                        "Place Name : "
                                + detail.get(position).getPlaceName(),
                        "Information : "
                                + detail.get(position).getMobile(),
                        R.mipmap.info_alert);


            }
        });

        viewHolder.delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db_Handler = new DatabaseHandler_Emergency(context);
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                // Not cancelable, so the dialog closes only through Yes or No and a back press
                // cannot dismiss it.
                alert.setCancelable(false);
                alert.setTitle("Alert!!!");
                alert.setIcon(R.mipmap.info_alert);
                alert.setMessage(
                        "Do you want to delete your saved emergency contact detail?");
                alert.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SQLiteDatabase db = db_Handler
                                        .getWritableDatabase();

                                // Deletes by the item's id bound as a selection argument, so only
                                // rows whose Key_id matches are removed; the table name must match
                                // the handler's table.
                                db.delete(
                                        "EmergencyContacts",
                                        DatabaseHandler_Emergency.Key_id
                                                + "=?",
                                        new String[] { String
                                                .valueOf(detail
                                                        .get(position)
                                                        .getId()) });
                                db.close();

                                // position is the value captured when this row was bound;
                                // notifyDataSetChanged rebuilds every row so the remaining items
                                // get fresh positions, e.g. deleting index 1 of 3 makes the old
                                // index 2 rebind as 1.
                                detail.remove(position);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                alert.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();

            }
        });

        return rowView;
    }

    /**
     * Groups one row's views; a new one is made on each getView call.
     */
    static class ViewHolder {

        TextView PlaceName_view;
        TextView PlaceInfo_view;
        ImageView ShowMap, dots, delete_view;
    }

}
