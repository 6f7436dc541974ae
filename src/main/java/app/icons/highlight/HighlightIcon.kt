package app.icons.highlight

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.graphics.vector.ImageVector

// Icône des libellés mis en avant.
fun highlightIcon(): ImageVector = Icons.Rounded.Star
