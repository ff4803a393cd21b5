/*
 * Abstract keyed store backed by a HashMap; get returns the mapped value, or null when the key is
 * absent.
 */
package com.dalmelia.zmgm.http.refrush;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义数据源
 *
 */
public abstract class DataSource<Key,Value> {
	
	Map<Key,Value> map = new HashMap<Key,Value>();
	
	public Value get(Key key) {
		return map.get(key);
	}
	
	public void refrushData(List<Value> list ) {
		if(map != null && !map.isEmpty()) {
			
		}
	}
	
}
