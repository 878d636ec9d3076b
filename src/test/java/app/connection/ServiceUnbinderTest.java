/*
 * Tests ServiceUnbinder with a context whose unbindService records each connection and then
 * throws, as the platform does for a connection that isn't bound. A caller mapped in connections
 * gets its counterpart unbound and the mapping removed; a caller with no mapping is unbound
 * itself. Both throws must be absorbed by unbind, or the test fails.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceUnbinderTest {

    /**
     * Does nothing; only its identity matters, as a map key and in the recorded list.
     */
    static class Connection implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder service) { }
        public void onServiceDisconnected(ComponentName name) { }
    }

    @Test
    public void mappedConnectionUnbindsItsCounterpartAndUnboundOnesAreIgnored() {
        final List<ServiceConnection> unbound = new ArrayList<>();
        ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void unbindService(ServiceConnection conn) {
                unbound.add(conn);
                throw new IllegalArgumentException("Service not registered");
            }
        };
        ServiceUnbinder unbinder = new ServiceUnbinder();
        Connection caller = new Connection();
        Connection counterpart = new Connection();
        unbinder.connections.put(caller, counterpart);

        unbinder.unbind(context, caller);
        // The first call removed the mapping, so this one unbinds caller itself.
        unbinder.unbind(context, caller);

        assertEquals(2, unbound.size());
        assertEquals(counterpart, unbound.get(0));
        assertEquals(caller, unbound.get(1));
        assertFalse(unbinder.connections.containsKey(caller));
    }
}
