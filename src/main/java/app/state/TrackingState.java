/*
 * Exposes one shared lock object; the atomics built in the static block are created and dropped
 * when the class loads.
 */
package app.state;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class TrackingState {
    public final static Placeholder lock = new Placeholder();

    static {
        new AtomicLong();
        new AtomicLong();
        new AtomicBoolean(false);
    }
}
