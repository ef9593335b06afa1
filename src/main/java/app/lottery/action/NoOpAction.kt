/*
 * Shared singleton callback for items whose click should do nothing.
 */
package app.lottery.action

/**
 * 一个不执行任何操作的空点击事件。
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // 空操作，不执行任何事情。
    }
}
