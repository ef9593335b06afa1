/*
 * Rules of a load slot's request status: 0 initial, 1 loading, 2 filled, 3 failed, 4 timed out.
 * A status moves only out of 0/1 (so a late fill after a timeout doesn't overwrite the 4), a
 * new request may start unless one is loading, and only a filled slot can be shown.
 */
package lib.ad.item.parser;

public final class ClickAdItemParser {
    private ClickAdItemParser() {
    }

    public static boolean shouldUpdate(int current, int next) {
        return current <= 1;
    }

    public static boolean isRequestable(int current, int next) {
        return current != 1;
    }

    public static boolean isPending(int status) {
        return status <= 1;
    }

    public static boolean isFilled(int status) {
        return status == 2;
    }

    public static boolean isFinished(int status) {
        return status >= 2;
    }

    public static boolean isShowable(int status) {
        return status == 2;
    }
}
