/*
 * Base for holders that pair one reusable view with one data item. The constructor builds the view
 * through createView and tags it with the holder; setData stores the item and then calls bind.
 */
package com.dalmelia.zmgm.ui.blogcard;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dalmelia.zmgm.util.PicassoImageLoader;

public abstract class CardHolder<T> {
    private Context context;

    public Context getContext() {
        return context;
    }

    PicassoImageLoader imageLoader;
    private T data;
    private View view;
    public CardHolder(Context context) {
        // createView runs before context is assigned, so getContext() returns null inside it, and
        // subclasses must use the parameter.
        this.view = createView(context);
        // Code that holds only the view can get its holder back through getTag.
        view.setTag(this);
        Log.e("Holder", getClass().getSimpleName());
        this.context = context;
    }

    public void setData(T t) {
        this.data = t;
        bind();
    }

    protected abstract View createView(Context context);

    public abstract void bind();

    public T getData() {
        return data;
    }

    public View getView() {
        return view;
    }

    public void setImageLoader(PicassoImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
