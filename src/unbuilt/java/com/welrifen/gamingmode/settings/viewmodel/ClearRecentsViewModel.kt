/*
 * Backs the clear-recents setting by storing a per-package setting as JSON under a master settings
 * record, and puts a runtime permission in front of any request to enable it. Both loading and
 * saving first look up the master settings for packageName, then read or write that record's game
 * settings. Enabling without the permission goes through requestPermission, whose callback calls
 * updateSetting again. The lateinit collaborators and packageName must be set before these calls.
 */
package com.welrifen.gamingmode.settings.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import com.welrifen.gamingmode.settings.model.SettingValue
import com.welrifen.gamingmode.settings.model.SettingsEnum
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.AlertManager
import unnamed.GsonHelper
import unnamed.NavUtil
import unnamed.PermissionManager
import unnamed.ResourceProvider
import unnamed.SettingsRepository
import unnamed.UiHelper

class ClearRecentsViewModel(private val settingsRepo: SettingsRepository,
                            private val gson: GsonHelper,
                            val resourceProvider: ResourceProvider)
    : BaseViewModel() {
    /**
     * Kotlin throws UninitializedPropertyAccessException if updateSetting or the purchase
     * listeners reach these lateinit fields before they are assigned.
     */
    lateinit var permissionManager: PermissionManager
    lateinit var navUtil: NavUtil
    /**
     * Key for the master settings lookup, so set it before loading or saving.
     */
    var packageName: String? = null
    lateinit var uiHelper: UiHelper
    lateinit var alertManager: AlertManager

    val clearRecentEnabled = MutableLiveData<Boolean>()
    val clearRecentPending = MutableLiveData<Boolean>()

    /**
     * Retrieves the saved settings for the clear recents feature,
     * @return True if enabled, false otherwise
     */
    fun loadClearRecentEnabled(): Single<Boolean> {
        // An error from either lookup becomes false instead of an error, and no scheduler is set
        // here, so the caller picks the threads.
        return settingsRepo.getMasterSettings(packageName)
                           .flatMap { masterSetting ->
                               settingsRepo.getGameSettings(masterSetting.id)
                                           .map {
                                               // Only the first entry with the CLEAR_RECENT id
                                               // counts, and the result is true only when its
                                               // decoded status is exactly 1, so a stored status of
                                               // 0 or 2 gives false.
                                               it.find { setting -> setting.settingId == SettingsEnum.CLEAR_RECENT.value }
                                                 .let { savedClear ->
                                                     gson.fromJson<SettingValue>(savedClear?.value,
                                                                                 SettingValue::class.java)?.status == 1
                                                 }
                                           }
                                           .onErrorReturn { false }
                           }
                           .onErrorReturn { false }
    }

    /**
     * Saves the given setting status, requesting the permission first when enabling
     * @param value The status to save, 1 to enable
     * @param setting The setting that is being saved
     */
    fun updateSetting(value: Int, setting: SettingsEnum) {
        // Only enabling needs the permission, so saving 0 skips the check.
        if (value == 1) {
            if (!permissionManager.isGranted(setting)) {
                requestPermission(setting)
                return
            }
        }

        // The save runs on the io scheduler and the result comes back on the main thread, and
        // compositeDisposable tracks the subscription.
        compositeDisposable.add(settingsRepo.getMasterSettings(packageName)
                          .subscribeOn(Schedulers.io())
                          .flatMap { masterSetting ->
                              settingsRepo.saveSetting(buildSettingEntity(value,
                                                                          setting,
                                                                          masterSetting.id))
                          }.observeOn(AndroidSchedulers.mainThread())
                          .subscribe({ success -> StringBuilder("Add/Update game settings, success? ").append(success) },
                                     { it.printStackTrace() }))
    }

    private fun requestPermission(setting: SettingsEnum) {
        permissionManager.request(setting)?.let { permissionResult ->
            val disposable = permissionResult.subscribe {
                clearRecentEnabled.value = permissionManager.isGranted(setting)
                // This always saves under CLEAR_RECENT. A denied permission saves 0, which skips
                // the permission check, so no new request is made.
                updateSetting(if (clearRecentEnabled.value == true) 1 else 0, SettingsEnum.CLEAR_RECENT)
            }
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Stores value as the status of a SettingValue in JSON, the field loadClearRecentEnabled reads
     * back, so saving 1 later loads as true.
     */
    private fun buildSettingEntity(value: Int,
                                   setting: SettingsEnum,
                                   masterId: Long) =
        GameSettingEntity(settingId = setting.value,
                          value = gson.toJson(SettingValue(value, null)),
                          masterSettingId = masterId)
}
