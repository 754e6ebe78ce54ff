package com.welrifen.gamingmode.settings.model

/**
 * One stored setting of a game: settingId is a SettingsEnum value, value its JSON and
 * masterSettingId the game's settings id.
 */
data class GameSettingEntity(
    val id: Long,
    val settingId: Long,
    val value: String?,
    val masterSettingId: Long?
)
