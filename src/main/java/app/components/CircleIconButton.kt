package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import app.ui.TextLambda2
import androidx.compose.ui.unit.dp

// Bouton rond de 44 dp des dossiers et de l'année de la messagerie : l'icône teintée de [tint] sur un fond léger de la même couleur.
@Composable
fun CircleIconButton(icon: ImageVector, tint: Color, onClick: () -> Unit) {
    Box(
        Modifier.size(44.dp).clip(CircleShape).background(tint.copy(alpha = 0.12f)).clickable(role = Role.Button, onClick = onClick).semantics { TextLambda2(16)(this) },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, tint = tint)
    }
}
