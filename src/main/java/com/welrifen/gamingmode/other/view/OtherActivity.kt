/*
 * Shows a read-only list of title and description entries, chosen from two fixed sets of string
 * resources by the "type" intent extra. One set explains why to use gaming mode, and the other
 * explains each permission. The single screenType value decides the info text visibility, the list
 * contents and the toolbar title. All three are set once in onCreate.
 */
package com.welrifen.gamingmode.other.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrifen.gamingmode.BR
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.base.BindingAdapter
import com.welrifen.gamingmode.databinding.ActivityOtherBinding
import com.welrifen.gamingmode.other.model.Other

class OtherActivity : BaseActivity() {

    companion object {
        const val TYPE_PERMISSIONS = 0
    }

    // 1 shows the "why gaming mode" entries, any other value the permission explanations
    private var screenType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra is read before inflating, so every later branch agrees. A missing extra falls
        // back to 1, the first screen.
        screenType = intent.getIntExtra("type", 1)

        val binding = DataBindingUtil.setContentView<ActivityOtherBinding>(this,
            R.layout.activity_other
        )

        // The info text is visible only for the permissions list, for example when type is 0 or
        // any other value but 1.
        if (screenType == 1) {
            binding.tvInfo.visibility = View.GONE
        } else {
            binding.tvInfo.visibility = View.VISIBLE
        }

        binding.rvOthers.apply {
            layoutManager = LinearLayoutManager(this@OtherActivity)
            adapter = BindingAdapter(
                context = this@OtherActivity,
                list = mutableListOf<Other>().run {
                    if (screenType == 1) {
                        add(Other(getString(R.string.why_develop_title), getString(R.string.why_develop_desc)))
                        add(Other(getString(R.string.how_different_title), getString(R.string.how_different_desc)))
                        add(Other(getString(R.string.already_gaming_mode_title), getString(R.string.already_gaming_mode_desc)))
                    } else {
                        add(Other(getString(R.string.notification_title), getString(R.string.notification_desc)))
                        add(Other(getString(R.string.phone_state_title), getString(R.string.phone_state_desc)))
                        add(Other(getString(R.string.answer_phone_title), getString(R.string.answer_phone_desc)))
                        add(Other(getString(R.string.read_call_phone_title), getString(R.string.read_call_phone_desc)))
                        add(Other(getString(R.string.wifi_state_title), getString(R.string.wifi_state_desc)))
                        add(Other(getString(R.string.billing_title), getString(R.string.billing_desc)))
                        add(Other(getString(R.string.internet_title), getString(R.string.internet_desc)))
                    }
                    map { OtherItemViewModel(it) }
                },
                layoutId = R.layout.layout_other_item,
                bindingVariableId = BR.vmOthers
            )
        }

        // The title uses the same screenType test as the list, so the title and the contents
        // cannot disagree.
        setToolbarTitle(if (screenType == 1) {
            getString(R.string.nav_why_gaming_mode)
        } else {
            getString(R.string.nav_permissions_explained)
        })

        // The safe call makes this do nothing when the activity has no action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
