/*
 * Measures one interval with System.nanoTime: start once, then stop or abort once. Either of those
 * counts down the latch, so a waiting thread can then read both times.
 */
package app.util2;

import java.util.concurrent.CountDownLatch;

public final class ElapsedTimer {
    public final CountDownLatch finished = new CountDownLatch(1);
    /**
     * -1 marks a time not yet set and is the value the state checks test.
     */
    public long startNanos = -1;
    public long stopNanos = -1;

    public ElapsedTimer() {}

    public void start() {
        if (startNanos != -1) throw new IllegalStateException();
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (stopNanos != -1 || startNanos == -1) throw new IllegalStateException();
        stopNanos = System.nanoTime();
        finished.countDown();
    }

    // ends without a real stop time: stop is marked as one nanosecond before start
    public void abort() {
        if (stopNanos != -1 || startNanos == -1) throw new IllegalStateException();
        stopNanos = startNanos - 1;
        finished.countDown();
    }

}
