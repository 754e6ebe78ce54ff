/*
 * Looks up or creates the game's master settings id, loads each allowed setting for it, hands the
 * stored ones to AutoModeManager and then opens the game's launcher activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.welrifen.gamingmode.settings.model.SettingsEnum
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Puts a game's stored call settings in force and launches the game.
 */
class SettingsApplierHelper @Inject constructor(
    private val context: Context,
    private val settingsRepository: SettingsRepository
) {

    /**
     * Urgent calls and the whitelist are pro features: they apply only when isPro.
     */
    fun applySettings(packageName: String, autoModeManager: AutoModeManager, isPro: Boolean) {
        // Keeps SettingsEnum's declaration order, which concatMapSingle below preserves, so the
        // list reaches AutoModeManager in that order.
        val settings = SettingsEnum.values().filter {
            isPro || it == SettingsEnum.UNKNOWN_CALLS || it == SettingsEnum.KNOWN_CALLS
        }
        // A package seen for the first time gets a new master id here; settings never stored come
        // back with null values and the filter drops them.
        settingsRepository.getMasterSettings(packageName)
            .flatMap { id ->
                Observable.fromIterable(settings)
                    .concatMapSingle { settingsRepository.getSetting(it.value, id) }
                    .filter { it.value != null }
                    .toList()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                autoModeManager.start(packageName, it)
                // A package with no launcher activity still gets auto mode started but nothing is
                // launched; errors only print a trace.
                context.packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }, Throwable::printStackTrace)
    }
}
