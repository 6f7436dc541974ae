package remote

/** Fonction appliquée à un élément d'une liste paresseuse (sa clé ou son type de contenu). */
typealias ListItemMapper = (Any?) -> Any?
