/*
 * Base for Observables that wrap a source Observable of T and emit values of type R.
 */
package rx.internal;

import app.checks.Preconditions;
import app.reactive.Observable;

public abstract class UpstreamObservable<T, R> extends Observable<R> {

    protected final Observable<T> upstream;

    public UpstreamObservable(Observable<T> source) {
        // The source goes through Preconditions.requireNonNull, with the message "source is null",
        // before it is stored.
        Preconditions.requireNonNull(source, "source is null");
        this.upstream = source;
    }
}
