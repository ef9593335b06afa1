/*
 * Shared Runnable whose run method does nothing, reachable through the instance field.
 */
package app.lottery.dialog;

public final class NoopLotteryTask implements Runnable {
    public static final NoopLotteryTask instance = new NoopLotteryTask();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
