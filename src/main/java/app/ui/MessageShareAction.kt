/*
 * Serves one of two roles chosen by mode. In mode 0 it takes a Context and builds a link-clickable
 * TextView with fixed size, spacing and font. In any other mode it takes an activity result from a
 * contact pick, reads the chosen number and name, and opens an SMS invitation addressed to that
 * number. Both branches take and return Any, so callers must pass the argument type that matches
 * the mode.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.res.ResourcesCompat

class MessageShareAction(private val context: Context, private val mode: Int) : (Any) -> Any {

    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                val viewContext = arg as Context
                val view = TextView(viewContext)
                view.textSize = 16f
                // Line height is 1.25 times the font's normal spacing, with no extra fixed amount.
                view.setLineSpacing(0f, 1.25f)
                view.typeface = ResourcesCompat.getFont(context, 2131099648)
                view.movementMethod = LinkMovementMethod.getInstance()
                return view
            }
            else -> {
                val result = arg as ActivityResult
                // A result without a data URI, such as a cancelled pick, ends here with no side
                // effect.
                val uri = result.data?.data ?: return Unit
                // Reads the picked contact's phone number and display name.
                val contact = context.contentResolver.query(uri, arrayOf("data1", "display_name"), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) to cursor.getString(1) else null
                } ?: return Unit
                val (number, name) = contact
                // Keeps only the text before the first space, so "A B" gives "A"; a missing or
                // blank name falls back to the plain greeting.
                val firstName = name?.substringBefore(' ')?.takeIf { it.isNotBlank() }
                val greeting = firstName?.let { "Salut $it !" } ?: "Salut !"
                val message = greeting + " Je suis sur Campus pour les notes, les devoirs et la messagerie de la classe. Rejoins-moi : https://testflight.apple.com/join/YOUR_INVITE_CODE"
                // Uri.encode keeps characters such as spaces or + in the number from breaking the
                // smsto URI.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number))).putExtra("sms_body", message)
                // Falls back to a generic share sheet when no SMS app can handle the intent.
                runCatching { context.startActivity(intent) }.onFailure {
                    context.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message),
                            null,
                        )
                    )
                }
                return Unit
            }
        }
    }
}
