/*
 * Applies a fixed text color, link color and HTML body to whichever TextView it is invoked with.
 */
package app.ui

import android.text.Html
import android.widget.TextView

class HtmlTextSetter(
    private val textColor: Int,
    private val linkColor: Int,
    private val html: String,
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.setTextColor(textColor)
        view.setLinkTextColor(linkColor)
        // trimEnd drops trailing whitespace, such as blank lines left by closing paragraphs.
        view.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trimEnd()
    }
}
