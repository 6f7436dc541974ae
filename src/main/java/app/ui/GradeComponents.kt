/*
 * Shared helpers for the grade, home and assistant screens: French number, size and date
 * formatting, subject and score colours, card and row wrappers, and pulsing loading placeholders.
 * Several members only forward to top-level app.ui functions (formatNumber, CampusCard,
 * EmptyState, SectionHeader, verticalSpacer) or to Modifier extensions (surfaceCard, cardStyle),
 * so calls through this object give the same result as direct calls. The composables read
 * LocalAppColors when they compose, so they must run inside a composition that provides it.
 * scoreColor's thresholds are reused by gradeCard and gradeSlider, so a grade's text and its bar
 * share one colour.
 */
package app.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.campus.Grade
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.SubjectCatalog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Petits éléments partagés des écrans de notes, de l'accueil et de l'assistant : formats français,
 * couleurs de matière et de note, cartes et repères de chargement.
 */
object GradeComponents {
    /**
     * Every date pattern below uses this locale, so month and day names come out in French
     * whatever the device language is.
     */
    val frenchLocale: Locale = Locale.FRANCE

    // Marge latérale des blocs de liste.
    val horizontalPadding: Dp = ScreenHorizontalPadding

    // Place laissée sous une liste pour qu'elle ne passe pas sous la barre d'onglets flottante.
    val listBottomPadding: Dp = 96.dp

    // Nombre avec [digits] décimales à la française : formatDecimal(2, 14.5) donne "14,50".
    fun formatDecimal(digits: Int, value: Double): String = app.ui.formatNumber(digits, value)

    /**
     * Gives the same output as formatDecimal. The qualified name is needed because, inside the
     * object, an unqualified formatNumber would resolve to this member and call itself.
     */
    fun formatNumber(digits: Int, value: Double): String = app.ui.formatNumber(digits, value)

    // Taille de fichier lisible : 512 o, 12,3 Ko, 4,5 Mo, 1,2 Go.
    fun formatSize(bytes: Long): String {
        // Counts under 1024 are shown raw, with no decimal, for example 512 gives "512 o".
        if (bytes < 1024) return "$bytes o"
        val units = listOf("Ko", "Mo", "Go", "To")
        // The first division happens before the loop, so the smallest unit used is Ko. For
        // example, 1536 bytes gives 1.5 in Ko.
        var value = bytes / 1024.0
        var unit = 0
        // The loop stops at the last unit, so huge sizes stay in To instead of indexing past the
        // list. For example, 5,000,000 bytes gives about 4882.8, then about 4.77, in Mo.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return formatNumber(1, value) + " " + units[unit]
    }

    // "12 mars 2025"
    fun formatDate(date: LocalDate): String = date.format(DateTimeFormatter.ofPattern("d MMMM yyyy", frenchLocale))

    // "08:30"
    fun formatTime(dateTime: LocalDateTime): String = dateTime.format(DateTimeFormatter.ofPattern("HH:mm", frenchLocale))

    // Nom du jour en toutes lettres : "lundi".
    fun formatDayOfWeek(date: LocalDate): String = date.format(DateTimeFormatter.ofPattern("EEEE", frenchLocale))

    // Couleur de la matière (réglage de l'élève, sinon celle du catalogue, sinon gris).
    fun subjectColor(name: String): Color = SubjectCatalog.colorFor(Color(0xFF8E8E93), name)

    // Couleur d'une note sur 20 : vert à partir de 14, orange à partir de 10, rouge en dessous.
    fun scoreColor(score: Double): Color = when {
        // Both thresholds are inclusive: 14.0 is green and 13.99 is orange, while 10.0 is orange
        // and 9.99 is red.
        score >= 14 -> Color(0xFF34C759)
        score >= 10 -> Color(0xFFFF9500)
        else -> Color(0xFFFF3B30)
    }

