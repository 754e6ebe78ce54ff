/*
 * Turns a NotificationItem into observable title, time and body strings; a null title or text
 * becomes empty, and the time is shown as HH:mm.
 */
package com.welrifen.gamingmode.summary.viewmodel

import android.databinding.ObservableField
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.DateUtils
import unnamed.NotificationItem

class NotificationDataVm(item: NotificationItem) :
    BaseViewModel() {
    val title = ObservableField(item.title ?: "")
    val time = ObservableField(DateUtils.format(item.time, "HH:mm"))
    val body = ObservableField(item.text ?: "")
}
