package app.actions

// Les rappels que les actions reçoivent : un ou deux arguments, sans résultat.
typealias ActionCallback<T> = (T) -> Unit
typealias BiActionCallback<A, B> = (A, B) -> Unit
