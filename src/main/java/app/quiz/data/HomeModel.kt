/*
 * The home tab's data: its backend requests on the app's one API client (submit an answer, the
 * detail after a revive video, the red package, the sign-in days, the daily large withdraws) and
 * the local question bank read page by page through QuestionLoader. HomePresenter subscribes to
 * what it returns; every backend call runs on the io thread and answers on the main thread.
 */
package app.quiz.data

import app.home.model.entity.AnswerEntity
import app.quiz.core.repository.AdRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeModel {
    private val api get() = AdRepository.AdRepositoryHolder.apiHolder.api

    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** params: id (question id), answer (index chosen), plus what the fragment adds. */
    fun submitAnswer(params: Map<String, Any>) = api.submitAnswer(params).onMain()

    fun postDetail(params: Map<String, Any>) = api.postDetail(params).onMain()

    fun queryRedPackage() = api.queryRedPackage().onMain()

    fun querySignInInfo() = api.querySignInInfo().onMain()

    fun reportEcpm(params: Map<String, Any>) = api.reportEcpm(params).onMain()

    fun getWithdrawList() = api.getWithdrawList().onMain()

    /** Up to pageSize questions from id startId on, read off the main thread. */
    fun getLocalQuestions(startId: Int, pageSize: Int): Observable<List<AnswerEntity>> =
        Observable.create(QuestionLoader(startId, pageSize))
            .map { it.map { entity -> entity as AnswerEntity } }
            .onMain()
}
