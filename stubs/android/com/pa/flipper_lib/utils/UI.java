// Stands in for com.pa.flipper_lib.utils.UI (the flip-view library's view helpers).
package com.pa.flipper_lib.utils;

import android.view.View;

public final class UI {

    private UI() {
    }

    /** The view with that id inside view, typed as the caller wants it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }
}
