/*
 * Reads the install referrer once and publishes it through a replaying subject. Construction opens
 * the referrer client connection at once. When setup finishes, the listener either emits the
 * details or completes the subject, and ends the connection on each path. Callers subscribe
 * through the referrer accessor.
 */
package com.solletix.core.library.analytics

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

import rx.Observable
import rx.subjects.BehaviorSubject

class InstallReferrerManager(context: Context) {
        var context: Context = context

        private var referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
        /**
         * The BehaviorSubject keeps the latest details, so a subscriber arriving after setup still
         * receives them; on success it is given a value but not completed.
         */
        private var referrerDetails: BehaviorSubject<ReferrerDetails> = BehaviorSubject.create()

        init {
                referrerClient.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                                // Only an OK response emits details; any other code completes
                                // without details and ends the connection.
                                when (responseCode) {
                                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                                                try {
                                                        // On success the connection is ended after the details
                                                        // have been read and emitted.
                                                        referrerDetails.onNext(referrerClient.installReferrer)
                                                        endConnection()
                                                } catch (e: Exception) {
                                                        // A failure while reading or emitting the details
                                                        // completes the subject instead, so subscribers see
                                                        // completion with no value.
                                                        referrerDetails.onCompleted()
                                                        endConnection()
                                                }
                                        }
                                        else -> {
                                                referrerDetails.onCompleted()
                                                endConnection()
                                        }
                                }
                        }

                        // Disconnection is ignored: no reconnect is attempted and the subject is
                        // left as it is.
                        override fun onInstallReferrerServiceDisconnected() {}
                })
        }

        fun endConnection() = referrerClient.endConnection()

        fun referrerDetails(): Observable<ReferrerDetails> = referrerDetails
}
