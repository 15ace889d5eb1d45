// Stand-in for the design library's NavigationView: a scrolling column with its header views on top and its menu's items as clickable TextViews.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * This stub extends ScrollView and builds its rows by hand, unlike the design library's
 * NavigationView, which is a FrameLayout subclass that lists its menu through a RecyclerView.
 */
public class NavigationView extends ScrollView {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout headers;
    private final LinearLayout items;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    /** Reads app:menu and app:headerLayout (by attribute name) from the layout XML. */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        column.addView(headers);
        column.addView(items);
        addView(column);
        menu = new PopupMenu(context, this).getMenu();
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            // Attributes are matched by name alone, whatever their namespace, unlike the library,
            // which reads them as styled attributes.
            if ("headerLayout".equals(attrs.getAttributeName(i)) && res != 0) {
                inflateHeaderView(res);
            } else if ("menu".equals(attrs.getAttributeName(i)) && res != 0) {
                inflateMenu(res);
            }
        }
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        showItems();
    }

    public View inflateHeaderView(int res) {
        View header = LayoutInflater.from(getContext()).inflate(res, headers, false);
        headers.addView(header);
        return header;
    }

    public View getHeaderView(int index) {
        return headers.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the items again when the view becomes visible, so titles and enabled states set since are current. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && items != null) {
            showItems();
        }
    }

    private void showItems() {
        items.removeAllViews();
        addItems(menu);
    }

    private void addItems(Menu from) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < from.size(); i++) {
            final MenuItem item = from.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(pad);
            row.setEnabled(item.isEnabled());
            items.addView(row);
            if (item.hasSubMenu()) {
                addItems(item.getSubMenu());
                continue;
            }
            // Each item is a plain TextView row. A sub-menu item gets a row without a click
            // handler, followed by its children's rows.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isEnabled() && listener != null && listener.onNavigationItemSelected(item)
                            && item.isCheckable()) {
                        item.setChecked(true);
                    }
                }
            });
        }
    }
}
