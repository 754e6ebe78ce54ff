/*
 * Persists the active game and its settings in a preference file of its own.
 */
package unnamed

import android.content.Context
import com.welrifen.gamingmode.settings.model.GameSettingEntity

/**
 * The gaming mode in force: the game being played and the call settings that apply while it runs.
 */
class AutoModeManager(context: Context) {

    private val preferences = context.getSharedPreferences("auto_mode", Context.MODE_PRIVATE)

    fun start(packageName: String, settings: List<GameSettingEntity>) {
        // clear() runs first, so no setting of an earlier game survives. Each setting is stored
        // under its id, e.g. settingId 3 as "setting_3", and a null value leaves that key absent.
        val editor = preferences.edit().clear().putString("package_name", packageName)
        settings.forEach { editor.putString("setting_${it.settingId}", it.value) }
        editor.apply()
    }
}
