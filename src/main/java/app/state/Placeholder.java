/*
 * An empty class whose instances serve only as object identities, such as TrackingState's lock.
 */
package app.state;

public class Placeholder {
}
