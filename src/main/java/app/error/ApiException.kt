/*
 * A runtime exception carrying a string error code and message; the message is also passed to
 * RuntimeException.
 */
package app.error

class ApiException(code: String, msg: String?, data: Any?) :
    RuntimeException(msg) {

    val errorCode: String = code
    val msg: String? = msg
    private val data: Any? = data
}
