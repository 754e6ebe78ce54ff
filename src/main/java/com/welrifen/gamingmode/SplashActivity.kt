/*
 * Routes each launch down one of four paths. When the intent action carries a package name, pro
 * users get that package's settings applied here behind the splash layout, and other users are
 * handed to SettingsApplierActivity. Without a package name, a first run opens onboarding after a
 * pause and later runs go straight to MainActivity. Injection runs before anything else, so both
 * injected fields are set before any branch reads them.
 */
package com.welrifen.gamingmode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.onboarding.view.OnboardingHolderActivity
import com.welrifen.gamingmode.settings.view.SettingsApplierActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import unnamed.AutoModeManager
import unnamed.ProVersionManager
import unnamed.SettingsApplierHelper

class SplashActivity : BaseActivity() {

  @Inject lateinit var settingsApplierHelper: SettingsApplierHelper
  @Inject lateinit var proVersionManager: ProVersionManager

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    // The package name arrives in an action of the form "GamingMode:<package>"
    val packageName: String?
    val action = intent?.action
    packageName =
        if (action != null && action.startsWith("GamingMode:")) {
          // For "GamingMode:com.example.game" the split gives ["", "com.example.game"], so index 1
          // holds the package; a bare "GamingMode:" leaves it empty and yields null.
          val splitData = action.split("GamingMode:")
          if (splitData.size > 1 && splitData[1].isNotEmpty()) splitData[1] else null
        } else null

    if (packageName != null && proVersionManager.getCurrentVersion() == proVersionManager.getProVersion()) {
      setContentView(R.layout.activity_splash)
      // Handler() binds to this thread's looper; settings are applied after 1000 ms and the
      // activity closes 800 ms later.
      Handler().postDelayed({
        settingsApplierHelper.applySettings(packageName, AutoModeManager(this@SplashActivity),
            true)
        Handler().postDelayed({
          finish()
        }, 800)
      }, 1000)
    } else if (packageName != null) {
      startActivity(
          Intent(this@SplashActivity, SettingsApplierActivity::class.java)
              .putExtra("package_name", packageName))
      overridePendingTransition(0, 0)
      finish()
    } else if (getPreferenceHelper().preferences.getBoolean("first_time", true)) {
      setContentView(R.layout.activity_splash)
      Handler().postDelayed({
        getPreferenceHelper().setFirstTime(false)
        startActivity(Intent(this@SplashActivity, OnboardingHolderActivity::class.java))
        finish()
      }, 1500)
    } else {
      startActivity(Intent(this@SplashActivity, MainActivity::class.java))
      overridePendingTransition(0, 0)
      finish()
    }
  }
}
