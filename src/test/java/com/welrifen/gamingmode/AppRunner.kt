/*
 * Drives the app screen by screen under Robolectric, each step building the activity the last
 * started intent names.
 */
package com.welrifen.gamingmode

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrifen.gamingmode.onboarding.view.OnboardingHolderActivity
import kotlinx.android.synthetic.main.activity_onboarding_holder.vpMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from its launcher screen as on a first run, follows each screen it opens and
 * prints the screen's class and visible texts. Run: mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        setUpApp()
        var intent: Intent? = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN)
        // Ends when no screen started another; every started intent must name a component class.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            println("== ${screen.name}")
            // The pager shows one page at a time, so each page is selected in turn before pressing
            // skip.
            if (activity is OnboardingHolderActivity) {
                for (page in 0 until activity.vpMain.adapter!!.count) {
                    activity.vpMain.setCurrentItem(page, false)
                    // Lets the pager create and lay out the new page before its texts are read.
                    idle()
                    println("-- page ${page + 1}")
                    printTexts(activity.window.decorView)
                }
                activity.findViewById<View>(R.id.btnSkip).performClick()
            } else {
                printTexts(activity.window.decorView)
                // Advances the clock two seconds so delayed navigation, like the splash timer, can
                // fire before asking for the next screen.
                idle(2000)
            }
            intent = nextStarted()
        }
    }

    private fun printTexts(view: View) {
        // Skips hidden views and views off screen, so only what a user would see is printed, depth
        // first.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
