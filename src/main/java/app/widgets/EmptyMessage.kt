package app.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.LocalAppColors

// Message d'une liste vide (« Aucune note. »), en gris sur toute la largeur.
@Composable
fun EmptyMessage(text: String) {
    Text(text, modifier = Modifier.fillMaxWidth().padding(24.dp), color = LocalAppColors.current.secondaryText, style = AppTextStyles.body)
}
