// Stand-in for the support library's RecyclerView: a vertical ScrollView that creates and binds one ViewHolder per adapter item, binding them again whenever the adapter reports a change.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's RecyclerView, it keeps one view per item and recycles none, and the layout
 * manager only has to be set, not used for layout.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout list;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindItems();
    }

    public void setAdapter(@SuppressWarnings("rawtypes") Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        list.removeAllViews();
        if (this.adapter != null) {
            this.adapter.views.add(this);
        }
        bindItems();
    }

    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < list.getChildCount()) {
                    scrollTo(0, list.getChildAt(position).getTop());
                }
            }
        });
    }

    /** Makes the item views match the adapter: one holder per item, created when missing. */
    private void bindItems() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        Adapter<ViewHolder> adapter = (Adapter<ViewHolder>) this.adapter;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                // The view type is always 0 here, while the library passes the item's own view
                // type.
                holders.add(adapter.onCreateViewHolder(this, 0));
                list.addView(holders.get(position).itemView, position);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
        while (holders.size() > count) {
            holders.remove(count);
            list.removeViewAt(count);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.bindItems();
            }
        }

        public final void notifyItemInserted(int position) {
            // Every item is rebound, while the library updates only the inserted position.
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
