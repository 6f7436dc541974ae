package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ext {
    /** L'activité derrière ce contexte (un contexte de Compose peut l'envelopper), ou null. */
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
