/*
 * Shows the topics string array in a ListView, one plain text row per topic, and on a tap starts
 * GuideActivity with the tapped topic's text as the "name" extra.
 */
package com.sample.foo.samplecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The manual's contents: a list of the topics that GuideActivity shows. Choosing one opens
 * GuideActivity with the topic as its "name" extra.
 */
public class ContentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // The array is final so the anonymous listener can read it, and the adapter and the
        // listener share this one array, so a row's position always indexes the topic that the row
        // shows.
        final String[] topics = getResources().getStringArray(R.array.topics);
        ListView listView = findViewById(R.id.topicList);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topics));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContentActivity.this, GuideActivity.class);
                intent.putExtra("name", topics[position]);
                startActivity(intent);
            }
        });
    }
}
