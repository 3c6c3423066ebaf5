package resource

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ResourceUtil {
    /**
     * The drawable of [id], or null when there is none (id 0 or not found).
     */
    fun loadIcon(context: Context, id: Int): Drawable? =
        if (id == 0) null else runCatching { ContextCompat.getDrawable(context, id) }.getOrNull()
}
