/*
 * Decides whether scheduled work may run by checking a fixed set of constraint controllers built
 * over shared device-state trackers for charging, battery level, storage and network.
 * replaceWorkSpecs hands every controller the current work ids and reattaches this object as its
 * callback; isEligibleForWork asks the controllers whether any of them currently blocks a given
 * id; reset drops all ids and stops listening. All three methods hold _lock, so they never
 * interleave.
 */
package work.constraints;

import android.content.Context;

import androidx.work.n_2;

import work.constraints.controllers.BaseConstraintController;
import work.constraints.controllers.ConstraintChangeListener;
import work.constraints.controllers.NetworkStatusController;
import work.constraints.controllers.NetworkTypeController;
import work.constraints.controllers.TypedConstraintController;
import work.executor.WorkTaskExecutor;
import work.trackers.BatteryLevelTracker;
import work.trackers.ChannelHolder;
import work.trackers.ChargingTracker;
import work.trackers.NetworkTracker;
import work.trackers.StorageTracker;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintChangeListener {
    public static final String TAG = n_2.e("WorkConstraintsTracker");
    /**
     * Seven controllers in constructor order; isEligibleForWork logs the first one that blocks.
     */
    public final BaseConstraintController[] _trackers;
    public final ConstraintsStateListener _workConstraintsCallback;
    public final Object _lock = new Object();

    public WorkConstraintsTracker(Context context, WorkTaskExecutor taskExecutor, ConstraintsStateListener workConstraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        this._workConstraintsCallback = workConstraintsCallback;
        // Each controller wraps a tracker from ChannelHolder built with the application context;
        // four of them share the network tracker.
        this._trackers = new BaseConstraintController[]{new TypedConstraintController((ChargingTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).chargingTracker, 0), new TypedConstraintController((BatteryLevelTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).batteryLevelTracker, 1), new TypedConstraintController((StorageTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).storageTracker, 4), new TypedConstraintController((NetworkTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).networkTracker, 2), new TypedConstraintController((NetworkTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).networkTracker, 3), new NetworkStatusController((NetworkTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).networkTracker), new NetworkTypeController((NetworkTracker) ChannelHolder.getInstance(applicationContext, taskExecutor).networkTracker)};
    }

    public final boolean isEligibleForWork(String str) {
        synchronized (this._lock) {
            for (BaseConstraintController controller : this._trackers) {
                Object currentValue = controller.currentValue;
                // A controller with no current value yet cannot block. Example: if the charging
                // controller's ids contain "w1" and isConstrained is true for its value, the call
                // logs and returns false; if no controller matches, it returns true.
                if (currentValue != null && controller.isConstrained(currentValue) && controller.workSpecIds.contains(str)) {
                    n_2.c().a(TAG, "Work " + str + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Collection collection) {
        synchronized (this._lock) {
            for (BaseConstraintController controller : this._trackers) {
                // First detaches this object from every controller, so no controller is still
                // attached while another replaces its ids.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (BaseConstraintController controller : this._trackers) {
                controller.replace(collection);
            }
            for (BaseConstraintController controller : this._trackers) {
                // Reattaching passes this object and the controller's current value to
                // updateCallback, after every controller has its new ids.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this._lock) {
            for (BaseConstraintController controller : this._trackers) {
                ArrayList workSpecIds = controller.workSpecIds;
                // Only controllers holding ids stop listening to their tracker; empty ones are
                // skipped. Callbacks stay set, so a later replaceWorkSpecs detaches and reattaches
                // them anyway.
                if (!workSpecIds.isEmpty()) {
                    workSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
