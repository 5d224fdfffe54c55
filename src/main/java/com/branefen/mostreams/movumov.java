/*
 * Lists three fixed quality choices in a vertical RecyclerView through QualityAdapter.
 */
package com.branefen.mostreams;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telrovan.adapter.QualityAdapter;
import com.telrovan.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class movumov extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvutu);

        RecyclerView rv2 = findViewById(R.id.rv2);

        rv2.setLayoutManager(new LinearLayoutManager(this));

        QualityAdapter adapter = new QualityAdapter(getQualitys(), this);
        rv2.setAdapter(adapter);

    }


    /**
     * Builds a new list on each call: "360", "720" and "1080", in that order, each paired with the
     * same "link" text.
     */
    private List<KeyValue> getQualitys() {

        List<KeyValue> qualities = new ArrayList<>();
        qualities.add(new KeyValue("360", "link"));
        qualities.add(new KeyValue("720", "link"));
        qualities.add(new KeyValue("1080", "link"));
        return qualities;
    }
}
