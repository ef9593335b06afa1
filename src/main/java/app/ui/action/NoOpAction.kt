/*
 * Shared zero-argument function object that does nothing when invoked.
 */
package app.ui.action

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
