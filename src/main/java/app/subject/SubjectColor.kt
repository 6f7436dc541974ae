package app.subject

import kotlinx.serialization.Serializable

/**
 * Personnalisation d'une matière choisie par l'élève, enregistrée dans les préférences
 * ("subjects"). Vide ou 0 : la règle intégrée de [SubjectCatalog] s'applique.
 */
@Serializable
data class SubjectColor(
    val displayName: String = "",
    // Couleur ARGB, 0 = pas de couleur enregistrée.
    val color: Long = 0L,
    val iconName: String = "",
)
