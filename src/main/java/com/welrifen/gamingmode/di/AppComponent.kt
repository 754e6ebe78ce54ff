/*
 * The Application is handed in through the builder and also serves as Context. Each listed
 * activity gets its own subcomponent, which AndroidInjection uses when that activity injects
 * itself. The two call screens' subcomponents also bind the screen as Activity, so classes that
 * take an Activity, such as AlertDialogManager, can be built only inside those screens' graphs.
 */
package com.welrifen.gamingmode.di

import android.app.Activity
import android.app.Application
import android.content.Context
import com.welrifen.gamingmode.GamingMode
import com.welrifen.gamingmode.SplashActivity
import com.welrifen.gamingmode.contacts.view.CallSettingsActivity
import com.welrifen.gamingmode.contacts.view.CallWhiteListActivity
import com.welrifen.gamingmode.contacts.view.ContactsActivity
import com.welrifen.gamingmode.settings.view.SettingsApplierActivity
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

@Module
abstract class AppModule {
    /**
     * Lets classes that take a Context, such as ContactRepository and ContactsHelper, receive the
     * Application.
     */
    @Binds
    abstract fun context(application: Application): Context
}

// Permissions, dialogs and navigation act on the screen that asks for them.
@Module
abstract class CallSettingsModule {
    @Binds
    abstract fun activity(activity: CallSettingsActivity): Activity
}

@Module
abstract class CallWhiteListModule {
    @Binds
    abstract fun activity(activity: CallWhiteListActivity): Activity
}

@Module
abstract class ActivityBindings {
    @ContributesAndroidInjector
    abstract fun splashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun settingsApplierActivity(): SettingsApplierActivity

    @ContributesAndroidInjector(modules = [CallSettingsModule::class])
    abstract fun callSettingsActivity(): CallSettingsActivity

    @ContributesAndroidInjector(modules = [CallWhiteListModule::class])
    abstract fun callWhiteListActivity(): CallWhiteListActivity

    @ContributesAndroidInjector
    abstract fun contactsActivity(): ContactsActivity
}

@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, ActivityBindings::class])
interface AppComponent {
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }

    fun inject(application: GamingMode)
}
