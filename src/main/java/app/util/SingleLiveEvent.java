package app.util;

import androidx.lifecycle.i_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends n_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void e(i_2 owner, final o_2<? super T> observer) {
        super.e(owner, new o_2<T>() {
            @Override
            public void a(T t) {
                // Each call to i sets pending; the first observer to run clears it, so only one
                // observer receives each value.
                if (pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }
    @Override
    public void i(T t) {
        pending.set(true);
        super.i(t);
    }
}
