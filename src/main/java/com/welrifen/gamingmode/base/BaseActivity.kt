/*
 * Gives every screen a disposable bag that is cleared on destroy, a preference helper and toolbar
 * setup. setToolbarTitle also works on layouts without a toolbar, since that lookup is nullable.
 */
package com.welrifen.gamingmode.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.welrifen.gamingmode.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity() {

    // Subscriptions made by the screen; cleared when it is destroyed.
    val disposable = CompositeDisposable()

    /**
     * Each call builds a new helper over the same preference file.
     */
    fun getPreferenceHelper() = PreferenceHelper(this)

    fun setToolbarTitle(title: String) {
        setTitle(title)
        findViewById<Toolbar?>(R.id.toolbar)?.title = title
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }
}
