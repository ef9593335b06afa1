/*
 * The background thread the report tasks (device active, startup) run on: one thread, so they run in order and
 * never on the main thread.
 */
package app.report;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ReportExecutors {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor get() {
        return EXECUTOR;
    }
}
