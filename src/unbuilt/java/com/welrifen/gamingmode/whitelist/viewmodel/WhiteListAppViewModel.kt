/*
 * An AppViewModel subtype for an App that adds no members.
 */
package com.welrifen.gamingmode.whitelist.viewmodel

import com.welrifen.gamingmode.allapps.model.App
import com.welrifen.gamingmode.allapps.viewmodel.AppViewModel

class WhiteListAppViewModel(app: App) : AppViewModel(app)
