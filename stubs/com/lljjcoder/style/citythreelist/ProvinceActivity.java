// Stand-in for citypickerview (com.lljjcoder.style.citythreelist.ProvinceActivity): picks a province,
// then a city, then an area from the region list in res/raw/city_regions.json (an object of
// provinces, each an object of cities, each an array of areas), and returns them as the
// "province", "city" and "area" CityBean extras with RESULT_OK.
package com.lljjcoder.style.citythreelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralelor.kuaixue.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class ProvinceActivity extends Activity {
    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView title;
    private Object level;
    private CityBean province;
    private CityBean city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_province);
        title = findViewById(R.id.city_title);
        ListView list = findViewById(R.id.city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(names.get(position)));
        try (InputStream in = getResources().openRawResource(R.raw.city_regions)) {
            show(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city_regions", e);
        }
    }

    private void pick(String name) {
        if (province == null) {
            province = new CityBean(name);
            show(((JSONObject) level).opt(name));
        } else if (city == null) {
            city = new CityBean(name);
            show(((JSONObject) level).opt(name));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("province", province).putExtra("city", city)
                    .putExtra("area", new CityBean(name)));
            finish();
        }
    }

    /** Lists the names of one level: an object's keys, or an array's strings. */
    private void show(Object level) {
        this.level = level;
        names.clear();
        if (level instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) level).keys(); it.hasNext(); ) {
                names.add(it.next());
            }
        } else {
            for (int i = 0; i < ((JSONArray) level).length(); i++) {
                names.add(((JSONArray) level).optString(i));
            }
        }
        title.setText(TITLES[province == null ? 0 : city == null ? 1 : 2]);
        adapter.notifyDataSetChanged();
    }
}
