/*
 * Looks up one collapsible card's views once, so RecyclerViewAdapter can bind and toggle them by
 * field. The item view registers this holder as its click listener, but the handler is empty; card
 * taps are handled by the adapter on mainLay.
 */
package com.pa.CardView_collapse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.pa_traveldemo.R;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    public ImageView img;
    public TextView desc, read, det, hide;
    public LinearLayout hideLay, mainLay;
    public Button book;

    public RecyclerViewHolders(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        mainLay = (LinearLayout) itemView.findViewById(R.id.mainLay_card);
        desc = (TextView) itemView.findViewById(R.id.textView_desc);
        hide = (TextView) itemView.findViewById(R.id.cardview_hide);
        read = (TextView) itemView.findViewById(R.id.cardview_hide_button);
        hideLay = (LinearLayout) itemView.findViewById(R.id.cardview_hideLay);

        img = (ImageView) itemView.findViewById(R.id.imageView_photo_card);
    }

    @Override
    public void onClick(View view) {
    }
}
