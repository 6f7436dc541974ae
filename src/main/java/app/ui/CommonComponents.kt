package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.subject.AppTextStyles
import app.subject.LocalAppColors

// Marge latérale commune des écrans.
val ScreenHorizontalPadding: Dp = 16.dp

// Marge des listes plein écran (même valeur que la marge latérale).
val ScreenPadding: Dp = ScreenHorizontalPadding

// Forme commune des cartes.
private val CardShape = RoundedCornerShape(20.dp)

// Fond de carte : surface du thème, coins arrondis et fin contour.
@Composable
fun Modifier.cardStyle(): Modifier = cardBackground()

// Fond de carte de la forme donnée (pastille, carte...).
@Composable
fun Modifier.cardBackground(shape: Shape = CardShape): Modifier {
    val colors = LocalAppColors.current
    return clip(shape).background(colors.card).border(0.5.dp, colors.border.copy(alpha = 0.35f), shape)
}

// Onglets à choix unique : [selected] est l'index de l'onglet actif.
@Composable
fun TabSwitcher(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) = SegmentedPicker(labels, selected, onSelect)

// Carte de contenu ; le contenu est empilé avec une marge de 16 dp.
@Composable
fun CampusCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalAppColors.current
    val border = BorderStroke(0.5.dp, colors.border.copy(alpha = 0.35f))
    val body: @Composable () -> Unit = { Column(Modifier.padding(16.dp), content = content) }
    // Sans action, la carte n'est pas cliquable et ne réagit pas au toucher.
    if (onClick == null) {
        Surface(modifier, CardShape, colors.card, colors.text, tonalElevation.dp, shadowElevation.dp, border, body)
    } else {
        Surface(onClick, modifier, true, CardShape, colors.card, colors.text, tonalElevation.dp, shadowElevation.dp, border, content = body)
    }
}

// État vide : icône dans un cercle, titre, message et, si donné, un bouton d'action.
@Composable
fun EmptyState(
    icon: ImageVector,
    title: String,
    message: String,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp, horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(64.dp).clip(CircleShape).background(colors.accentSoft),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = colors.accent, modifier = Modifier.size(30.dp))
        }
        Spacer(Modifier.height(14.dp))
        Text(title, style = AppTextStyles.title, textAlign = TextAlign.Center)
        // Un message vide n'occupe pas de ligne.
        if (message.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(message, style = AppTextStyles.subtitle, color = colors.secondaryText, textAlign = TextAlign.Center)
        }
        if (actionLabel != null && onAction != null) {
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = onAction) { Text(actionLabel, style = AppTextStyles.button, color = colors.accent) }
        }
    }
}

// En-tête de section : titre, compteur facultatif et lien d'action à droite (« Tout voir »).
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    count: String? = null,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionTitle(title, Modifier.weight(1f), count)
        if (actionLabel != null && onAction != null) {
            Text(
                actionLabel,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onAction).padding(horizontal = 6.dp, vertical = 2.dp),
                color = colors.accent,
                style = AppTextStyles.label,
            )
        }
    }
}

// Titre de section, suivi de son compteur en pastille quand il est donné.
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier, count: String? = null) {
    val colors = LocalAppColors.current
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = AppTextStyles.sectionTitle, fontWeight = FontWeight.Bold)
        if (count != null) {
            Text(
                count,
                modifier = Modifier.clip(CircleShape).background(colors.accentSoft).padding(horizontal = 8.dp, vertical = 1.dp),
                color = colors.accent,
                style = AppTextStyles.caption,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

// Groupe titré : titre et sous-titre au-dessus d'une carte dont les lignes gèrent leur marge.
@Composable
fun Section(title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalAppColors.current
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp)) {
        Text(
            title.uppercase(),
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
            color = colors.secondaryText,
            style = AppTextStyles.section,
        )
        Column(modifier = Modifier.fillMaxWidth().cardStyle(), content = content)
        if (subtitle != null) {
            Text(
                subtitle,
                modifier = Modifier.padding(start = 4.dp, top = 6.dp, end = 4.dp),
                color = colors.secondaryText,
                style = AppTextStyles.caption,
            )
        }
    }
}

// Espace vertical en dp.
@Composable
fun verticalSpacer(height: Float) {
    Spacer(Modifier.height(height.dp))
}

@Composable
fun verticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun VerticalSpace(height: Int) {
    Spacer(Modifier.height(height.dp))
}

// Légende colorée, précédée de son icône quand elle en a une.
@Composable
fun Caption(text: String, color: Color, icon: ImageVector? = null) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = color)
        Text(text, color = color, style = AppTextStyles.caption)
    }
}
