/*
 * Observer of the user info request (getUserInfo): hands the answer's UserEntity to the
 * LoginPresenter's callback, after ApiObserver's own error handling. A null data field calls only onComplete.
 * The same observer as LoginObserver, under the name its caller uses.
 */
package app.quiz.data

import app.model.base.ResultCallback

class UserInfoObserver(callback: ResultCallback<Any?>) : LoginObserver(callback)
