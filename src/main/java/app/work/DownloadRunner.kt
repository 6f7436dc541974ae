package app.work

// La portée où tournent les téléchargements lancés depuis un écran.
typealias DownloadRunner = kotlinx.coroutines.CoroutineScope
