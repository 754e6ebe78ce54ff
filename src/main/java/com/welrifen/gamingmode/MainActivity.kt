/*
 * Shows the main layout with the app name as title, set before setupToolbar makes the toolbar the
 * action bar.
 */
package com.welrifen.gamingmode

import android.os.Bundle
import com.welrifen.gamingmode.base.BaseActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setToolbarTitle(getString(R.string.app_name))
        setupToolbar()
    }
}
