/*
 * Shared compose transformer: subscription work runs on the RxJava IO scheduler, and emissions are
 * delivered on the Android main thread. A Kotlin object, so Kotlin callers write
 * compose(ThreadSwitchTransformer) and Java callers compose(ThreadSwitchTransformer.INSTANCE).
 */
package ad.bridge

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程切换转换器
 * 处理 Observable 的线程切换（IO 线程 -> 主线程）
 */
object ThreadSwitchTransformer : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // observeOn affects only operators after it, so anything chained after compose also runs
        // on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
