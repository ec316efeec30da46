/*
 * Passes a LiveData value to the wrapped observer only if it can clear the event's pending flag
 * first.
 */
package livedata;

import androidx.lifecycle.Observer;

import app.billing.SingleLiveEvent;

/**
 * Hands a value of a SingleLiveEvent on only while it is pending, so each event arrives once.
 */
public final class SingleEventObserver implements Observer {
    public final SingleLiveEvent event;
    public final Observer observer;

    public SingleEventObserver(SingleLiveEvent event, Observer observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        // Check and clear happen in one atomic step, so with two wrappers on one event only the
        // first forwards it.
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
