/*
 * Builds a vertical list of rows from Item models, with one-pixel dividers between and around
 * them, and sends every row click to a single listener. Callers add items, optionally set the mode
 * flags, and then call rebuild, which discards all child views and creates them again from the
 * item list. Nothing appears on screen until rebuild runs, and clear empties both the items and
 * the views.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.Item;

import java.util.ArrayList;
import java.util.List;

public class RawGroupView extends LinearLayout implements View.OnClickListener {
    /**
     * These two bit flags are combined in mode: the first adds a divider above the first row and
     * the second adds one below the last row.
     */
    public static int showTopDivider = 1;
    public static int showBottomDivider = 1 << 1;
    /**
     * Both flags are set by default.
     */
    public int mode = showTopDivider | showBottomDivider;

    /**
     * This is the indent unit in pixels, read once in init and multiplied by each item's indent
     * for the divider margins.
     */
    private int margin = 0;
    /**
     * This is the model list. Adding an item changes nothing on screen until rebuild is called.
     */
    private List<Item> items = new ArrayList<Item>();
    private OnItemClickListener listener;

    public RawGroupView(Context context) {
        super(context);
        init();
    }

    public RawGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RawGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        margin = (int) getContext().getResources().getDimension(R.dimen.content_margin_left);

        setBackgroundResource(android.R.color.white);
        setOrientation(VERTICAL);
    }

    public void addItem(Item item) {
        this.items.add(item);
    }

    /**
     * Item order sets row order. Calling rebuild again after more items are added recreates every
     * row, because removeAllViews runs first.
     */
    public void rebuild() {
        this.removeAllViews();
        int index = 0;
        for (Item item : items) {
            // Items without a layout are skipped and do not advance index.
            if (item.getLayoutId() == 0) continue;
            // The top divider is added only before the first row that is built, and only if that
            // item allows dividers.
            if (index == 0 && (mode & showTopDivider) > 0 && item.showDivider) {
                this.addView(getDivider());
            }
            View itemView = createItemView(item);
            // createItemView returns null for any non-zero view type, and that item adds neither a
            // view nor a divider and does not advance index.
            if (itemView != null) {
                itemView.setClickable(true);
                itemView.setOnClickListener(this);

                Object tag = item.getTag();
                if (tag != null) {
                    // The tag and id are copied onto the row so the shared click listener can tell
                    // rows apart.
                    itemView.setTag(tag);
                }
                int id = item.getId();
                if (id != 0) {
                    itemView.setId(id);
                }
                addView(itemView);
                if (item.showDivider) {
                    // When index equals items.size() - 1, the full-width bottom divider is used if
                    // the mode allows it. Otherwise the divider is indented by the item's indent.
                    if (index == items.size() - 1) {
                        if ((mode & showBottomDivider) > 0) {
                            addView(getDivider());
                        }
                    } else {
                        addView(createDivider(item));
                    }
                }
                index++;
            }
        }
    }

    private View getDivider() {
        return createDivider(null);
    }

    /**
     * With a null item the divider spans the full width. Example: if content_margin_left resolves
     * to 16 px, an item with indent 2 gets 32 px margins on the left and the right.
     */
    private View createDivider(Item item) {
        LinearLayout divider = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        if (item != null) {
            params.leftMargin = item.indent * margin;
            params.rightMargin = item.indent * margin;
        }
        divider.setBackgroundResource(R.color.bg_divier);
        divider.setLayoutParams(params);
        return divider;
    }

    private View createItemView(Item item) {
        // Only view type 0 produces a row.
        if (item.getViewType() != 0) return null;
        return item.createView(getContext());
    }

    /**
     * This clears the model as well as the views, so a later rebuild shows nothing until items are
     * added again.
     */
    public void clear() {
        items.clear();
        this.removeAllViews();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every row has this view as its click listener. The clicked row view is passed on unchanged,
     * and clicks are dropped while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
