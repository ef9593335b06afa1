/*
 * Observer of the account-halt confirmation (confirmAccountHalt): hands the answer's data to the
 * AccountHaltCallback, after ApiObserver's own error handling. A null data field calls only onComplete.
 * The same observer as LoginObserver, under the name its caller uses.
 */
package app.quiz.data

import app.model.base.ResultCallback

class AccountHaltSubscriber(callback: ResultCallback<Any?>) : LoginObserver(callback)
