/*
 * Insertion-ordered set of okhttp3 Routes marked as failed. The add, remove and check methods are
 * synchronized on the instance, so concurrent calls through them see a single set. Adding a route
 * that is already present leaves the set unchanged.
 */
package routing;

import okhttp3.Route;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FailedRouteCache {

    public final Set<Route> failedRoutes;

    public FailedRouteCache() {
        failedRoutes = new LinkedHashSet<>();
    }

    public synchronized void addFailedRoute(Route failedRoute) {
        failedRoutes.add(failedRoute);
    }

    public synchronized void removeFailedRoute(Route failedRoute) {
        failedRoutes.remove(failedRoute);
    }

    public synchronized boolean hasFailedRoute(Route failedRoute) {
        return failedRoutes.contains(failedRoute);
    }
}
