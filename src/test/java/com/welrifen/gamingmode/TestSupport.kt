/*
 * Helpers shared by the Robolectric tests.
 */
package com.welrifen.gamingmode

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.telriro.premiumhelper.PremiumHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app: GamingMode get() = RuntimeEnvironment.getApplication() as GamingMode

// Io work runs on the test thread; main-thread work runs when the main looper is idled.
fun setUpApp(paid: Boolean = false) {
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    // Sets whether the premium library reports an active purchase, which ProVersionManager reads.
    PremiumHelper.setPaidForTest(paid)
}

/**
 * Advances the main looper's clock by millis and runs what falls due; zero runs only what is due
 * now.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Removes and returns the next started intent, so repeated calls walk through them and null means
 * none remain.
 */
fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

// Makes pkg an installed game that has a launcher activity.
fun installGame(pkg: String) {
    val activity = ComponentName(pkg, "$pkg.Main")
    shadowOf(app.packageManager).addActivityIfNotPresent(activity)
    shadowOf(app.packageManager).addIntentFilterForActivity(
        activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
