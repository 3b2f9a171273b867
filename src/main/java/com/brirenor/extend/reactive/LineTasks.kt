/*
 * Starts a chain as a cold Observable whose callback runs on each subscription, or returns a
 * caller-built Observable unchanged.
 */
package com.brirenor.extend.reactive

import io.reactivex.Observable

object LineTasks {
    fun <T> then(action: (LineTasksExtends.Good<T>) -> Unit): Observable<T> {
        return Observable.create { e -> action(LineTasksExtends.Good(e)) }
    }

    fun <T> thenObservable(action: () -> Observable<T>): Observable<T> {
        return action()
    }
}
