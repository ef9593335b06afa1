/*
 * Generic callback with separate hooks for a result, a message, an error and completion.
 */
package app.model.base

interface ResultCallback<in T> {
    fun onSuccess(result: T?)
    fun onMessage(message: String?)
    fun onError()
    fun onComplete()
}
