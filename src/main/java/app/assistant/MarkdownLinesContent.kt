/*
 * Renders a markdown string as a Compose column, one element per trimmed line, spaced 6dp apart:
 * blank lines become small spacers, lines starting with hashes become headings, dash, asterisk or
 * bullet-dot lines become bullet rows, and everything else becomes body text, with inline markup
 * handled by markdownToAnnotated.
 */
package app.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.agenda.markdownToAnnotated
import app.subject.AppTextStyles
import androidx.compose.material3.Text

@Composable
internal fun MarkdownLinesContent(
    markdown: String,
    textColor: Color,
) {
    // Trimming first lets indented headings and bullets match, and makes whitespace-only lines
    // count as empty.
    val lines = markdown.lines().map { it.trim() }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        lines.forEach { line ->
            when {
                line.isEmpty() -> {
                    Spacer(Modifier.height(2.dp))
                }

                line.startsWith("#") -> {
                    // Counts the leading hashes, so "## Plan" gives level 2 and text "Plan"; every
                    // level above 1 shares heading2.
                    val level = line.takeWhile { it == '#' }.length
                    val text = line.drop(level).trim()
                    Text(
                        text = markdownToAnnotated(text),
                        modifier = Modifier.padding(top = 4.dp),
                        color = textColor,
                        style = if (level == 1) AppTextStyles.heading1 else AppTextStyles.heading2,
                    )
                }

                // Each marker plus its space is two characters, so substring(2) turns "- milk"
                // into "milk".
                line.startsWith("- ") || line.startsWith("* ") || line.startsWith("• ") -> {
                    Row {
                        Text("•", color = textColor, fontWeight = FontWeight.Bold, style = AppTextStyles.body)
                        Spacer(Modifier.width(8.dp))
                        Text(markdownToAnnotated(line.substring(2)), color = textColor, style = AppTextStyles.body)
                    }
                }

                else -> {
                    Text(markdownToAnnotated(line), color = textColor, style = AppTextStyles.body)
                }
            }
        }
    }
}
