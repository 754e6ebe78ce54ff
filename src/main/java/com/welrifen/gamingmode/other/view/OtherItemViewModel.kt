/*
 * Reads title and description once, at construction.
 */
package com.welrifen.gamingmode.other.view

import com.welrifen.gamingmode.other.model.Other

/**
 * One row of an info list, as its layout shows it.
 */
class OtherItemViewModel(other: Other) {
    val title = other.title
    val description = other.description
}
