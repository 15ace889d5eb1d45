// Stand-in for the support library's LinearLayoutManager: tells a RecyclerView to lay its items out in a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
