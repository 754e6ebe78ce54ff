package com.welrifen.gamingmode

import android.os.Bundle
import com.welrifen.gamingmode.base.BaseActivity

class DialerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first; Android throws if an activity skips it.
        super.onCreate(savedInstanceState)
        // Closes right away without showing any UI
        finish()
    }
}
