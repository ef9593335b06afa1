/*
 * Shared Runnable that does nothing when run, exposed through the instance field for callers that
 * need a no-effect action.
 */
package app.lottery.dialog;

public final class DefaultRunnable implements Runnable {
    public static final DefaultRunnable instance = new DefaultRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
