/*
 * Shows keyword-search results as a plain list, one line per place read from the "result" extra in
 * onCreate; a static flag tells other code whether the page is showing.
 */
package com.baidu.mapapi.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索的结果页：列出回复（extra "result"）中的每个地点的名称和地址
 */
public class ResultActivity extends Activity {

	/**
	 * Static, so it is shared by every instance.
	 */
	private static boolean sActive = false;

	/**
	 * 结果页是否正在显示
	 */
	public static boolean isActive() {
		return sActive;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActive = true;
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				readLines(getIntent().getStringExtra("result"))));
		setContentView(listView);
	}

	@Override
	protected void onDestroy() {
		sActive = false;
		super.onDestroy();
	}

	private static List<String> readLines(String json) {
		List<String> lines = new ArrayList<String>();
		if (json == null) {
			return lines;
		}
		try {
			JSONArray results = new JSONObject(json).optJSONArray("results");
			for (int i = 0; results != null && i < results.length(); i++) {
				JSONObject place = results.getJSONObject(i);
				String name = place.optString("name", "");
				String address = place.optString("address", "");
				// The address is appended after two spaces only when it is non-empty and unlike
				// the name: name "A" with address "B" gives "A  B"; address "A" gives "A".
				lines.add(address.length() == 0 || address.equals(name) ? name : name + "  " + address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lines;
	}
}
