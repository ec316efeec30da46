package app.billing;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;

import livedata.SingleEventObserver;

import java.util.concurrent.atomic.AtomicBoolean;

// Live data whose value is delivered to a single observer only
public final class SingleLiveEvent extends b0_2 {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void d(AppCompatActivity owner, c0_2 observer) {
        if (c > 0) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.d(owner, new SingleEventObserver(this, observer));
    }

    @Override
    public final void e(Object t) {
        pending.set(true);
        super.e(t);
    }
}
