/*
 * Holds one game profile's call-handling switches as observable fields, fills them from stored
 * JSON and writes each later change back through SettingsRepository. Loading goes through
 * onSettingLoaded or onSettingLoadFailed, whose consumers set the fields first and only then
 * attach PropertyChangeListener, so loaded values are not saved again. After that, every field
 * change reaches applySetting, which may first start a purchase or a permission request whose
 * handlers either save the value or switch the field back off. permissionManager and navUtil must
 * be assigned before switches change or navigation runs, and onCleared detaches the listener
 * again.
 */
package com.welrifen.gamingmode.contacts.viewmodel

import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.core.content.ContextCompat
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.contacts.model.CallSettingsValue
import com.welrifen.gamingmode.iap.model.IapResponse
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import com.welrifen.gamingmode.settings.model.SettingValue
import com.welrifen.gamingmode.settings.model.SettingsEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.AlertDialogManager
import unnamed.ContactRepository
import unnamed.ContextHolder
import unnamed.JsonConverter
import unnamed.NavUtil
import unnamed.PermissionManager
import unnamed.ProVersionManager
import unnamed.SettingsRepository

/**
 * Injected ViewModel whose RxJava work goes into BaseViewModel's disposables; the companion's
 * consumer classes do the loading, saving and purchase handling against this instance.
 */
