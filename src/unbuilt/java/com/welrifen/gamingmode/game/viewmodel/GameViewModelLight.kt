/*
 * Wraps a game's name and package name in observable fields, copied from the game once at
 * construction.
 */
package com.welrifen.gamingmode.game.viewmodel

import android.databinding.ObservableField
import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.game.model.Game

class GameViewModelLight(game: Game) : BaseViewModel() {

    companion object

    val nameField = ObservableField<String>(game.name)
    val packageNameField = ObservableField<String>(game.packageName)

}
