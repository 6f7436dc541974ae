package app.util

/** Appelle [onSave] avec [bound] suivi de la valeur reçue. */
class BoundCallback(val kind: Int, val onSave: (Any?, Any?) -> Unit, val bound: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) = onSave(bound, value)
}
