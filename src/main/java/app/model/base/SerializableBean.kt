/*
 * Abstract base that makes subclasses Java-serializable without adding any members.
 */
package app.model.base

import java.io.Serializable

abstract class SerializableBean : Serializable {

}
