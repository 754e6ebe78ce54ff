/*
 * Wraps the app's private "gaming_mode" preference file; setFirstTime saves through apply, so the
 * caller is not blocked.
 */
package com.welrifen.gamingmode.base

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("gaming_mode", Context.MODE_PRIVATE)

    fun setFirstTime(firstTime: Boolean) {
        preferences.edit().putBoolean("first_time", firstTime).apply()
    }
}
