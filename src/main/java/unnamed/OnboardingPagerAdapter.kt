/*
 * Builds a fresh fragment per position from the page list; only the current page is resumed, and
 * each page travels in arguments so recreated fragments keep it.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.welrifen.gamingmode.onboarding.model.Onboarding

/**
 * One onboarding page per entry.
 */
class OnboardingPagerAdapter(fragmentManager: FragmentManager, private val pages: List<Onboarding>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = OnboardingFragment().apply {
        arguments = Bundle().apply { putParcelable(OnboardingFragment.PAGE, pages[position]) }
    }

    override fun getCount() = pages.size
}
