package com.telriro.premiumhelper.toto

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import retrofit2.HttpException
import unnamed.TotoDependencies
import unnamed.TotoResponse

class TotoInitWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val api = TotoDependencies.getInstance().api
        val result = api.fetch()

        // HTTP failures are retried while fewer than two attempts have run; everything else counts as done
        return if (result is TotoResponse.Error && result.exception is HttpException) {
            // runAttemptCount is zero on the first run, so this retries twice and the fetch runs
            // at most three times.
            if (runAttemptCount < 2) {
                Result.retry()
            } else {
                // Returning success still ends the work after repeated HTTP failures, so
                // WorkManager stops rescheduling it.
                Result.success()
            }
        } else {
            Result.success()
        }
    }
}
