// Stand-in for the design library's Snackbar: a dark bar with the message and an optional action button, added at the bottom of the content frame above the given view.
package android.support.design.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the design library's Snackbar, which hides itself after its duration and animates in and
 * out, this bar ignores duration and stays until dismiss() is called or its action is clicked. It
 * also looks only for FrameLayouts, not for a CoordinatorLayout.
 */
public final class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;

    private final FrameLayout parent;
    private final LinearLayout view;
    private final Button action;

    private Snackbar(FrameLayout parent, CharSequence text) {
        this.parent = parent;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(2 * pad, pad, pad, pad);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setBackgroundColor(Color.TRANSPARENT);
        action.setTextColor(0xFFFF4081);
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    /** A snackbar for the nearest content frame (or outermost FrameLayout) above view; duration is not used. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        FrameLayout fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return new Snackbar((FrameLayout) view, text);
                }
                fallback = (FrameLayout) view;
            }
            ViewParent up = view.getParent();
            view = up instanceof View ? (View) up : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(fallback, text);
    }

    /** Shows the action button; clicking it calls listener and dismisses the bar. */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }
        return this;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        parent.removeView(view);
    }
}
