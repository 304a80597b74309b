/*
 * Loads a drawable through AppCompat into an ImageView, tinting it only when a tint is given.
 */
package ru.dorletix.dorletix.util.view

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import ru.dorletix.dorletix.util.system.getResourceColor

/**
 * Set vector drawable with tint (compat).
 */
fun ImageView.setVectorCompat(@DrawableRes drawable: Int, tint: Int? = null) {
    val drawableRes = AppCompatResources.getDrawable(context, drawable)
    if (tint != null) {
        // Mutating first keeps the tint from spreading to other users of the same cached drawable
        // state.
        drawableRes?.mutate()
        drawableRes?.setTint(context.getResourceColor(tint))
    }
    setImageDrawable(drawableRes)
}
