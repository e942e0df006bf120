/*
 * Final Observable subtype that is constructed from an ObservableSource.
 */
package rx.internal;

import app.reactive.Observable;
import app.reactive.ObservableSource;

public final class CreateObservable<T> extends Observable<T> {
    public CreateObservable(ObservableSource<T> upstream) {
    }
}
