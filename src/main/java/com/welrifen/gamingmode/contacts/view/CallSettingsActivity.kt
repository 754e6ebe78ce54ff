/*
 * Shows and saves the call settings that belong to one settings id passed in the launching Intent.
 * onCreate builds the view model, asks settingsRepository for the stored state of four settings,
 * fills two spinners from contactRepository lists and registers two property callbacks on the view
 * model. propertyCallback moves each spinner to the entry matching the view model's urgent count
 * or seconds, and selectionCallback reacts to a changed settingSelection by opening the premium
 * screen, asking for a permission, or writing the setting back as JSON. Both callbacks are removed
 * in onDestroy because the view model can outlive this activity.
 */
package com.welrifen.gamingmode.contacts.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import android.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.contacts.model.CallSettingsValue
import com.welrifen.gamingmode.contacts.model.Minutes
import com.welrifen.gamingmode.contacts.model.NoOfTime
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import com.welrifen.gamingmode.settings.model.SettingValue
import com.welrifen.gamingmode.settings.model.SettingsEnum
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.welrifen.gamingmode.contacts.viewmodel.CallSettingsViewModel
import dagger.android.AndroidInjection
import java.util.concurrent.Callable
import javax.inject.Inject
import unnamed.ActivityCallSettingsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import unnamed.NavUtil
import unnamed.PermissionManager
import unnamed.ProVersionManager
import unnamed.ViewModelFactory

class CallSettingsActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var navUtil: NavUtil

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CallSettingsViewModel>

    lateinit var callSettingsViewModel: CallSettingsViewModel

    private lateinit var binding: ActivityCallSettingsBinding
    private lateinit var spnNoOfTime: Spinner
    private lateinit var spnMinutes: Spinner
    /**
     * Filled once the repository query finishes and empty until then; propertyCallback looks up
     * spinner positions in these lists by value.
     */
    private var noOfTimes: List<NoOfTime> = emptyList()
    private var minutes: List<Minutes> = emptyList()

    @Inject
    lateinit var proVersionManager: ProVersionManager

    @Inject
    lateinit var permissionManager: PermissionManager

    private lateinit var selectionCallback: Observable.OnPropertyChangedCallback

    /**
     * Turns a view model value into a spinner position by finding the first list entry with an
     * equal value, so the lists must be loaded before a lookup means anything.
     */
    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when (sender) {
                callSettingsViewModel.urgentNoOfTimes -> {
                    // A null count falls back to 2, so the spinner moves to the NoOfTime whose
                    // value is 2.
                    val noOfTime = callSettingsViewModel.urgentNoOfTimes.get() ?: 2

                    spnNoOfTime.setSelection(noOfTimes.indexOfFirst {
                        it.value == noOfTime
                    })
                }

                callSettingsViewModel.urgentSeconds -> {
                    // A null duration falls back to 60L, matched against Minutes.value the same
                    // way.
                    val minute = callSettingsViewModel.urgentSeconds.get() ?: 60L

                    spnMinutes.setSelection(minutes.indexOfFirst {
                        it.value == minute
                    })
                }
            }
        }

    }

    /**
     * Needs callSettingsViewModel to be assigned first, because it reads contactRepository.
     * An id with no Spinner in the layout is ignored.
     */
    fun setupSpinner(id: Int) {
        val spinner = findViewById<Spinner>(id) ?: return
        when (id) {
            R.id.spnNoOfTimes -> {
                spnNoOfTime = spinner
                val repository = callSettingsViewModel.contactRepository
                // The list is read on the io scheduler and the adapter is built on the main
                // thread, because views may only be touched there.
                val subscription = SingleFromCallable(Callable { repository.getNoOfTimesInternal() })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        noOfTimes = response

                        val adapter = CallSpinnerAdapter(
                            this,
                            noOfTimes,
                            options = callSettingsViewModel.settingSelection,
                            isNoOfTime = true
                        )
                        spinner.adapter = adapter
                        // The view model may already hold a stored count before the list arrives,
                        // so the callback is run by hand to select the matching row now that the
                        // adapter exists.
                        propertyCallback.onPropertyChanged(callSettingsViewModel.urgentNoOfTimes, 0)

                    }, Throwable::printStackTrace)

                // Kept in the activity's disposable so the subscription can be disposed together
                // with the others.
                disposable.add(subscription)
            }

            R.id.spnMinutes -> {
                spnMinutes = spinner
                val repository = callSettingsViewModel.contactRepository
                val subscription = SingleFromCallable(Callable { repository.getMinutesInternal() })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        minutes = response

                        // No isNoOfTime flag is passed here, so the adapter uses its default for
                        // the minutes list.
                        val adapter = CallSpinnerAdapter(
                            this,
                            minutes,
                            options = callSettingsViewModel.settingSelection
                        )

                        spinner.adapter = adapter
                        propertyCallback.onPropertyChanged(callSettingsViewModel.urgentSeconds, 0)

                    }, Throwable::printStackTrace)

                disposable.add(subscription)

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every @Inject field is set before anything below
        // reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)


        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_settings)


        val title = getString(R.string.title_call_settings)
        setToolbarTitle(title)
        setupToolbar()

        // ViewModelProvider returns the same instance across configuration changes, which is why
        // the callbacks added below have to be removed in onDestroy.
        callSettingsViewModel =
            ViewModelProvider(this, viewModelFactory).get(CallSettingsViewModel::class.java)

        callSettingsViewModel.navUtil = navUtil
        // selectionCallback later reaches permissionManager through the view model, so it has to
        // be assigned here.
        callSettingsViewModel.permissionManager = permissionManager


        // getLongExtra returns a primitive, so settingsId is never null and the let below always
        // runs; a missing extra gives -1, which selectionCallback checks before saving.
        val settingsId: Long? = intent.getLongExtra("master_settings_id", -1L)
        val viewModel = callSettingsViewModel
        viewModel.settingsId = settingsId

        // Load the stored state of every call setting
        settingsId?.let { id ->
            viewModel.disposables.add(
                viewModel.settingsRepository.getSetting(SettingsEnum.UNKNOWN_CALLS.value, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The four loads run on their own and can finish in any order; each result
                        // or error is tagged with its SettingsEnum so the view model knows which
                        // setting it belongs to.
                        viewModel.onSettingLoaded(SettingsEnum.UNKNOWN_CALLS, it)
                    }, {
                        viewModel.onSettingLoadFailed(SettingsEnum.UNKNOWN_CALLS, it)
                    })
            )

            viewModel.disposables.add(
                viewModel.settingsRepository.getSetting(SettingsEnum.URGENT_CALLS.value, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onSettingLoaded(SettingsEnum.URGENT_CALLS, it)
                    }, {
                        viewModel.onSettingLoadFailed(SettingsEnum.URGENT_CALLS, it)
                    })
            )

            viewModel.disposables.add(
                viewModel.settingsRepository.getSetting(SettingsEnum.WHITELIST.value, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onSettingLoaded(SettingsEnum.WHITELIST, it)
                    }, {
                        viewModel.onSettingLoadFailed(SettingsEnum.WHITELIST, it)
                    })
            )

            viewModel.disposables.add(
                viewModel.settingsRepository.getSetting(SettingsEnum.KNOWN_CALLS.value, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onSettingLoaded(SettingsEnum.KNOWN_CALLS, it)
                    }, {
                        viewModel.onSettingLoadFailed(SettingsEnum.KNOWN_CALLS, it)
                    })
            )
        }


        // Must run after callSettingsViewModel is assigned, because setupSpinner reads its
        // contactRepository and settingSelection.
        setupSpinner(R.id.spnNoOfTimes)
        setupSpinner(R.id.spnMinutes)
        // Registered after the spinners are set up, so later changes to the count or seconds move
        // the spinner that is already attached.
        callSettingsViewModel.urgentNoOfTimes.addOnPropertyChangedCallback(propertyCallback)
        callSettingsViewModel.urgentSeconds.addOnPropertyChangedCallback(propertyCallback)

        proVersionManager.checkProVersion()

        selectionCallback = object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val settingsViewModel = callSettingsViewModel
                val activity: Activity = this@CallSettingsActivity

                // Nothing is saved when no settings id came in (-1) or when no selection is set.
                if (settingsViewModel.settingsId != -1L && settingsViewModel.settingSelection.get() != null) {
                    val status = settingsViewModel.settingSelection.get()?.status!!
                    val setting = settingsViewModel.settingSelection.get()?.setting!!

                    // Turning a setting on (status 1) without the pro version opens the premium
                    // screen and saves nothing, unless it is KNOWN_CALLS or UNKNOWN_CALLS; for
                    // example, URGENT_CALLS with status 1 and no pro stops here.
                    if (status == 1 && setting != SettingsEnum.KNOWN_CALLS && setting != SettingsEnum.UNKNOWN_CALLS
                        && !settingsViewModel.proVersionManager.checkProVersion()
                    ) {
                        // Only known and unknown calls can be enabled without the pro version
                        activity.startActivity(Intent(activity, RelaunchPremiumActivity::class.java))
                    } else if (status == 1 && !settingsViewModel.permissionManager.hasPermission(setting)) {
                        // When requestPermission returns null nothing happens; otherwise the grant
                        // result goes to onPermissionResult, and this branch saves nothing.
                        settingsViewModel.permissionManager.requestPermission(setting)?.let {
                            val permissionDisposable = it.subscribe { granted ->
                                settingsViewModel.onPermissionResult(setting, granted)
                            }
                            settingsViewModel.disposables.add(permissionDisposable)
                        }
                    } else {
                        // Reached when turning off (status not 1) or when the pro and permission
                        // checks pass. URGENT_CALLS stores the current count and seconds together
                        // with the status, the other three store only the status, and any other
                        // setting is saved with a null value.
                        val value = when (setting) {
                            SettingsEnum.UNKNOWN_CALLS ->
                                settingsViewModel.jsonConverter.toJson(SettingValue(status, null))
                            SettingsEnum.URGENT_CALLS -> {
                                val callSettingsValue = CallSettingsValue()
                                callSettingsValue.noOfTimes = settingsViewModel.urgentNoOfTimes.get()
                                callSettingsValue.seconds = settingsViewModel.urgentSeconds.get()
                                callSettingsValue.status = status
                                callSettingsValue.value = null
                                settingsViewModel.jsonConverter.toJson(callSettingsValue)
                            }
                            SettingsEnum.WHITELIST ->
                                settingsViewModel.jsonConverter.toJson(SettingValue(status, null))
                            SettingsEnum.KNOWN_CALLS ->
                                settingsViewModel.jsonConverter.toJson(SettingValue(status, null))
                            else -> null
                        }

                        // The save result is ignored and errors are only printed.
                        settingsViewModel.disposables.add(
                            settingsViewModel.settingsRepository.saveSetting(
                                GameSettingEntity(0, setting.value, value, settingsViewModel.settingsId)
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ }, Throwable::printStackTrace)
                        )
                    }
                }

            }

        }
        callSettingsViewModel.settingSelection.addOnPropertyChangedCallback(selectionCallback)

        // The view model is bound only after all callbacks are registered.
        binding.setViewModel(callSettingsViewModel)

    }

    override fun onDestroy() {
        super.onDestroy()

        // Without these removals the retained view model would keep references to this destroyed
        // activity through the callbacks.
        callSettingsViewModel.urgentNoOfTimes.removeOnPropertyChangedCallback(propertyCallback)
        callSettingsViewModel.urgentSeconds.removeOnPropertyChangedCallback(propertyCallback)
        callSettingsViewModel.settingSelection.removeOnPropertyChangedCallback(selectionCallback)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarded so that permissionManager receives the results of the requests it started
        // through requestPermission.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onResume() {
        super.onResume()

        // The pro status is checked again each time the activity returns to the foreground; the
        // result is not used here.
        proVersionManager.checkProVersion()

    }

}
