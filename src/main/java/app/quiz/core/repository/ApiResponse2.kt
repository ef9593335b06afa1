/*
 * The envelope of every answer of the app's backend: {"code": "200", "msg": null, "data": {...}}. Gson fills it
 * (data typed by the ApiService method); AdRepository's converter turns any code other than SUCCESS into an
 * ApiException, so observers only ever see successful envelopes in onNext and read .data ("10000" means no data,
 * "444" an invalid token; see ApiObserver).
 */
package app.quiz.core.repository

class ApiResponse2<T>(val code: String, val msg: String?, val data: T?) {
    companion object {
        const val SUCCESS = "200"
    }
}
