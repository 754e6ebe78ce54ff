/*
 * Holds one text entry: a title, a description and an optional extra line.
 */
package com.welrifen.gamingmode.other.model

data class Other(
    val title: String,
    val description: String,
    val subDescription: String? = null
)
