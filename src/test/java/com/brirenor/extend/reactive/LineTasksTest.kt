/*
 * Plain JUnit tests for chaining steps with LineTasks. Each step gets a value and passes on
 * results through onNext, onNextComplete or onError, and customSubscribe or test() collects what
 * reaches the end. They check the order of results across steps, the delivery of errors, and that
 * a Good stays silent once its subscriber is disposed.
 */
package com.brirenor.extend.reactive

import com.brirenor.extend.reactive.LineTasksExtends.customSubscribe
import com.brirenor.extend.reactive.LineTasksExtends.then
import com.brirenor.extend.reactive.LineTasksExtends.thenObservable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class LineTasksTest {

    @Test
    fun stepsRunInOrderAndResultsReachOnNext() {
        val results = mutableListOf<String>()
        LineTasks.then<Int> { it.onNext(1); it.onNextComplete(2) }
            .then<Int, String> { onNextComplete("$value!") }
            .thenObservable { Observable.just(it, "$it?") }
            .customSubscribe({ results += it }, { fail() })
        LineTasks.thenObservable { Observable.just("3") }
            .customSubscribe({ results += it }, { fail() })
        // Each value runs through all later steps before the next one starts, so the two outputs
        // of 1 come before those of 2.
        assertEquals(listOf("1!", "1!?", "2!", "2!?", "3"), results)
    }

    @Test
    fun anErrorReachesOnError() {
        val error = IOException()
        var got: Throwable? = null
        LineTasks.then<Int> { it.onNext(1) }
            .then<Int, Int> { onError(error) }
            .customSubscribe({ fail() }, { got = it })
        assertEquals(error, got)
    }

    @Test
    fun goodCompletesAfterOnNextCompleteAndIsSilentOnceDisposed() {
        LineTasks.then<Int> { it.onNextComplete(1) }.test().assertResult(1)

        val dropped = mutableListOf<Throwable>()
        // This handler collects errors RxJava could not deliver, so an empty list shows the late
        // onError was dropped rather than rerouted; the reset in finally keeps the handler from
        // leaking into other tests.
        RxJavaPlugins.setErrorHandler { dropped += it }
        try {
            lateinit var good: LineTasksExtends.Good<Int>
            LineTasks.then<Int> { good = it }.test().apply {
                dispose()
                good.onNext(1)
                good.onError(IOException())
                assertNoValues()
                assertNoErrors()
            }
            assertEquals(emptyList<Throwable>(), dropped)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
