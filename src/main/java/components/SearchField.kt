/*
 * Draws a full-width, single-line outlined text field with rounded corners and a leading search
 * icon, leaving its text to the caller.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A one-line search field with a magnifier and [placeholder] while empty. */
@Composable
fun SearchField(value: String, placeholder: String, onValueChange: (String) -> Unit) {
    // The field holds no text of its own: each keystroke goes to onValueChange, and what it shows
    // changes only when the caller passes a new value back.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
    )
}
