/*
 * Fields start null and stay so unless set, so readers must handle each one being missing.
 */
package com.welrifen.gamingmode.contacts.model

/**
 * Stored JSON of the urgent calls setting: the status, and how many calls within how many
 * seconds count as urgent.
 */
class CallSettingsValue {
    var status: Int? = null
    var noOfTimes: Int? = null
    var seconds: Long? = null
    var value: String? = null
}
