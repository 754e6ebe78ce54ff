/*
 * One feature entry: a title, a drawable resource id, and an upcoming flag that defaults to false.
 */
package com.welrifen.gamingmode.getpro.model

import androidx.annotation.DrawableRes

data class ProFeatures
constructor(var title: String?,

            var upcoming: Boolean = false,
            @DrawableRes
            var image: Int)
