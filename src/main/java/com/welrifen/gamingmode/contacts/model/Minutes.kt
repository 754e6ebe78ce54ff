package com.welrifen.gamingmode.contacts.model

/**
 * A choice of the window, in seconds, within which repeated calls are urgent.
 */
data class Minutes(val value: Long)
