/*
 * Supplies the item list that BaseListAdapter counts and indexes.
 */
package com.dalmelia.zmgm.adapter;

import java.util.List;

public interface DataSource<T> {
    List<T> getItems();
}
