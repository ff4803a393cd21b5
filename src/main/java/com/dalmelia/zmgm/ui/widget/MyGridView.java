/*
 * Extends GridView so that onMeasure always asks for the full content height. As a result every
 * row is laid out and the grid itself does not need to scroll.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.Field;

public class MyGridView extends GridView {
    private int numRow = 0;
    public int columnWidth, horizontalSpacing;
    private int columnSpacing;

    public MyGridView(final Context context, final AttributeSet attrs,
                      final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(final Context context) {
        super(context);
    }

    /*设置不滚动*/
    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {

        int expandSpec;

        if (numRow>0){
            int height = (Integer) getSuperField("mRequestedColumnWidth") *numRow;
            int rowsSpec = MeasureSpec.makeMeasureSpec(height+(numRow-1)*(Integer) getSuperField("mVerticalSpacing"),
                    MeasureSpec.AT_MOST);
        }
        // Integer.MAX_VALUE >> 2 (536870911) fits in the 30 size bits of a MeasureSpec, leaving
        // the top two bits for the mode. With AT_MOST, GridView then measures the total height of
        // all rows.
        expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Reads a private int field declared on the direct superclass by reflection. If the field is
     * missing or not accessible, the stack trace is printed and 1 is returned.
     */
    Object getSuperField(final String fieldName) {
        try {
            Field f = this.getClass().getSuperclass()
                    .getDeclaredField(fieldName);
            f.setAccessible(true);
            return (Integer) f.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public int getNumRow() {
        return numRow;
    }

    public void setNumRow(int numRow) {
        this.numRow = numRow;
    }
}
