package com.dalbenia.dis;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.FrameLayout;

import com.dalbenia.dis.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertSame;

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

    /**
     * Shows the fragment, leaves the host while its first request is out, then checks that the
     * reply, which the test makes fail, leaves the progress dialog as the last one shown: no alert.
     */
    static void assertNoAlertAfterLeaving(Fragment fragment) throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        final Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        StandIn.await(() -> !progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
