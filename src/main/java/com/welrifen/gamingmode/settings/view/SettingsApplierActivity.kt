/*
 * Injects its helpers first, then reads the package name from the launching intent. It hands that
 * name, a new AutoModeManager and the pro check's result to the helper; without the extra it
 * applies nothing, and it finishes either way.
 */
package com.welrifen.gamingmode.settings.view

import android.os.Bundle
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.AutoModeManager
import unnamed.ProVersionManager
import unnamed.SettingsApplierHelper

/**
 * Puts the saved call settings of the game named by "package_name" in force, launches it and
 * closes.
 */
class SettingsApplierActivity : BaseActivity() {

    @Inject
    lateinit var settingsApplierHelper: SettingsApplierHelper

    @Inject
    lateinit var proVersionManager: ProVersionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // AndroidInjection expects activities to inject before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        intent.getStringExtra("package_name")?.let {
            settingsApplierHelper.applySettings(it, AutoModeManager(this), proVersionManager.checkProVersion())
        }
        finish()
    }
}
