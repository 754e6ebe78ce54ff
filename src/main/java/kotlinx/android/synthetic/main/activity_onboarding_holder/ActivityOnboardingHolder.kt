// The views of activity_onboarding_holder by id, as the onboarding screen reads them.
package kotlinx.android.synthetic.main.activity_onboarding_holder

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welrifen.gamingmode.R

/**
 * Each access runs findViewById again, since nothing is cached.
 */
val Activity.vpMain: ViewPager get() = findViewById(R.id.vpMain)

/**
 * The same lookup for the dot tabs; the layout must contain both ids.
 */
val Activity.tabDots: TabLayout get() = findViewById(R.id.tabDots)