    // Dégradé des en-têtes (texte blanc dessus).
    @Composable
    fun headerBrush(): Brush {
        // The colours are read on each composition, so a theme change rebuilds the gradient.
        // linearGradient's default offsets stretch it across the whole drawn area.
        val colors = LocalAppColors.current
        return Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd))
    }

    // Fond de carte aux coins arrondis de [radius] dp.
    @Composable
    fun screenInset(modifier: Modifier, radius: Int): Modifier = modifier.surfaceCard(radius.dp)

    /**
     * Gives the same card background that panel and infoCard use, without their padding.
     */
    @Composable
    fun defaultSurface(modifier: Modifier): Modifier = modifier.cardStyle()

    /**
     * Forwards every argument unchanged. With the defaults here, the card has no click handler and
     * both elevations are zero.
     */
    @Composable
    fun CampusCard(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        tonalElevation: Float = 0f,
        shadowElevation: Float = 0f,
        content: @Composable ColumnScope.() -> Unit,
    ) = app.ui.CampusCard(modifier, onClick, tonalElevation, shadowElevation, content)

    // Carte pleine largeur qui entoure un graphique ou un tableau.
    @Composable
    fun panel(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
        // cardStyle comes before padding, so the 16 dp inset lies inside the card background
        // rather than around it.
        Column(modifier = modifier.cardStyle().padding(16.dp), content = content)
    }

    /**
     * Forwards without an action. Use infoCard when a button is needed.
     */
    @Composable
    fun EmptyState(icon: ImageVector, title: String, message: String) = app.ui.EmptyState(icon, title, message)

    @Composable
    fun SectionHeader(title: String) = app.ui.SectionHeader(title)

    /**
     * The Float height is passed unchanged to verticalSpacer.
     */
    @Composable
    fun VerticalSpace(height: Float) = verticalSpacer(height)

    // Carte d'information : icône, titre, message et, si donnée, une action.
    @Composable
    fun infoCard(
        icon: ImageVector,
        title: String,
        message: String,
        actionLabel: String? = null,
        onAction: (() -> Unit)? = null,
    ) {
        // Here the padding comes before cardStyle, so the margins sit outside the card. panel does
        // the opposite.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding, vertical = 8.dp).cardStyle()) {
            // The action label and handler are passed through as given. EmptyState decides what
            // appears when only one of them is set.
            app.ui.EmptyState(icon, title, message, actionLabel, onAction)
        }
    }

    // Titre de groupe dans une liste, avec une valeur à droite quand elle est donnée.
    @Composable
    fun settingRow(
        title: String,
        value: String? = null,
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
    ) {
        val colors = LocalAppColors.current
        // clickable is added only when onClick is given, so plain rows get no ripple. Because it
        // comes before padding, the padded area is part of the touch target.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = horizontalPadding, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the title take the remaining width, which pushes the value to the
            // right edge.
            Text(title, modifier = Modifier.weight(1f), style = AppTextStyles.sectionTitle, fontWeight = FontWeight.Bold)
            // A null value draws nothing, while an empty string still adds an empty Text.
            if (value != null) Text(value, color = colors.secondaryText, style = AppTextStyles.label)
        }
    }

    // Petit texte gris au-dessus d'un groupe.
    @Composable
    fun caption(text: String, modifier: Modifier = Modifier) {
        // The caller's modifier comes first, so the caption's inset is applied inside whatever the
        // caller adds.
        Text(
            text,
            modifier = modifier.padding(horizontal = horizontalPadding, vertical = 4.dp),
            color = LocalAppColors.current.secondaryText,
            style = AppTextStyles.caption,
        )
    }

    @Composable
    fun Label(text: String) {
        // Unlike caption, there is no padding, and the label style is used.
        Text(text, color = LocalAppColors.current.secondaryText, style = AppTextStyles.label)
    }

    // Bloc gris qui pulse pendant un chargement.
    @Composable
    fun shimmerPlaceholder(widthDp: Int, heightDp: Int) {
        // The size is fixed in dp, and the corners are 8 dp, the same default radius that
        // sizeLarge uses.
        Box(Modifier.width(widthDp.dp).height(heightDp.dp).shimmer(RoundedCornerShape(8.dp)))
    }

    // Ligne de chargement : [widthPercent] % de la largeur, [heightDp] de haut.
    @Composable
    fun sizeLarge(widthPercent: Int, modifier: Modifier = Modifier, cornerRadius: Int? = null, heightDp: Int) {
        // Padding comes before fillMaxWidth, so the fraction applies to the width left after the
        // margins. For example, 60 fills 0.6 of it. A null cornerRadius falls back to 8 dp.
        Box(
            modifier
                .padding(horizontal = horizontalPadding, vertical = 4.dp)
                .fillMaxWidth(widthPercent / 100f)
                .height(heightDp.dp)
                .shimmer(RoundedCornerShape((cornerRadius ?: 8).dp)),
        )
    }

    @Composable
    private fun Modifier.shimmer(shape: RoundedCornerShape): Modifier {
        // Each call site owns its own transition. Placeholders composed at different moments can
        // therefore pulse out of step.
        val transition = rememberInfiniteTransition(label = "chargement")
        // Alpha goes from 0.45 to 0.9 in 800 ms and back again, so one full pulse takes 1600 ms
        // and the block is never invisible.
        val alpha by transition.animateFloat(0.45f, 0.9f, infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "alpha")
        // alpha comes before background, so it is the mutedSurface fill that fades.
        return clip(shape).alpha(alpha).background(LocalAppColors.current.mutedSurface)
    }

    // Pastille ronde à la couleur de la matière, avec son initiale.
    @Composable
    fun SubjectIcon(subject: String, size: Dp) {
        // The colour is computed once and used for both the tinted disc at 16% alpha and the
        // glyph.
        val color = subjectColor(subject)
        Box(
            modifier = Modifier.size(size).clip(CircleShape).background(color.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            // The font is 42% of the disc size, so 36 dp gives about 15.1 sp. The dp number is
            // reused as sp, which means font scaling enlarges the glyph but not the disc. An empty
            // display name leaves the badge blank.
            Text(
                // The subject's symbol when one is set, else its initial.
                SubjectCatalog.iconName(subject).ifEmpty { SubjectCatalog.displayName(subject).take(1).uppercase() },
                color = color,
                fontWeight = FontWeight.Bold,
                fontSize = (size.value * 0.42f).sp,
            )
        }
    }

    @Composable
    fun SubjectBadge(subject: String, size: Int) = SubjectIcon(subject, size.dp)

    // Étiquette colorée ; pleine quand [filled].
    @Composable
    fun TagChip(
        text: String,
        color: Color,
        modifier: Modifier = Modifier,
        icon: ImageVector? = null,
        filled: Boolean = false,
    ) {
        // A filled chip uses the full colour with white content. Otherwise the background is the
        // colour at 14% alpha and the content uses the colour itself.
        Row(
            modifier = modifier
                .clip(CircleShape)
                .background(if (filled) color else color.copy(alpha = 0.14f))
                .padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Computed once, so the icon tint and the text always match.
            val content = if (filled) Color.White else color
            if (icon != null) {
                // The 12 dp icon and its 4 dp gap are added only when an icon is given.
                Icon(icon, contentDescription = null, tint = content, modifier = Modifier.size(12.dp))
                Spacer(Modifier.width(4.dp))
            }
            Text(text, color = content, style = AppTextStyles.caption, fontWeight = FontWeight.SemiBold)
        }
    }

    // Zone cliquable de taille fixe.
    @Composable
    fun ClickableBox(
        modifier: Modifier,
        onClick: () -> Unit,
        width: Dp,
        height: Dp,
        content: @Composable BoxScope.() -> Unit,
    ) {
        Box(
            modifier = modifier.size(width, height).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }

    // Une note dans une liste : matière, intitulé, date et valeur sur son barème.
    @Composable
    fun gradeCard(grade: Grade, selected: Boolean = false, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        // clip comes before background and clickable, so both follow the rounded corners. padding
        // comes after clickable, so the whole card responds to a tap. When selected, the
        // accentSoft background replaces the card colour.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(if (selected) colors.accentSoft else colors.card)
                .clickable(onClick = onClick)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SubjectIcon(grade.subject, 36.dp)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // One line with an ellipsis keeps the row height fixed for long subject names.
                Text(SubjectCatalog.displayName(grade.subject), style = AppTextStyles.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A blank title or a missing date is dropped. With both present they are joined,
                // as in "Contrôle · 12 mars 2025", and with neither the line is empty.
                Text(
                    listOfNotNull(grade.title.ifBlank { null }, grade.date?.let { formatDate(it) }).joinToString(" · "),
                    color = colors.secondaryText,
                    style = AppTextStyles.caption,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A null score, for an ungraded mark, makes the value text use the secondary colour
            // instead of a score colour.
            val score = grade.normalizedScore()
            Text(
                grade.value + if (grade.outOf.isNotBlank() && grade.outOf != "20") "/" + grade.outOf else "",
                color = if (score != null) scoreColor(score) else colors.secondaryText,
                style = AppTextStyles.value,
            )
        }
    }

    // Barre de progression d'une note sur 20.
    @Composable
    fun gradeSlider(value: Float) {
        val colors = LocalAppColors.current
        // The outer clip also rounds the bar's left end. The bar's right end stays square unless
        // it fills the whole track.
        Box(Modifier.fillMaxWidth().height(6.dp).clip(CircleShape).background(colors.track)) {
            Box(
                Modifier
                    .fillMaxWidth((value / 20f).coerceIn(0f, 1f))
                    .height(6.dp)
                    .background(scoreColor(value.toDouble())),
            )
        }
    }
}
