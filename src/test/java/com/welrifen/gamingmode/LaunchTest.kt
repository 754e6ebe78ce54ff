/*
 * Covers the splash screen's routing: first run to onboarding after a delay, later runs straight
 * home, and game shortcuts whose action is the prefix followed by a package, which either hand off
 * to the settings applier or apply settings directly for a pro user. Also checks that onboarding's
 * last page finishes to home.
 */
package com.welrifen.gamingmode

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.welrifen.gamingmode.onboarding.view.OnboardingHolderActivity
import com.welrifen.gamingmode.settings.model.GameSettingEntity
import com.welrifen.gamingmode.settings.model.SettingsEnum
import com.welrifen.gamingmode.settings.view.SettingsApplierActivity
import kotlinx.android.synthetic.main.activity_onboarding_holder.vpMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JsonConverter
import unnamed.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val game = "com.example.game"

    @Before
    fun setUp() = setUpApp()

    /**
     * Starts the splash screen with an optional action, which carries the shortcut's package.
     */
    private fun launch(action: String? = null) =
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setAction(action))
            .setup().get()

    // Stores URGENT_CALLS and UNKNOWN_CALLS for the game, as the call settings screen does.
    private fun storeSettings() {
        // Uses the real repository so settings land in the same preferences the app reads; one is
        // a pro setting, one is not.
        val repository = SettingsRepository(app, JsonConverter())
        val id = repository.getMasterSettings(game).blockingGet()
        for (setting in listOf(SettingsEnum.UNKNOWN_CALLS, SettingsEnum.URGENT_CALLS)) {
            repository.saveSetting(GameSettingEntity(0, setting.value, "{\"status\":1}", id)).blockingGet()
        }
    }

    /**
     * The preferences where applied settings are read back, keyed by package_name and setting_
     * plus the setting value.
     */
    private fun applied() = app.getSharedPreferences("auto_mode", Context.MODE_PRIVATE)

    @Test
    fun firstRunShowsSplashThenOnboarding() {
        val splash = launch()
        assertEquals(View.VISIBLE, splash.findViewById<View>(android.R.id.content).visibility)
        // Nothing is started before the splash delay; 1500 ms of idling releases it.
        assertNull(nextStarted())
        idle(1500)
        assertEquals(OnboardingHolderActivity::class.java.name, nextStarted()!!.component!!.className)
        // The first-run flag is cleared, so the next launch takes the later-run path.
        assertFalse(splash.getPreferenceHelper().preferences.getBoolean("first_time", true))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterRunGoesStraightHome() {
        // Presetting the flag to false skips both the splash delay and onboarding; no idle is
        // needed.
        app.getSharedPreferences("gaming_mode", Context.MODE_PRIVATE).edit().putBoolean("first_time", false).commit()
        launch()
        val home = nextStarted()!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertEquals("Gaming Mode", main.supportActionBar!!.title)
    }

    @Test
    fun shortcutForUserWhoIsNotProOpensSettingsApplier() {
        // Without pro the splash only forwards the package to the applier screen under
        // package_name.
        launch("GamingMode:$game")
        val next = nextStarted()!!
        assertEquals(SettingsApplierActivity::class.java.name, next.component!!.className)
        assertEquals(game, next.getStringExtra("package_name"))
    }

    @Test
    fun shortcutWithoutPackageCountsAsNone() {
        // An empty package after the prefix counts as no shortcut, so the ordinary first run
        // follows.
        launch("GamingMode:")
        idle(1500)
        assertEquals(OnboardingHolderActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun shortcutForProUserAppliesAllSettingsAndLaunchesGame() {
        // A pro user with stored settings: the game starts within a second and the urgent setting
        // is applied too.
        setUpApp(paid = true)
        installGame(game)
        storeSettings()
        val splash = launch("GamingMode:$game")
        idle(1000)
        assertEquals(game, nextStarted()!!.component!!.packageName)
        assertEquals(game, applied().getString("package_name", null))
        assertEquals("{\"status\":1}", applied().getString("setting_${SettingsEnum.URGENT_CALLS.value}", null))
        // The splash is still open after the game starts and has finished once 800 ms more have
        // passed.
        assertFalse(splash.isFinishing)
        idle(800)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun settingsApplierSkipsProSettingsForUserWhoIsNotPro() {
        installGame(game)
        storeSettings()
        val intent = Intent(app, SettingsApplierActivity::class.java).putExtra("package_name", game)
        // The applier screen finishes at once; after idling it launches the game with only the
        // free setting applied.
        assertTrue(Robolectric.buildActivity(SettingsApplierActivity::class.java, intent).setup().get().isFinishing)
        idle()
        assertEquals(game, nextStarted()!!.component!!.packageName)
        assertEquals("{\"status\":1}", applied().getString("setting_${SettingsEnum.UNKNOWN_CALLS.value}", null))
        assertFalse(applied().contains("setting_${SettingsEnum.URGENT_CALLS.value}"))
    }

    @Test
    fun onboardingLastPageFinishesToHome() {
        val onboarding = Robolectric.buildActivity(OnboardingHolderActivity::class.java).setup().get()
        val button = onboarding.findViewById<Button>(R.id.btnSkip)
        // Five pages; the button appears only on the last, index 4, labelled with the finish
        // string.
        assertEquals(5, onboarding.vpMain.adapter!!.count)
        assertEquals(View.GONE, button.visibility)
        onboarding.vpMain.currentItem = 4
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(app.getString(R.string.finish), button.text)
        button.performClick()
        val next = nextStarted()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Home is told it was opened from onboarding through a boolean extra.
        assertTrue(next.getBooleanExtra("from_onboarding", false))
        assertTrue(onboarding.isFinishing)
    }
}
