/*
 * Wraps every observer in a SingleEventObserver that is given this event, and raises pending
 * before each value is dispatched.
 */
package app.billing;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import livedata.SingleEventObserver;

import java.util.concurrent.atomic.AtomicBoolean;

// Live data whose value is delivered to a single observer only
public final class SingleLiveEvent extends MutableLiveData {

    /**
     * Set to true by setValue, which postValue also ends in, so posts from BillingLifecycle raise
     * it too.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public final void setValue(Object value) {
        pending.set(true);
        super.setValue(value);
    }
}
