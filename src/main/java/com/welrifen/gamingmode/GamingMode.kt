/*
 * Builds the app's dependency graph at startup and injects the dispatcher that hands each activity
 * its injector. androidInjector is lateinit, so reading it before onCreate throws.
 */
package com.welrifen.gamingmode

import android.app.Application
import com.welrifen.gamingmode.di.DaggerAppComponent
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class GamingMode : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate() {
        super.onCreate()
        DaggerAppComponent.builder().application(this).build().inject(this)
    }

    override fun androidInjector() = androidInjector
}
