// Stand-in for Baidu map's context holder com.baidu.mapapi.MapContext.
package com.baidu.mapapi;

import android.content.Context;

public class MapContext {
    private final Context context;

    public MapContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
