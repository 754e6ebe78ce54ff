/*
 * Each value is an explicit number, so the constants' order and ordinals do not affect it.
 */
package com.welrifen.gamingmode.settings.model

enum class SettingsEnum(val value: Long) {
    UNKNOWN_CALLS(1),
    KNOWN_CALLS(2),
    URGENT_CALLS(3),
    WHITELIST(4)
}
