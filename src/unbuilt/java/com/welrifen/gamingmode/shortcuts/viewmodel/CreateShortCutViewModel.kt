/*
 * Keeps a GameRepository reference and adds no behaviour to BaseViewModel.
 */
package com.welrifen.gamingmode.shortcuts.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.GameRepository

class CreateShortCutViewModel(val shortcutRepo: GameRepository) : BaseViewModel() {
}
