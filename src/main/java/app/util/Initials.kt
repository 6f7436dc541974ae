package app.util

// Initiales d'un nom complet : "Hugo Bernard" donne "HB" (deux lettres au plus).
fun initials(fullName: String): String =
    fullName.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
