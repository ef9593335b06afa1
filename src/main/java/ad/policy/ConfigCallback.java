/*
 * What a load waiting on SDK init holds to fail its controller (ControllerWrapper implements it).
 */
package ad.policy;

public interface ConfigCallback {
}
