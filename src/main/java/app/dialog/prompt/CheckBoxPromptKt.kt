/*
 * Extension functions on MaterialDialog that set up, fetch and read a check-box prompt held in the
 * dialog's buttons layout. checkBoxPrompt shows the prompt, sets its text, initial state and
 * listener, then styles it. getCheckBoxPrompt finds the same view and throws when there is no
 * buttons layout. isCheckPromptChecked reads the state through that lookup.
 */
package app.dialog.prompt

import android.view.View
import android.widget.CheckBox
import androidx.annotation.CheckResult
import androidx.annotation.StringRes
import androidx.core.widget.CompoundButtonCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import dialogutils.ThemeAttributes
import dialogutils.ThemeUtils

fun MaterialDialog.checkBoxPrompt(
  @StringRes res: Int = 0,
  text: String? = null,
  checked: Boolean = false,
  listener: ((Boolean) -> Unit)?
): MaterialDialog {
  ThemeUtils.validate("checkBoxPrompt", text, res)

  // When either the buttons layout or its prompt view is absent, the dialog is returned unchanged,
  // with no error.
  val buttonsLayout = A().buttonsLayout ?: return this
  val promptView = buttonsLayout.checkBoxPrompt ?: return this
  promptView.visibility = View.VISIBLE
  // An explicit text wins; the resource id is resolved only when text is null.
  promptView.text = text ?: ThemeUtils.resolveText(this, res)
  promptView.isChecked = checked
  // The listener is nullable, so check changes are ignored when none was passed.
  promptView.setOnCheckedChangeListener { _, isChecked -> listener?.invoke(isChecked) }

  ThemeUtils.applyTheme(promptView, B(), R.attr.y2)
  n()?.let { promptView.setTypeface(it) }

  // The resolved values are passed in reverse order when the tint list is built: the second
  // attribute's value comes before the first.
  ThemeAttributes.resolve(this, intArrayOf(R.attr.B2, R.attr.C2))
      .apply {
        CompoundButtonCompat.setButtonTintList(promptView,
            ThemeUtils.resolveColor(B(), this[1], this[0]))
      }
  return this
}

@CheckResult fun MaterialDialog.getCheckBoxPrompt(): CheckBox {
  val promptView = A().buttonsLayout?.checkBoxPrompt ?: throw IllegalStateException(
      "The dialog does not have an attached buttons layout.")
  return promptView
}

@CheckResult fun MaterialDialog.isCheckPromptChecked(): Boolean {
  return getCheckBoxPrompt().isChecked
}
