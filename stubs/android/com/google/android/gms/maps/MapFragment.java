// Stands in for com.google.android.gms.maps.MapFragment (Google Play services maps): the app only declares a field of this type; SupportMapFragment is the map it shows.
package com.google.android.gms.maps;

import android.app.Fragment;

@SuppressWarnings("deprecation")
public class MapFragment extends Fragment {
}
