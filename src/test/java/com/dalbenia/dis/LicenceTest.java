/*
 * Drives the licence activation screen under Robolectric against a licence server started for the
 * test. It clicks Activate and waits for a toast, then checks two things: the server's first
 * recorded request is a RegisterNewUser call whose body opens a JSON array, and the toast repeats
 * the server's refusal text.
 */
package com.dalbenia.dis;

import com.dm.eurekacontainerservice.ActivationActivityOnline;
import com.dm.eurekacontainerservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.LicenceServerStandIn;

import static org.junit.Assert.assertTrue;

/** The licence activation screen against the licence-server stand-in, which always refuses. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    @Test
    public void activateSendsTheRegistrationAndShowsTheRefusal() throws Exception {
        final LicenceServerStandIn server = LicenceServerStandIn.start(5252);
        // The finally block stops the server even when an assertion or the wait fails, so the port
        // is released for later tests.
        try {
            ActivationActivityOnline screen = Robolectric.buildActivity(ActivationActivityOnline.class).setup().get();
            screen.findViewById(R.id.activity_licence_btnActivate).performClick();
            StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(server.requests().get(0).startsWith("/ValidateRequest/RegisterNewUser [{"));
            assertTrue(ShadowToast.getTextOfLatestToast().contains(LicenceServerStandIn.REFUSAL));
        } finally {
            server.stop();
        }
    }
}
