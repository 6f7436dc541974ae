package app.assistant

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.zalviro.campus.ui.services.AiService
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Modèles d'IA à télécharger, celui qui est choisi, et les demandes au service qui le fait tourner. */
object AiModelManager {
    private val baseUrl get() = System.getProperty("campus.ai.url", "https://campus.example/") + "models/"

    /** Catalogue des modèles proposés, du plus léger au plus complet. */
    val models: List<AiModel>
        get() = listOf(
            AiModel("gemma3-1b", "Gemma 3 1B", baseUrl + "gemma3-1b-it-int4.task", "529 Mo", 554_661_246L, 1280, 3000,
                "Le plus léger : marche sur la plupart des téléphones."),
            AiModel("gemma3n-e2b", "Gemma 3n E2B", baseUrl + "gemma-3n-E2B-it-int4.task", "3,1 Go", 3_136_226_711L, 2048, 6000,
                "Plus précis, pour les téléphones récents avec 6 Go de mémoire ou plus."),
        )

    /** Augmente quand un modèle est choisi, téléchargé ou supprimé. */
    @get:JvmName("modelRevisionState")
    val modelRevision = mutableIntStateOf(0)

    fun getModelRevision(): Int = modelRevision.intValue

    /** Avancement (0 à 1) des téléchargements en cours, par id de modèle. */
    val state = mutableStateOf<Map<String, Float>>(emptyMap())

    /** Message du dernier téléchargement en échec, null sinon. */
    val downloadError = mutableStateOf<String?>(null)

    private val mutex = Mutex()

    fun modelFile(context: Context, model: AiModel): File = File(File(context.filesDir, "models"), model.id + ".task")

    /** Le modèle choisi (clé "ai.model") s'il est sur le téléphone, sinon le premier téléchargé. */
    fun findSelectedModel(context: Context): AiModel? {
        modelRevision.intValue
        val selected = context.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE).getString("ai.model", null)
        val installed = models.filter { modelFile(context, it).isFile }
        return installed.firstOrNull { it.id == selected } ?: installed.firstOrNull()
    }

    fun styleInstruction(style: String): String = when (style) {
        "concise" -> "Fiche express : l'essentiel en quelques points, à relire en cinq minutes."
        "exam" -> "Fiche contrôle : définitions, méthodes et pièges à connaître, avec deux questions pour s'entraîner."
        else -> "Fiche équilibrée : le cours résumé par parties, avec les notions clés en gras."
    }

    /** Envoie le prompt au service AiService (un seul à la fois) et attend sa réponse. */
    suspend fun askAssistant(context: Context, prompt: String): String = mutex.withLock {
        val model = findSelectedModel(context)
            ?: throw IllegalStateException("Aucun modèle n'est installé. Télécharge-en un dans Réglages › Assistant IA.")
        val path = modelFile(context, model).path
        suspendCancellableCoroutine { continuation ->
            val connectionRef = Ref.ObjectRef<ServiceConnection>()
            val reply = Messenger(Handler(Looper.getMainLooper()) { message ->
                val error = message.data.getString("error")
                val result = if (error != null) Result.failure(IllegalStateException(error)) else Result.success(message.data.getString("text") ?: "")
                finish(continuation, connectionRef, context, result)
                true
            })
            connectionRef.element = AiServiceConnection(continuation, connectionRef, context, reply, path, model.maxTokens, prompt)
            continuation.invokeOnCancellation { UnbindServiceAction(context, connectionRef).invoke(it) }
            if (!context.bindService(Intent(context, AiService::class.java), connectionRef.element, Context.BIND_AUTO_CREATE)) {
                finish(continuation, connectionRef, context, Result.failure(IllegalStateException("L'IA du téléphone n'a pas pu démarrer.")))
            }
        }
    }

    /** Délie le service et rend le résultat, une seule fois (délier peut rappeler onServiceDisconnected). */
    @Suppress("UNCHECKED_CAST")
    fun finish(continuation: CancellableContinuation<*>, connectionRef: Ref.ObjectRef<*>, context: Context, result: Result<String>) {
        val connection = connectionRef.element as ServiceConnection?
        (connectionRef as Ref.ObjectRef<Any?>).element = null
        if (connection != null) runCatching { context.unbindService(connection) }
        if (continuation.isActive) (continuation as CancellableContinuation<String>).resumeWith(result)
    }
}
