/*
 * Holds the id that LayoutOtherItemBinding.setVariable matches before it accepts its item.
 */
package com.welrifen.gamingmode

// Ids of the layouts' binding variables (generated in a real build).
object BR {
    const val vmOthers = 1
}
