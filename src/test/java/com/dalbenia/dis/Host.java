package com.dalbenia.dis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.FrameLayout;

import com.dalbenia.dis.activity.R;

import org.robolectric.Robolectric;

/** A stand-in for NavigationActivity in tests: it hosts one fragment and has the search action. */
public class Host extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    /** Shows the fragment in a new host, as NavigationActivity shows a section. */
    static Host host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        return host;
    }
}
