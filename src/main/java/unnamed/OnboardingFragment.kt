/*
 * Renders one onboarding page from a parcelable stored in its arguments under PAGE, which the
 * pager adapter fills in before the fragment is shown.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.onboarding.model.Onboarding

/**
 * An onboarding page: its title and description.
 */
class OnboardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        // requireArguments throws when no arguments were set; a missing page entry gives null,
        // leaving both texts empty.
        val page = requireArguments().getParcelable<Onboarding>(PAGE)
        view.findViewById<TextView>(R.id.tvTitle).text = page?.title
        view.findViewById<TextView>(R.id.tvDescription).text = page?.description
        return view
    }

    companion object {
        const val PAGE = "page"
    }
}
