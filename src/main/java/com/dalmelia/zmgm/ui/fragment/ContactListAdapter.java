/*
 * Base list fragment for checkable contact rows. getView inflates the item_at_friends row only
 * when no view is recycled, keeps its four child views in a ViewHolder, and passes the item at
 * that position to the subclass's bindViewHolder. Every bound row gets an ItemCheckListener that
 * flips the checkbox and routes the item to addItem or removeItem, so each subclass decides where
 * picked contacts are stored.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.R;

/**
 * <p>
 * 所有的联系人列表 都应该继承这个类 用于展示，修改类型数据。
 * </p>
 */
public abstract class ContactListAdapter<T> extends PullListFragment<T> implements CircleMarker {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(getActivity(), R.layout.item_at_friends, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.contactHeaderIcon);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.contactTitleLabel);
            holder.subLabel = (TextView) convertView.findViewById(R.id.contactContentLabel);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.isCheckBtn);
            // The holder is stored as the tag so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = dataList.get(position);
        bindViewHolder(item, holder);
        // A new listener is set on every bind because a recycled row now stands for a different
        // position.
        convertView.setOnClickListener(new ItemCheckListener(this, holder, position));
        return convertView;
    }

    /**
     * 将数据模型和 数据视图关联起来
     */
    public abstract void bindViewHolder(T item, ViewHolder holder);

    /**
     * 保存的原始数据模型
     */
    public abstract void addItem(T item);

    /**
     * 移除的原始数据模型
     */
    public abstract void removeItem(T item);

    /**
     * Shared with subclasses and ItemCheckListener; among the subclasses, only
     * SinaFriendsListAdapter fills avatar.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nameLabel;
        TextView subLabel;
        CheckBox checkBox;
    }

}
