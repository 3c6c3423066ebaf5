/*
 * Turns HTML strings into styled text for TextViews and switches on link handling. setHtmlText
 * parses through toSpanned, which maps null to empty text and picks the parser call by API level.
 * It then calls enableLinks so that tapping a link span opens it.
 */
package app.text;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HtmlTextUtils {

    public static void enableLinks(@Nullable TextView view) {
        if (view == null) {
            return;
        }
        view.setLinksClickable(true);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A mask set here applies auto-linking to text set on the view from this point on.
        view.setAutoLinkMask(
                Linkify.PHONE_NUMBERS | Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES
        );
    }

    public static void setHtmlText(@Nullable TextView view, @Nullable String content) {
        if (view == null) {
            return;
        }
        view.setText(toSpanned(content));
        enableLinks(view);
    }

    public static CharSequence toSpanned(@Nullable String htmlString) {
        if (htmlString == null) {
            return "";
        }
        // API 24 and later take a mode flag; legacy mode separates block elements the way the
        // older single-argument call does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return toSpannedLegacy(htmlString);
        }
    }

    @TargetApi(23)
    public static CharSequence toSpannedLegacy(@Nullable String htmlString) {
        // Single-argument form, deprecated from API 24; toSpanned uses it only below that level.
        return Html.fromHtml(htmlString);
    }

    @NonNull
    public static String buildLink(String url, String content) {
        // Builds an anchor tag with url as the href and content as the link text, both inserted
        // exactly as given.
        return new StringBuilder()
                .append("<a href=\"")
                .append(url)
                .append("\">")
                .append(content)
                .append("</a>")
                .toString();
    }
}
