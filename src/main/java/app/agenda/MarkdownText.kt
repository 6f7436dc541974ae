package app.agenda

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** Une ligne de Markdown en texte stylé : seul le **gras** est rendu, les autres marques restent telles quelles. */
fun markdownToAnnotated(text: String): AnnotatedString = buildAnnotatedString {
    // Les morceaux d'indice impair sont entre deux « ** ».
    text.split("**").forEachIndexed { index, part ->
        if (index % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) } else append(part)
    }
}
