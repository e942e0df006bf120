/*
 * Observable over a source with the same item type that also acts as a Consumer, and its accept
 * does nothing with items.
 */
package rx.internal;

import app.function.Consumer;
import app.reactive.Observable;

public final class UpstreamObserver<T> extends UpstreamObservable<T, T> implements Consumer<T> {
    @Override
    public void accept(T item) {}
    public UpstreamObserver(Observable<T> source) {
        super(source);
    }
}
