/*
 * Holds the model for one row in RawGroupView. It carries layout, indent, divider, tag, id and
 * view-type settings that rebuild reads, plus a default createView that inflates the layout.
 * Subclasses set a layout in their constructor, fill the inflated views in createView and override
 * getValue to report the row's content.
 */
package com.dalmelia.zmgm.ui.widget.rawgroup.item;

import android.content.Context;
import android.view.View;

public class Item {
    /**
     * RawGroupView multiplies this by its margin for the left and right margins of the divider
     * after this row.
     */
    public int indent = 0;
    /**
     * When this is false, the row gets no dividers, including the top one.
     */
    public boolean showDivider = true;
    /**
     * A value of 0 makes RawGroupView skip the item entirely.
     */
    private int layoutId;
    private Object tag;
    /**
     * A value of 0 means no id is applied to the row view.
     */
    private int id;
    private boolean checked;

    /**
     * Any non-zero value makes RawGroupView build no view for this item.
     */
    private int viewType = 0;

    public int getLayoutId() {
        return layoutId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public View createView(Context context) {
        // Inflating with a null root returns the layout's own root view, with no parent attached.
        return View.inflate(context, getLayoutId(), null);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Rows without input report an empty string.
     */
    public String getValue() {return "";}
}
