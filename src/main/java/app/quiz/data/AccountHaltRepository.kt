/*
 * The model object LoginPresenter holds for the account-halt feature. The confirm request itself is sent by
 * AccountHaltConfirmListener through the API client, so the model has no members of its own.
 */
package app.quiz.data

class AccountHaltRepository
