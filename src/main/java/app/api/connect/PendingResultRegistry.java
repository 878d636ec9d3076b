/*
 * Tracks pending results and task completion sources, each with a Boolean flag, and fails them
 * with a status on request. Both maps are synchronized WeakHashMaps, so an entry goes away once
 * its key is no longer strongly reachable.
 */
package app.api.connect;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultRegistry {
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Each map is copied while holding its own monitor, which iterating a synchronized map
     * requires. The loops below then run on the copies without locks, unaffected by entries other
     * threads add or remove meanwhile.
     */
    public final void cancelPending(boolean all, Status status) {
        HashMap resultsCopy;
        synchronized (this.pendingResults) {
            resultsCopy = new HashMap(this.pendingResults);
        }
        HashMap tasksCopy;
        synchronized (this.pendingTasks) {
            tasksCopy = new HashMap(this.pendingTasks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
            // When all is true every entry is cancelled; otherwise only entries mapped to true.
            // Tasks fail with an ApiException carrying the status.
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        // trySetException leaves a task that has already completed unchanged.
        for (Map.Entry entry : (Set<Map.Entry>) tasksCopy.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
