/*
 * Builds the onboarding screen from five title and description pages taken from string resources,
 * hands them to a pager adapter on the ViewPager, and links the tab dots to the same pager. A
 * page-change listener shows the single button, labelled finish, only on the last page and hides
 * it, labelled skip, everywhere else. Tapping the button opens MainActivity with a flag marking
 * the onboarding origin and closes this activity.
 */
package com.welrifen.gamingmode.onboarding.view

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.util.DisplayMetrics
import android.view.View
import com.welrifen.gamingmode.MainActivity
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.onboarding.model.Onboarding
import com.welrifen.gamingmode.widget.CustomButton
import kotlinx.android.synthetic.main.activity_onboarding_holder.*
import unnamed.OnboardingPagerAdapter

class OnboardingHolderActivity : BaseActivity() {
    var aspectRatio = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_holder)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Height over width as a float, for example 2340 / 1080 gives about 2.17; the value is
        // stored in the field but not read anywhere in this class.
        aspectRatio = metrics.heightPixels / metrics.widthPixels.toFloat()
        val list = ArrayList<Onboarding>()
        list.add(
            Onboarding(
                getString(R.string.ob_call_notification_title),
                getString(R.string.ob_call_notification_desc)
            )
        )
        list.add(Onboarding(
            getString(R.string.ob_brightness_title),
            getString(R.string.ob_brightness_desc)))
        list.add(
            Onboarding(
                getString(R.string.ob_clear_title),
                getString(R.string.ob_clear_desc)
            )
        )
        list.add(
            Onboarding(
                getString(R.string.ob_manage_wifi_title),
                getString(R.string.ob_manage_wifi_desc)
            )
        )
        // Joins the privacy text, the terms label and the privacy title with a space and " & "
        // into one description string for the fifth page.
        val privacyDescription = getString(R.string.ob_privacy_desc).plus(" ").plus(getString(R.string.terms_n_condition)).plus(" & ")
            .plus(getString(R.string.ob_privacy_title))
        list.add(Onboarding(getString(R.string.ob_privacy_title), privacyDescription))
        val adapter = OnboardingPagerAdapter(supportFragmentManager, list)
        val btnSkip = findViewById<CustomButton>(R.id.btnSkip)
        // Starts hidden; the listener below only changes it when a page is selected.
        btnSkip.visibility = View.GONE
        vpMain.adapter = adapter
        vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // With five pages, only position 4 reveals the button.
                if (position == list.size - 1) {
                    findViewById<CustomButton>(R.id.btnSkip).text = this@OnboardingHolderActivity.getString(
                        R.string.finish
                    )
                    findViewById<CustomButton>(R.id.btnSkip).visibility = View.VISIBLE
                } else {
                    findViewById<CustomButton>(R.id.btnSkip).text = this@OnboardingHolderActivity.getString(
                        R.string.skip
                    )
                    findViewById<CustomButton>(R.id.btnSkip).visibility = View.GONE
                }

            }
        })

        tabDots.setupWithViewPager(vpMain)
        btnSkip.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // The extra lets MainActivity tell this launch apart, and finish() removes onboarding
            // from the back stack so Back does not return here.
            intent.putExtra("from_onboarding", true)
            startActivity(intent)
            finish()
        }

    }
}
