/*
 * A unit that can't be loaded (not in the policy, wrong type, disabled), with its Err code.
 */
package ad.policy;

public class AdException extends Exception {
    private final int code;

    public AdException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
