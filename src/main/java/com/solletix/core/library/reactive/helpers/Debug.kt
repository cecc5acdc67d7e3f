package com.solletix.core.library.reactive.helpers

import java.util.Arrays
import java.util.UUID

import rx.Notification
import rx.Observable

//Helper to pretty print whats happening!
class Debug<T>(private val name: String) : Observable.Transformer<T, T> {

    override fun call(tObservable: Observable<T>): Observable<T> {
        // Deferred so each subscriber gets its own UUID, which keeps log lines from concurrent
        // subscriptions apart.
        return Observable.defer {
            val subscriberUUID = UUID.randomUUID().toString()
            tObservable
                .doOnEach { notification ->
                    if (notification.hasThrowable()) notification.throwable.printStackTrace()
                    println("$name ($subscriberUUID) : $notification ${extraInfo(notification)}")
                }
                .doOnSubscribe { println("$name ($subscriberUUID) was subscribed on") }
                .doOnUnsubscribe { println("$name ($subscriberUUID) was unSubscribed") }
        }
    }

    //Checks to see if there is some extra debug info like an IntArray or FloatArray which are not typcially printed well
    private fun extraInfo(event: Notification<in T>): String {
        // Completion and error notifications carry no value, so they fall through to the empty
        // string.
        return when (event.value) {
            is IntArray -> Arrays.toString(event.value as IntArray)
            is FloatArray -> Arrays.toString(event.value as FloatArray)
            else -> ""
        }
    }
}
