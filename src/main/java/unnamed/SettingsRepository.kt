/*
 * Keeps game settings in one private SharedPreferences file: a counter hands out master ids per
 * package, and each setting is JSON under a key of master and setting id.
 */
package unnamed

import android.content.Context
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The games' settings: one stored entity per game (its master settings id) and setting.
 */
@Singleton
class SettingsRepository @Inject constructor(context: Context, private val converter: JsonConverter) {

    private val preferences = context.getSharedPreferences("game_settings", Context.MODE_PRIVATE)

    /**
     * The game's master settings id, given the first time a game is asked for.
     */
    fun getMasterSettings(packageName: String): Single<Long> = Single.fromCallable {
        // The lock makes check, increment and write one step, so two first calls for the same
        // package get one id.
        synchronized(preferences) {
            val key = "master_$packageName"
            if (!preferences.contains(key)) {
                // Ids start at 1: the first new package gets 1, the next 2, and a known package
                // keeps its id.
                val id = preferences.getLong("last_master_id", 0) + 1
                preferences.edit().putLong("last_master_id", id).putLong(key, id).commit()
            }
            preferences.getLong(key, -1)
        }
    }

    /**
     * The stored setting; one with a null value when nothing is stored.
     */
    fun getSetting(settingId: Long, masterId: Long): Single<GameSettingEntity> = Single.fromCallable {
        converter.fromJson(preferences.getString(key(settingId, masterId), null), GameSettingEntity::class.java)
            ?: GameSettingEntity(0, settingId, null, masterId)
    }

    fun saveSetting(setting: GameSettingEntity): Single<Boolean> = Single.fromCallable {
        preferences.edit()
            .putString(key(setting.settingId, setting.masterSettingId), converter.toJson(setting))
            .commit()
    }

    /**
     * For master 7 and setting id 3 the key is setting_7_3; a null master id puts null into it.
     */
    private fun key(settingId: Long, masterId: Long?) = "setting_${masterId}_$settingId"
}
