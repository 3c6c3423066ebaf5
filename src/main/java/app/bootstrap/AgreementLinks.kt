package app.bootstrap

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import app.router.WebNavigator
import viewutil.AppConfig

/**
 * The user agreement and privacy policy links of the privacy dialog; the pages are served from the
 * app's server and open in the app's web page.
 */
object AgreementLinks {
    fun getUserAgreementLink(): String = link("agreement/user.html", "《用户协议》")

    fun getPrivacyPolicyLink(): String = link("agreement/privacy.html", "《隐私政策》")

    private fun link(page: String, title: String): String =
        "<a href=\"${AppConfig.getBaseUrl().trimEnd('/')}/$page\">$title</a>"

    /**
     * Shows the HTML with its links clickable; a tapped link opens in the app's web page.
     */
    fun setLinkedHtml(textView: TextView, html: String) {
        val text = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val url = span.url
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebNavigator.openWebPage(widget.context, url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
