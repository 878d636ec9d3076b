/*
 * Tests, under Robolectric, how two ConnectionCallbackAdapter halves, indexed 0 and 1, report into
 * one CompositeClient. The stub parent and the two suspend hooks append strings to one shared
 * list, so each assertion checks both what reached the parent and in which order.
 */
package app.api.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionCallbackAdapterTest {

    /**
     * Shared by both composites the test builds, so the failing client's entry lands at index 3.
     */
    private final List<String> calls = new ArrayList<>();

    private CompositeClient composite() {
        return new CompositeClient(new CompositeClient.Parent() {
            public void handleConnected(Bundle hint) { calls.add("connected " + hint.getString("k")); }
            public void handleFailed(ConnectionResult result) { calls.add("failed " + result.getErrorCode()); }
            public void handleSuspended(int cause) { calls.add("suspended " + cause); }
        }, cause -> calls.add("first suspend " + cause), cause -> calls.add("second suspend " + cause));
    }

    @Test
    public void bothHalvesReportIntoTheComposite() {
        CompositeClient client = composite();
        ConnectionCallbackAdapter first = new ConnectionCallbackAdapter(client, 0);
        ConnectionCallbackAdapter second = new ConnectionCallbackAdapter(client, 1);
        Bundle hint = new Bundle();
        hint.putString("k", "v");
        first.onConnected(hint);
        second.onConnected(null);
        // Only one connected call is expected for the two halves, carrying the first half's hint;
        // index 1 is taken next by the suspend hook.
        assertEquals("connected v", calls.get(0));

        // first half suspends: the second is asked to suspend; its suspension then reaches the parent
        first.onConnectionSuspended(2);
        second.onConnectionSuspended(2);
        assertEquals("second suspend 2", calls.get(1));
        assertEquals("suspended 2", calls.get(2));
        // Once the suspension has passed through, the composite is no longer suspending and keeps
        // no first result.
        assertFalse(client.suspending);
        assertNull(client.firstResult);

        CompositeClient failing = composite();
        new ConnectionCallbackAdapter(failing, 1).onConnectionFailed(new ConnectionResult(16, null, null));
        // The second half fails first, and the parent's failure call is expected once the first
        // half has also answered.
        new ConnectionCallbackAdapter(failing, 0).onConnected(null);
        assertEquals("failed 16", calls.get(3));
    }
}
