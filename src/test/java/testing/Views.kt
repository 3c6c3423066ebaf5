package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a page shows: those of its visible text views, in layout order. */
fun View.texts(): List<String> = when {
    this is TextView && visibility == View.VISIBLE -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
