package com.pa.Flipper_View;

import android.widget.BaseAdapter;

import com.pa.Flipper_View.adapter.TravelAdapter;
import com.pa.Flipper_View.data.Travels;

import java.util.List;

/**
 * The horizontal flip gallery: the same screen as Flip_VerticalActivity with TravelAdapter's pages,
 * flipped by a swipe to the left (next) or right (previous).
 */
public class Flip_horizontalActivity extends Flip_VerticalActivity {

    @Override
    protected BaseAdapter pageAdapter(List<Travels.Data> pages) {
        // Only the page layout differs from the vertical gallery.
        return new TravelAdapter(this, pages);
    }

    @Override
    protected boolean flipsVertically() {
        // The horizontal velocity decides, so a swipe left shows the next page.
        return false;
    }
}