class CallSettingsViewModel
@Inject constructor(val settingsRepository: SettingsRepository,
            val jsonConverter: JsonConverter,
            val contactRepository: ContactRepository,
            val proVersionManager: ProVersionManager,
            private val messageDisplayer: AlertDialogManager,
            private val contextHolder: ContextHolder) : BaseViewModel() {

    // Profile whose settings are read and written; the value -1 makes applySetting return without
    // saving, and openWhitelist passes -1 when this is null.
    var settingsId: Long? = null

    lateinit var settingsSource: SettingsRepository

    // Must be assigned before any switch turns on, since applySetting and PermissionCheckHandler
    // read it directly and an unassigned lateinit throws.
    lateinit var permissionManager: PermissionManager

    // Must be assigned before openWhitelist is called.
    lateinit var navUtil: NavUtil

    // A setting and the status picked for it; the activity saves it when it changes.
    data class SettingSelection(val setting: SettingsEnum?, val status: Int?)

    val settingSelection: ObservableField<SettingSelection> = ObservableField()

    // Bound switches; a change is only acted on once a loader or failure consumer has attached
    // propertyChangeListener to that field.
    val unknownCallsEnabled: ObservableBoolean = ObservableBoolean()
    val knownCallsEnabled: ObservableBoolean = ObservableBoolean()
    val urgentCallsEnabled: ObservableBoolean = ObservableBoolean()
    // Repeat count and time window for urgent calls, defaulting to 2 and 60 when the stored JSON
    // lacks them; changing either one resaves URGENT_CALLS with the current switch state.
    val urgentNoOfTimes: ObservableField<Int> = ObservableField()
    val urgentSeconds: ObservableField<Long> = ObservableField()

    val whitelistEnabled: ObservableBoolean = ObservableBoolean()

    // Icon to display on button. Visibility of this button will depend on
    // current state of purchase.
    val proIconDrawable: ObservableField<Drawable> = ObservableField()

    // A single shared instance, so onCleared can remove the same callback object from all six
    // fields.
    private val propertyChangeListener: PropertyChangeListener = PropertyChangeListener(this)

    // The no-argument constructor binds to the looper of the constructing thread; it is only used
    // to delay the urgent-call listener attachment.
    private val handler = Handler()

    init {
        // If Premium version
        // show no drawable
        if (proVersionManager.getCurrentVersion() == proVersionManager.getProVersion()) {
            proIconDrawable.set(null)
        } else {
            proIconDrawable.set(ContextCompat
                    .getDrawable(contextHolder.context, R.drawable.ic_pro_feature))
        }
    }

    // Maps the changed field to its setting and passes the field's state as 1 or 0 to
    // applySetting.
    private class PropertyChangeListener(private val viewModel: CallSettingsViewModel)
        : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (sender == viewModel.unknownCallsEnabled) {
                applySetting(viewModel, viewModel.unknownCallsEnabled.get().toInt(), SettingsEnum.UNKNOWN_CALLS)
            } else if (sender == viewModel.urgentCallsEnabled || sender == viewModel.urgentNoOfTimes
                    || sender == viewModel.urgentSeconds) {
                // The count and seconds fields have no setting of their own, so their changes
                // resave URGENT_CALLS with the switch's current state.
                applySetting(viewModel, viewModel.urgentCallsEnabled.get().toInt(), SettingsEnum.URGENT_CALLS)
            } else if (sender == viewModel.whitelistEnabled) {
                applySetting(viewModel, viewModel.whitelistEnabled.get().toInt(), SettingsEnum.WHITELIST)
            } else if (sender == viewModel.knownCallsEnabled) {
                applySetting(viewModel, viewModel.knownCallsEnabled.get().toInt(), SettingsEnum.KNOWN_CALLS)
            }
        }
    }

    // Picks the loader for the setting and hands it the entity; the exhaustive when over
    // SettingsEnum makes a new enum value fail to compile here until it gets a loader.
    fun onSettingLoaded(setting: SettingsEnum, entity: GameSettingEntity) = when (setting) {
        SettingsEnum.UNKNOWN_CALLS -> UnknownCallsLoader(this)
        SettingsEnum.KNOWN_CALLS -> KnownCallsLoader(this)
        SettingsEnum.URGENT_CALLS -> UrgentCallsLoader(this)
        SettingsEnum.WHITELIST -> WhitelistLoader(this)
    }.accept(entity)

    // On a failed load the fields keep their defaults, false for switches, but are still attached
    // to the listener so that later user changes are saved.
    fun onSettingLoadFailed(setting: SettingsEnum, error: Throwable) = when (setting) {
        SettingsEnum.UNKNOWN_CALLS -> UnknownCallsSubscriber(this)
        SettingsEnum.KNOWN_CALLS -> KnownCallsSubscriber(this)
        SettingsEnum.URGENT_CALLS -> LoadErrorHandler(this)
        SettingsEnum.WHITELIST -> WhitelistSubscriber(this)
    }.accept(error)

    // The granted flag is passed on, but PermissionCheckHandler ignores it and asks
    // permissionManager again.
    fun onPermissionResult(setting: SettingsEnum, granted: Boolean) =
            PermissionCheckHandler(this, setting).accept(granted)

    fun openWhitelist() = navUtil.openCallWhiteList(settingsId ?: -1L)

    // Detaching the listener, and dropping a pending re-attach, stops later field changes from
    // starting saves or purchases.
    override fun onCleared() {
        super.onCleared()
        unknownCallsEnabled.removeOnPropertyChangedCallback(propertyChangeListener)
        urgentCallsEnabled.removeOnPropertyChangedCallback(propertyChangeListener)
        urgentNoOfTimes.removeOnPropertyChangedCallback(propertyChangeListener)
        urgentSeconds.removeOnPropertyChangedCallback(propertyChangeListener)
        whitelistEnabled.removeOnPropertyChangedCallback(propertyChangeListener)
        knownCallsEnabled.removeOnPropertyChangedCallback(propertyChangeListener)
        // A null token removes every pending post on this handler, which here can only be
        // DelayedCallbackRegistration.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {

        /**
         * A stored status of 1 turns the switch on; any other status, or JSON that parses to null,
         * leaves it off.
         */
        private class UnknownCallsLoader(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                val setting = result as GameSettingEntity
                val value = viewModel.jsonConverter
                        .fromJson(setting.value, SettingValue::class.java)
                viewModel.unknownCallsEnabled.set(value?.status == 1)
                viewModel.unknownCallsEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        private class WhitelistLoader(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                val setting = result as GameSettingEntity
                val value = viewModel.jsonConverter
                        .fromJson(setting.value, SettingValue::class.java)
                viewModel.whitelistEnabled.set(value?.status == 1)
                viewModel.whitelistEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        private class KnownCallsLoader(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                val setting = result as GameSettingEntity
                val value = viewModel.jsonConverter
                        .fromJson(setting.value, SettingValue::class.java)
                viewModel.knownCallsEnabled.set(value?.status == 1)
                viewModel.knownCallsEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        /**
         * Urgent-call load failure: prints the error and attaches all three urgent fields at once,
         * with no delay.
         */
        private class LoadErrorHandler(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(error: Any) {
                (error as Throwable).printStackTrace()
                viewModel.urgentCallsEnabled
                        .addOnPropertyChangedCallback(viewModel.propertyChangeListener)
                viewModel.urgentNoOfTimes
                        .addOnPropertyChangedCallback(viewModel.propertyChangeListener)
                viewModel.urgentSeconds
                        .addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        private class UrgentCallsLoader(private val viewModel: CallSettingsViewModel) : Consumer<Any> {

            /**
             * Attaches the listener to the three urgent fields together, so a change to any of
             * them triggers a URGENT_CALLS save from then on.
             */
            private class DelayedCallbackRegistration(private val loader: UrgentCallsLoader)
                : Runnable {
                override fun run() {
                    loader.viewModel.urgentCallsEnabled
                            .addOnPropertyChangedCallback(loader.viewModel.propertyChangeListener)
                    loader.viewModel.urgentNoOfTimes
                            .addOnPropertyChangedCallback(loader.viewModel.propertyChangeListener)
                    loader.viewModel.urgentSeconds
                            .addOnPropertyChangedCallback(loader.viewModel.propertyChangeListener)
                }
            }

            override fun accept(result: Any) {
                val setting = result as GameSettingEntity
                val value = viewModel.jsonConverter
                        .fromJson(setting.value, CallSettingsValue::class.java)
                viewModel.urgentCallsEnabled.set(value?.status == 1)
                // Example: stored JSON with status 1 and no count or seconds yields switch on, 2
                // times, 60 seconds.
                viewModel.urgentNoOfTimes.set(value?.noOfTimes ?: 2)
                viewModel.urgentSeconds.set(value?.seconds ?: 60L)

                // Listen for changes again only after a short delay
                viewModel.handler.postDelayed(DelayedCallbackRegistration(this), 500)
            }
        }

        /**
         * These failure consumers only attach the listener; the error itself is not used.
         */
        private class UnknownCallsSubscriber(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                viewModel.unknownCallsEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        private class WhitelistSubscriber(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                viewModel.whitelistEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        private class KnownCallsSubscriber(private val viewModel: CallSettingsViewModel) : Consumer<Any> {
            override fun accept(result: Any) {
                viewModel.knownCallsEnabled.addOnPropertyChangedCallback(viewModel.propertyChangeListener)
            }
        }

        /**
         * A finished save needs no UI update, and a save error is only printed, so the switch
         * stays as the user left it.
         */
        private object SaveSuccessHandler : Consumer<Any> {
            override fun accept(result: Any) = Unit
        }

        private object SaveErrorHandler : Consumer<Any> {
            override fun accept(error: Any) {
                (error as Throwable).printStackTrace()
            }
        }

        /**
         * Setting the field to false and then to the permission result forces a visible change.
         * Example: the switch is on and the permission was just granted, so false triggers a save
         * of 0, then true triggers applySetting with 1, which now passes the permission check and
         * saves 1. If permission is still missing, the second set is no change and the switch
         * stays off.
         */
        private class PermissionCheckHandler(private val viewModel: CallSettingsViewModel
                                             , private val setting: SettingsEnum)
            : Consumer<Any> {
            override fun accept(result: Any) {
                if (setting == SettingsEnum.UNKNOWN_CALLS) {
                    viewModel.unknownCallsEnabled.set(false)
                    viewModel.unknownCallsEnabled.set(
                            viewModel.permissionManager.hasPermission(setting))
                } else if (setting == SettingsEnum.WHITELIST) {
                    viewModel.whitelistEnabled.set(false)
                    viewModel.whitelistEnabled.set(
                            viewModel.permissionManager.hasPermission(setting))
                } else if (setting == SettingsEnum.KNOWN_CALLS) {
                    viewModel.knownCallsEnabled.set(false)
                    viewModel.knownCallsEnabled.set(viewModel.permissionManager.hasPermission(setting))
                } else if (setting == SettingsEnum.URGENT_CALLS) {
                    viewModel.urgentCallsEnabled.set(false)
                    viewModel.urgentCallsEnabled.set(
                            viewModel.permissionManager.hasPermission(setting))
                }
            }
        }

        /**
         * Saves the setting once the purchase succeeds, otherwise switches it back off
         */
        private class PurchaseThenSaveHandler(private val viewModel: CallSettingsViewModel,
                                              private val status: Int,
                                              private val setting: SettingsEnum) : Consumer<Any> {
            override fun accept(result: Any) {
                val response = result as IapResponse
                // A response status of 1 counts as a completed purchase; applySetting runs again
                // with the same status and setting and checks the version anew.
                if (response.status == 1) {
                    // Purchase completed, proceed to save
                    applySetting(viewModel, status, setting)
                    //setPro state to null
                    viewModel.proIconDrawable.set(null)
                } else {
                    // Setting a switch to false fires the listener, which saves status 0 because
                    // switching off skips the purchase check. KNOWN_CALLS has no branch here.
                    if (setting == SettingsEnum.UNKNOWN_CALLS) {
                        viewModel.unknownCallsEnabled.set(false)
                    } else if (setting == SettingsEnum.URGENT_CALLS) {
                        viewModel.urgentCallsEnabled.set(false)
                    } else if (setting == SettingsEnum.WHITELIST) {
                        viewModel.whitelistEnabled.set(false)
                    }
                }
            }
        }

        /**
         * Clears the pro icon only when the response status is 1; other statuses leave it as it
         * is.
         */
        private class PurchaseResultHandler(private val viewModel: CallSettingsViewModel)
            : Consumer<Any> {
            override fun accept(result: Any) {
                val response = result as IapResponse
                if (response.status == 1) {
                    viewModel.proIconDrawable.set(null)
                }
            }
        }

        /**
         * Shows the fixed purchase error message and changes no switch.
         */
        private class PurchaseErrorHandler(private val viewModel: CallSettingsViewModel)
            : Consumer<Any> {
            override fun accept(error: Any) {
                getMessageDisplayer(viewModel)
                        .showMessage("Something went wrong while purchasing!")
            }
        }

        /**
         * Runs on a purchase error: switches the setting off, which saves it as 0 through the
         * listener, and then shows the message.
         */
        private class PurchaseFailureHandler(private val viewModel: CallSettingsViewModel,
                                             private val setting: SettingsEnum)
            : Consumer<Any> {

            override fun accept(response: Any)  {
                if (setting == SettingsEnum.UNKNOWN_CALLS) {
                    viewModel.unknownCallsEnabled.set(false)
                } else if (setting == SettingsEnum.URGENT_CALLS) {
                    viewModel.urgentCallsEnabled.set(false)
                } else if (setting == SettingsEnum.WHITELIST) {
                    viewModel.whitelistEnabled.set(false)
                }
                // Display message
                getMessageDisplayer(viewModel)
                        .showMessage("Something went wrong while purchasing!")
            }
        }

        /**
         * Persists one setting for settingsId. Switching WHITELIST or URGENT_CALLS on without premium
         * first starts a purchase, and switching anything on without permission first requests it.
         * Switching off skips both checks and saves at once, unless settingsId is -1.
         */
        private fun applySetting(viewModel: CallSettingsViewModel, status: Int, setting: SettingsEnum) {
            // Only the exact value -1 returns early here.
            val id = viewModel.settingsId
            if (id == -1L) {
                return
            }
            val currentPrem =  viewModel.proVersionManager.getCurrentVersion()
            val prem =  viewModel.proVersionManager.getProVersion()
            // Example: a free user turns WHITELIST on, so status 1 with a non-free setting starts
            // the purchase and nothing is saved yet; KNOWN_CALLS or UNKNOWN_CALLS with status 1 go
            // straight to the permission check.
            if (status == 1 && !(setting == SettingsEnum.KNOWN_CALLS || setting == SettingsEnum.UNKNOWN_CALLS) && currentPrem != prem) {
                val disposable = viewModel.proVersionManager
                        .purchase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                PurchaseThenSaveHandler(viewModel, status, setting)
                                , PurchaseFailureHandler(viewModel, setting))
                viewModel.disposables.add(disposable)
            } else {
                // Only switching on needs permission; turning a switch off always falls through to
                // the save.
                if (status == 1 && !viewModel.permissionManager.hasPermission(setting)) {
                    val disposable = viewModel.permissionManager
                            .requestPermission(setting)
                            ?.subscribe(PermissionCheckHandler(viewModel, setting))

                    if (disposable != null) {
                        viewModel.disposables.add(disposable)
                    }
                    // The save is left to PermissionCheckHandler, which resets the field and so
                    // runs applySetting again.
                    return
                }

                // UNKNOWN_CALLS, WHITELIST and KNOWN_CALLS store only the status; URGENT_CALLS
                // adds the current count and seconds.
                val content: String? = when (setting) {
                    SettingsEnum.UNKNOWN_CALLS ->
                        viewModel.jsonConverter
                                .toJson(SettingValue(status, null))
                    SettingsEnum.WHITELIST ->
                        viewModel.jsonConverter
                                .toJson(SettingValue(status, null))
                    SettingsEnum.KNOWN_CALLS ->
                        viewModel.jsonConverter
                                .toJson(SettingValue(status, null))
                    // Reads the count and seconds at save time, so a status change also writes
                    // whatever values the fields hold then.
                    SettingsEnum.URGENT_CALLS -> {
                        val settings = CallSettingsValue()
                        settings.noOfTimes = viewModel.urgentNoOfTimes.get()
                        settings.seconds = viewModel.urgentSeconds.get()
                        settings.status = status
                        settings.value = null
                        viewModel.jsonConverter
                                .toJson(settings)
                    }
                    else -> null
                }

                // Stores the JSON under setting.value for the current settingsId; the write runs
                // on the io scheduler and its result comes back on the main thread.
                val disposable = viewModel.settingsRepository
                        .saveSetting(GameSettingEntity(0,
                                setting.value,
                                content,
                                viewModel.settingsId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SaveSuccessHandler, SaveErrorHandler)
                // Kept in the base class's disposables together with the purchase and permission
                // subscriptions.
                viewModel.disposables
                        .add(disposable)
            }
        }

        private fun getMessageDisplayer(viewModel: CallSettingsViewModel): AlertDialogManager {
            return viewModel.messageDisplayer
        }

        /**
         * Converts a switch state into the 1 or 0 status that applySetting and the stored JSON
         * use.
         */
        private fun Boolean.toInt() = if (this) 1 else 0
    }
}
