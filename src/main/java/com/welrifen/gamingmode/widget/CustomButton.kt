/*
 * A plain AppCompat button; @JvmOverloads adds the two-argument constructor that XML inflation
 * calls.
 */
package com.welrifen.gamingmode.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CustomButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
