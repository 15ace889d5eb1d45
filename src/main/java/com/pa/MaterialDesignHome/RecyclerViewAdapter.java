/*
 * Shows one card per title, taking the image, title and description at the same position from
 * parallel lists. Each tap on a card's button goes through Open, which maps the card's type string
 * to an activity. Open adds any extras that type needs, then the shared "JsonName" and "from"
 * extras. The "browser" type, and "map" when no location is available, leave Open before the
 * shared extras are added. An unknown type returns without starting anything.
 */
package com.pa.MaterialDesignHome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.AddAndTrackMultipleLocations.AddAndTrackActivity;
import com.pa.AddEmergencyDetails.Database.AddEmergencyActivity;
import com.pa.CardView_collapse.CardList_Collapse;
import com.pa.Collapse_Icons.Collapse_Icons;
import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.Flipper_View.Flip_horizontalActivity;
import com.pa.GPSCheck.GPSTrackerCheck;
import com.pa.GooglePano.PanoView;
import com.pa.Group_Table.GroupInfo;
import com.pa.Home_Screen.Track;
import com.pa.Information.Info;
import com.pa.nearByplaces.NearPlaces;
import com.pa.video_player.Video;
import com.test.pa_traveldemo.R;

import java.util.List;

/**
 * The home screen's cards from HomeScreen.json: image, title, description and a button that opens
 * the screen the card's type names, with the card's action as that screen's "JsonName" and
 * "from" = "main". The lists are parallel; the image list may be shorter when an image failed.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.CardHolder> {

    /**
     * This context must be an Activity context, because Open starts activities without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * This list may be shorter than titles; actions, types and descriptions must be at least as
     * long as titles, since they are read at the same position.
     */
    List<Bitmap> images;
    List<String> titles, actions, types, descriptions;

    public RecyclerViewAdapter(Context context, List<Bitmap> images, List<String> titles, List<String> actions,
                               List<String> types, List<String> descriptions) {
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.actions = actions;
        this.types = types;
        this.descriptions = descriptions;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_adapter, parent, false);
        return new CardHolder(v);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        // A missing or null image shows app_logo; for example, with 5 titles and 3 images,
        // positions 3 and 4 show the logo. The else branch also clears a recycled holder's old
        // bitmap.
        Bitmap image = position < images.size() ? images.get(position) : null;
        if (image != null) {
            holder.image.setImageBitmap(image);
        } else {
            holder.image.setImageResource(R.mipmap.app_logo);
        }
        holder.title.setText(titles.get(position));
        holder.description.setText(descriptions.get(position));
        // The listener is set again on every bind, so a recycled holder opens the card now bound
        // to it.
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open(types.get(position), actions.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The titles list alone sets the card count.
        return titles.size();
    }

    /**
     * Type names as the scan screen (FetchingDetailsFromJSONList) uses them, plus the home-only
     * screens. An unknown type does nothing.
     */
    void Open(String type, String action, int position) {
        Class<?> target;
        Intent intent = new Intent();
        // A switch on a null String throws a NullPointerException, so null is mapped to "", which
        // matches no case and reaches default.
        switch (type == null ? "" : type) {
            case "Collapse_Card":
                target = CardList_Collapse.class;
                break;
            case "Image_CollapseIcons":
                target = Collapse_Icons.class;
                break;
            case "DetailInfo_FlipperVertical":
                target = Flip_VerticalActivity.class;
                break;
            case "DetailInfo_flip_horizontal":
                target = Flip_horizontalActivity.class;
                break;
            // Only "info" also passes the card's description.
            case "info":
                target = Info.class;
                intent.putExtra("filename", action);
                intent.putExtra("information", descriptions.get(position));
                break;
            case "video":
                target = Video.class;
                intent.putExtra("filename", action);
                break;
            case "GooglePano":
                target = PanoView.class;
                intent.putExtra("url_pano", action);
                break;
            case "webview":
                target = WebView_Activity.class;
                intent.putExtra("url", action);
                break;
            case "browser":
                // This opens the link with ACTION_VIEW and returns early, so no JsonName or from
                // extras are added.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
                return;
            case "map":
                // Near-by places around where the user is now.
                GPSTrackerCheck gps = new GPSTrackerCheck(context);
                // When no location can be had, the settings alert is shown and nothing opens.
                gps.getLocation();
                if (!gps.canGetLocation()) {
                    gps.showSettingsAlert();
                    return;
                }
                target = NearPlaces.class;
                intent.putExtra("lat", gps.getLatitude());
                intent.putExtra("long", gps.getLongitude());
                // The card's title is passed as the place to search near the current position.
                intent.putExtra("place", titles.get(position));
                break;
            case "Track":
                target = Track.class;
                break;
            case "AddAndTrack":
                target = AddAndTrackActivity.class;
                break;
            case "AddEmergency":
                target = AddEmergencyActivity.class;
                break;
            case "GroupInfo":
                target = GroupInfo.class;
                break;
            default:
                return;
        }
        // The class is set after the switch, so the extras added in each case are kept; every
        // screen reached here gets JsonName = action and from = "main".
        intent.setClass(context, target);
        intent.putExtra("JsonName", action);
        intent.putExtra("from", "main");
        context.startActivity(intent);
    }

    /**
     * It is static, so it holds no reference to the adapter; each row's views are looked up once,
     * when the row is inflated.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, description;
        Button open;

        public CardHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.home_card_image);
            title = (TextView) itemView.findViewById(R.id.home_card_title);
            description = (TextView) itemView.findViewById(R.id.home_card_desc);
            open = (Button) itemView.findViewById(R.id.home_card_button);
        }
    }
}
