/*
 * Mutable holder for a permission's title, description and integer icon value.
 */
package com.welrifen.gamingmode.permission.model

data class PermissionContent(
    var title: String,
    var description: String,
    var icon: Int
)
