/*
 * Names four ad placements; their integer values are private to this enum.
 */
package com.welrifen.gamingmode.ads.model

enum class GamingModeAds(private val value: Int) {
    HOME_BANNER(1),
    SETTINGS_BANNER(2),
    CALL_SETTINGS_BANNER(3),
    GENERAL_INTERSTITIAL(4)
}
