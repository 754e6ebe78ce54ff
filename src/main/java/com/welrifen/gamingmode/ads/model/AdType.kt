/*
 * Lists three ad formats, each tied to a lowercase string value.
 */
package com.welrifen.gamingmode.ads.model

enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARD("reward")
}
