// Stand-in for the maker's premium screen: premium cannot be bought here, so it says so and
// answers unpaid.
package com.telriro.premiumhelper.ui.relaunch

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welrifen.gamingmode.R

class RelaunchPremiumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.premium_unavailable)
            gravity = Gravity.CENTER
        })
        setResult(RESULT_CANCELED)
    }
}
