package com.welrifen.gamingmode.contacts.model

/**
 * A choice of how many calls make an urgent call.
 */
data class NoOfTime(val value: Int)
