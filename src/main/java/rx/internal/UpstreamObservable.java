package rx.internal;

import app.checks.Preconditions;
import app.reactive.Observable;

public abstract class UpstreamObservable<T, R> extends Observable<R> {

    public UpstreamObservable(Observable<T> source) {
        Preconditions.requireNonNull(source, "source is null");
        Observable<T> upstream = source;
    }
}
