package app.subject

import androidx.compose.ui.graphics.Color

/**
 * Règle intégrée de [SubjectCatalog] : icône et couleur d'une matière reconnue par ses mots-clés
 * ("=x" : mot exact, sinon préfixe).
 */
class SubjectEntry(
    val iconName: String,
    val defaultColor: Color,
    val keywords: List<String>,
)
