package com.solletix.core.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.solletix.core.SolletixApplication
import com.solletix.core.library.analytics.middleware.AnalyticsService
import javax.inject.Inject

class AnalyticsEventUploadWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Set by the injection in init, so it is ready before doWork runs; reading it before injection
     * throws.
     */
    @Inject
    lateinit var analyticsService: AnalyticsService

    init {
        SolletixApplication.getComponent().inject(this)
    }

    override fun doWork(): Result {
        // Success is returned whenever onTerminate returns normally; this worker never asks
        // WorkManager for a retry.
        analyticsService.onTerminate()
        return Result.success()
    }

    companion object {
        const val TAG = "analytics_event_upload"
    }
}
