/*
 * Holds a per-game call whitelist switch and saves changes to it and to each contact's status.
 * SettingLoader decodes a loaded GameSettingEntity from JSON into whitelistEnabled. Only after
 * that is PropertyListener attached, so later toggles from the UI go through saveSetting.
 * saveSetting encodes the value back to JSON and saves it on the io scheduler. Save subscriptions
 * go into disposables, and the listener is detached in onCleared.
 */
package com.welrifen.gamingmode.contacts.viewmodel

import android.databinding.Observable
import android.databinding.ObservableBoolean
import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import com.welrifen.gamingmode.settings.model.SettingValue
import com.welrifen.gamingmode.settings.model.SettingsEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.Contact
import unnamed.ContactRepository
import unnamed.JsonConverter
import unnamed.SettingsRepository

class CallWhiteListViewModel @Inject constructor(
    val contactRepository: ContactRepository,
    val settingsRepository: SettingsRepository,
    private val converter: JsonConverter
) : BaseViewModel() {

    private val propertyListener: PropertyListener = PropertyListener()

    val whitelistEnabled = ObservableBoolean()

    /**
     * saveSetting skips saving when this is -1; null still saves, with a null game id.
     */
    var gameId: Long? = null

    override fun onCleared() {
        super.onCleared()
        whitelistEnabled.removeOnPropertyChangedCallback(propertyListener)
    }

    class LoadSubscriber(private val model: CallWhiteListViewModel) : Consumer<Any> {
        override fun accept(t: Any?) {
            model.whitelistEnabled.addOnPropertyChangedCallback(model.propertyListener)
        }
    }

    class SettingLoader(private val model: CallWhiteListViewModel) : Consumer<Any> {

        override fun accept(t: Any?) {
            val settingEntity = t as GameSettingEntity
            val settingValue = model.converter.fromJson(settingEntity.value, SettingValue::class.java)
            // Only a decoded status of exactly 1 enables the whitelist; a null result, a null
            // status or 0 all give false. The listener is attached after this set, so the loaded
            // value is not saved straight back.
            model.whitelistEnabled.set(settingValue?.status != null && settingValue.status == 1)
            model.whitelistEnabled.addOnPropertyChangedCallback(model.propertyListener)
        }
    }

    private object SaveSuccessLogger : Consumer<Any> {
        override fun accept(t: Any?) = Unit
    }

    private object SaveErrorLogger : Consumer<Any> {
        override fun accept(t: Any?) {
            (t as Throwable).printStackTrace()
        }
    }

    private inner class PropertyListener : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Toggling the switch saves true as 1 and false as 0.
            when(sender) {
                whitelistEnabled -> saveSetting(whitelistEnabled.get().toInt(), SettingsEnum.WHITELIST)
            }
        }

    }

    private fun saveSetting(newValue: Int, settingsEnum: SettingsEnum) {

        // E.g. gameId = -1 gives true and returns; null gives null, which is not true, so the save
        // goes on.
        if (gameId?.let { it == -1L } == true)
            return

        val value: String? = when(settingsEnum) {
            SettingsEnum.WHITELIST -> converter.toJson(SettingValue(newValue, null))
            else -> null
        }

        val setting = GameSettingEntity(0, settingsEnum.value, value, gameId)

        disposables.add(settingsRepository.saveSetting(setting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessLogger, SaveErrorLogger))
    }

    fun updateContactStatus(contact: Contact, enabled: Boolean) {
        // The contact in memory is changed before the write, so it keeps the new status even if
        // the save fails.
        contact.item.status = enabled.toInt()
        disposables.add(contactRepository.updateContactStatus(contact.item.number, contact.item.status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessLogger, SaveErrorLogger))
    }

    private fun Boolean.toInt() = if (this) 1 else 0

}
