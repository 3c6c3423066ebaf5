package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The texts a page shows: those of its visible text views, in layout order. */
fun View.texts(): List<String> = when {
    this is TextView && visibility == View.VISIBLE -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Runs the main looper, its clock going on, until [condition] holds or 10 s have passed (the app's own threads answer). */
fun waitFor(condition: () -> Boolean) {
    val until = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    assertTrue(condition())
}
