/*
 * Shows, for one subject, the grade needed at each of the next one to three tests, given a
 * coefficient picked with chips. GradeCoefficientItem only wraps GradeCoefficientContent in a
 * full-width CampusCard. The content reads coefficient from its MutableFloatState and writes chip
 * choices back to it, so each choice recomposes the rows. Every needed value comes from
 * computeSlope with the subject pair, totalCoefficient, coefficient and the test count, and a null
 * result counts as 0.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.subject.AppColors
import app.subject.AppTextStyles
import kotlin.math.max

@Composable
internal fun LazyItemScope.GradeCoefficientItem(
    coefficient: MutableFloatState,
    totalCoefficient: MutableFloatState,
    subject: Pair<Double, Double>,
    grade: Double?,
    palette: AppColors
) {
    CampusCard(modifier = Modifier.fillMaxWidth()) {
        GradeCoefficientContent(coefficient, totalCoefficient, subject, grade, palette)
    }
}

@Composable
internal fun ColumnScope.GradeCoefficientContent(
    coefficient: MutableFloatState,
    totalCoefficient: MutableFloatState,
    subject: Pair<Double, Double>,
    grade: Double?,
    palette: AppColors
) {
    Text("Ce qu'il te faut", style = AppTextStyles.title)
    verticalSpacer(10.dp)
    // Reading floatValue during composition makes this block recompose whenever a chip changes the
    // coefficient.
    val coefficientValue = coefficient.floatValue
    // Because it is keyed on the state object, the callback survives recompositions and is rebuilt
    // only if a different state is passed.
    val onCoefficientChange = remember(coefficient) {
        { value: Float -> coefficient.floatValue = value }
    }
    CoefficientChips(palette, coefficientValue, onCoefficientChange)
    // Without a grade, only this message shows and no rows are computed.
    if (grade == null) {
        Text(
            "Pas encore de note dans cette matière.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.body
        )
    } else {
        // The one-test value serves as the minimum next grade; null becomes 0.0.
        val floor = computeSlope(subject, totalCoefficient, coefficient, 1) ?: 0.0
        // Both conditions must hold: the grade is at least totalCoefficient's value, and the floor
        // is no higher than the grade. With grade 14, totalCoefficient 12 and floor 9, the message
        // shows.
        if (grade >= totalCoefficient.floatValue && floor <= grade) {
            verticalSpacer(10.dp)
            // Negative floors are clamped, so a floor of -3 is shown as 0.
            Text(
                text = "Tu y es déjà ! Avec au moins ${
                    formatNumber(
                        1,
                        max(floor, 0.0)
                    )
                }/20 au prochain contrôle, tu restes au-dessus.",
                color = palette.success,
                fontWeight = FontWeight.Medium,
                style = AppTextStyles.body
            )
        }
        // Note à obtenir à chaque contrôle, pour 1 à 3 contrôles à venir
        for (n in 1..3) {
            val needed = computeSlope(subject, totalCoefficient, coefficient, n) ?: 0.0
            // Above 20, the row says even 20/20 is not enough and shows a dash in the danger
            // colour; e.g. 23.5 fails and 20.0 passes.
            val achievable = needed <= 20.0
            Row(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(palette.accentContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = n.toString(), color = palette.accent, style = AppTextStyles.title)
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = if (n == 1) "Sur 1 contrôle" else "Sur $n contrôles",
                        fontWeight = FontWeight.Medium,
                        style = AppTextStyles.body
                    )
                    Text(
                        text = if (!achievable) "même 20/20 ne suffit pas" else if (n == 1) "il te faut" else "il te faut à chacun",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = AppTextStyles.caption
                    )
                }
                Text(
                    text = if (achievable) "${
                        formatNumber(
                            1,
                            max(needed, 0.0)
                        )
                    }/20" else "—",
                    color = if (achievable) palette.accent else palette.danger,
                    style = AppTextStyles.value
                )
            }
            // Dividers go only between rows, two for three rows.
            if (n < 3) {
                HorizontalDivider(color = palette.divider)
            }
        }
        Text(
            "Même note à chaque contrôle, coefficient ${formatGrade(coefficient.floatValue)}. Plus il y a de contrôles, plus la note demandée baisse.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = AppTextStyles.caption
        )
    }
}
