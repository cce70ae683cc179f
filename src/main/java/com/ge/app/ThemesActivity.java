/*
 * Offers every Theme.Type in a plain list. Tapping one writes it through Theme.save, where the
 * keyboard reads it the next time it shows, and then closes this screen.
 */
package com.ge.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ge.R;
import com.ge.keypad.theme.Theme;

/**
 * Lists the theme types; a tap saves that theme for the keyboard and returns.
 */
public class ThemesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        final Theme.Type[] types = Theme.Type.values();
        ListView listView = findViewById(R.id.themeList);
        // The adapter shows each type by its enum name and keeps the values() order, so a tapped
        // position indexes types directly.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Theme.save(types[position], ThemesActivity.this);
                // A caller that started this screen for a result gets RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
