/*
 * Schedules RegisterWorker when remote config allows it, skipping the call when preferences
 * already mark FCM registration unless the caller forces it.
 */
package com.telriro.premiumhelper.register

import android.content.Context
import unnamed.Preferences
import unnamed.RemoteConfig

class TotoFeature(
    private val context: Context,
    private val remoteConfig: RemoteConfig,
    private val preferences: Preferences
) {

    /**
     * Null means not yet read; once set, remote config is never consulted again, so disable()
     * overrides it for this instance's lifetime.
     */
    private var isEnabled: Boolean? = null

    private fun isEnabled(): Boolean {
        if (isEnabled == null) {
            isEnabled = remoteConfig.getBoolean(REMOTE_CONFIG_TOTO_ENABLED, true)
        }
        return isEnabled ?: true
    }

    fun disable() {
        isEnabled = false
    }

    fun register(forceRegister: Boolean = false) {
        if (isEnabled()) {
            // A missing preference key reads as false, so a fresh install schedules the worker.
            if (forceRegister || !preferences.sharedPreferences.getBoolean(
                    PREFS_IS_FCM_REGISTERED, false
                )
            ) {
                RegisterWorker.schedule(context)
            }
        }
    }

    private companion object {
        const val REMOTE_CONFIG_TOTO_ENABLED = "toto_enabled"
        const val PREFS_IS_FCM_REGISTERED = "is_fcm_registered"
    }
}
