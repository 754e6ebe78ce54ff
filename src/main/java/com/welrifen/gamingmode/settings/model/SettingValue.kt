package com.welrifen.gamingmode.settings.model

/**
 * Stored JSON of a plain setting: status 1 is on, anything else off.
 */
data class SettingValue(val status: Int?, val value: String?)
