/*
 * Extends Observable with steps run one after another through concatMap, each pushing results
 * through an emitter wrapper. A step starts only after the previous inner Observable completes, so
 * a step that never calls onComplete or onNextComplete stalls the chain.
 */
package com.brirenor.extend.reactive

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

object LineTasksExtends {
    fun <T, F> Observable<T>.then(action: Nice<T, F>.() -> Unit): Observable<F> = concatMap { t ->
        Observable.create<F> { e -> action(Nice(e, t)) }
    }

    fun <T, F> Observable<T>.thenObservable(action: (T) -> Observable<F>): Observable<F> = concatMap { t ->
        action(t)
    }

    fun <T> Observable<T>.customSubscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        val disposable = this.subscribe({ onNext(it) }) { onError(it) }
        checkResult(disposable)
    }

    private fun checkResult(disposable: Disposable, action: ((Disposable) -> Unit)? = null) {
        action?.invoke(disposable)
    }


    open class Good<F>(private val emitter: ObservableEmitter<F>) {
        fun onNext(value: F) {
            if (emitter.isDisposed) return
            // The !! throws on a null value before it reaches the emitter.
            emitter.onNext(value!!)

        }

        fun onNextComplete(value: F) {
            if (emitter.isDisposed) return
            emitter.onNext(value!!)
            emitter.onComplete()
        }

        fun onComplete() {
            emitter.onComplete()
        }

        fun onError(error: Throwable) {
            if (emitter.isDisposed) return
            emitter.onError(error)
        }
    }

    /**
     * Carries the upstream item as value, so a then block can read the item it is working on.
     */
    class Nice<T, F>(e: ObservableEmitter<F>, var value: T) : Good<F>(e)

}
