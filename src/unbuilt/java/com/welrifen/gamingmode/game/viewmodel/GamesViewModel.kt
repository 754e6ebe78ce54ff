/*
 * Hands game loading straight to the game repository; settingsManager starts null and is only held
 * here for others to set.
 */
package com.welrifen.gamingmode.game.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.game.model.Game
import unnamed.GameRepository
import unnamed.GameSettingsRepository
import unnamed.Maybe
import unnamed.SettingsManager

class GamesViewModel(
    private val gameRepository: GameRepository,
    private val gameSettingsRepository: GameSettingsRepository
) : BaseViewModel() {

    var settingsManager: SettingsManager? = null

    fun getGames(): Maybe<List<Game>> = gameRepository.getGames()

}
