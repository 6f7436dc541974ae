/*
 * Holds the app-wide session state: login status, display preferences, profile names and photo,
 * per-subject goals and subject colours. Each of these is Compose state mirrored into
 * SharedPreferences, so screens recompose when a setter runs. signIn either finishes at once or
 * keeps the credentials for verifyAndLogin when a second factor is asked, and both paths end in
 * onLoginSuccess, which persists the account and launches the post-login sync. logout walks the
 * same stores backwards, resetting the chat repository, both preference stores and cached files
 * while keeping a few look-and-feel keys. Background work runs on the injected scope or on the
 * chat repository's own scope.
 */
package app.navigation

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.work.WorkManager
import app.campus.AiConnector
import app.campus.Allowed
import app.campus.Analytics
import app.campus.CampusPrefs
import app.campus.EcoleDirecteApi
import app.campus.JsonHelpers
import app.campus.LoginException
import app.campus.LoginResult
import app.campus.Outcome
import app.campus.SchoolService
import app.campus.SessionStore
import app.campus.StudentDocument
import app.chat2.AccountPrefs
import app.chat2.ChatRepository
import app.chat2.saveAccountPreferences
import app.chat2.unregisterPushToken
import app.cloud.CloudService
import app.messaging.ChatViewModel
import app.notify.CampusNotifier
import app.serial.DispatchLambda
import app.subject.SubjectCatalog
import app.subject.SubjectColor
import app.ui.HomeworkRepository
import app.ui.RefreshLoader
import app.ui.UriBitmapLoader
import java.io.File
import java.io.FileOutputStream
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import org.json.JSONObject

/**
 * Built with the Application, which it uses for storage, files and toasts, and a scope used for
 * the login sync, photo uploads, downloads and the access check.
 */
class SessionRepository(val application: Application, val scope: CoroutineScope) {
    /**
     * These credentials are held between a code-250 answer in signIn and verifyAndLogin, and the
     * password is blanked after a successful second factor.
     */
    private var pendingUsername = ""
    private var pendingPassword = ""
    private var pendingToken = ""
    val authStore = SessionStore(application)
    val prefs = CampusPrefs(application)
    internal val apiService = EcoleDirecteApi(application, authStore)
    val dataSource = SchoolService(apiService)
    /**
     * Starts from the stored login flag; onLoginSuccess sets it true and logout sets it false, and
     * init schedules notifications only when it is true.
     */
    val syncEnabled = mutableStateOf(authStore.isLoggedIn)
    /**
     * Each preference-backed state reads its value once, here; state and preference stay equal
     * only while changes go through the matching setter, which writes both.
     */
    val palette = mutableStateOf(this.prefs.prefs.getString("palette", "turquoise") ?: "turquoise")
    val appearanceState = mutableStateOf(this.prefs.prefs.getString("appearance", "system") ?: "system")
    val goal = mutableFloatStateOf(this.prefs.prefs.getFloat("goal", 18.0f))
    val computedAverageState = mutableStateOf(this.prefs.prefs.getBoolean("computedAverage", false))
    val tourDone = mutableStateOf(this.prefs.prefs.getBoolean("tourDone", false))
    val personalizationDone = mutableStateOf(this.prefs.prefs.getBoolean("personalizationDone", false))
    /**
     * A blank saved name falls back to the account name in the session store; onLoginSuccess and
     * updateProfileNames apply the same rule again.
     */
    val firstNameState = mutableStateOf((this.prefs.prefs.getString("profile.firstName", "") ?: "").ifBlank { this.authStore.firstName })
    val lastNameState = mutableStateOf((this.prefs.prefs.getString("profile.lastName", "") ?: "").ifBlank { this.authStore.lastName })
    /**
     * Bumped whenever the photo file changes, because its path never changes; readers of this
     * counter can reload the file, and the chat repository receives it too.
     */
    val photoVersion = mutableIntStateOf(0)
    val avatar = CloudService(application, authStore)
    /**
     * Starts as Allowed and is replaced by whatever avatar.load() returns in checkAccess.
     */
    val avatarState = mutableStateOf<Outcome>(Allowed)
    // The AI connector's snapshot, refreshed on start when it is stale.
    val profile by lazy { mutableStateOf(AiConnector(this)) }

    /**
     * Created on first use; logout and completePersonalization read it, so calling either one
     * builds it if needed.
     */
    val viewModel: ChatRepository by lazy { ChatRepository(authStore, photoVersion) }
    // La messagerie telle que la lisent les écrans de conversation.
    val chat by lazy { ChatViewModel(viewModel, this) }
    val settings: SessionStore get() = authStore

    /**
     * A second SchoolService over the same apiService, created only when first read.
     */
    val deferredState by lazy { SchoolService(apiService) }
    /**
     * Cleared on both login and logout, so values from a previous account are not carried into the
     * next session.
     */
    val subjectGoalsCache = mutableMapOf<String, Any?>()
    /**
     * Loaded once from the subjectGoals JSON; its keys are normalised subject names.
     */
    val subjectGoals = mutableStateOf(loadSubjectGoals())
    /**
     * Holds the id of the download in progress; while it is non-null, startFileDownload ignores
     * new requests.
     */
    val pendingKey = mutableStateOf<String?>(null)

    init {
        // Any failure to decode the stored subject colours gives an empty map, so startup
        // continues with no overrides; notification channels are then created on every start,
        // before any scheduling.
        val savedSubjects = try {
            JsonHelpers.json.decodeFromString(MapSerializer(String.serializer(), SubjectColor.serializer()), prefs.getJson("subjects"))
        } catch (e: Throwable) {
            emptyMap()
        }
        SubjectCatalog.overrides.value = savedSubjects
        CampusNotifier.createChannels(application)
        if (syncEnabled.value) CampusNotifier.schedule(application)
    }

    fun getAppearance(): String = appearanceState.value

    fun getFirstName(): String = firstNameState.value

    fun getLastName(): String = lastNameState.value

    fun getProfilePhotoFile(): File = File(application.filesDir, "profile.jpg")

    fun getComputedAverage(): Boolean = computedAverageState.value

    // "Moyennes calculées par Campus": averages come from the grades instead of ÉcoleDirecte's.
    fun setComputed(enabled: Boolean) {
        computedAverageState.value = enabled
        prefs.putBoolean2("computedAverage", enabled)
    }

    /**
     * The demo account is treated as having every module.
     */
    fun hasModule(module: String): Boolean = authStore.isDemo || authStore.hasModule(module)

    /**
     * Returns LoggedIn on code 200, or TwoFactorRequired with the question and its choices on 250;
     * any other code throws LoginException with the server message or a default. The demo flag and
     * a null twoFA entry are written before the request is sent.
     */
    suspend fun signIn(username: String, password: String): Any {
        val trimmed = username.trim()
        // Demo mode is on only when the trimmed username and the password both equal the same
        // fixed test value.
        val isDemo = trimmed == "test123" && password == "test123"
        authStore.prefs.edit().putBoolean("demo", isDemo).apply()
        authStore.secure.putEncrypted("twoFA", null)
        val loginResult = apiService.login(trimmed, password)
        return when (loginResult.code) {
            200 -> {
                onLoginSuccess(trimmed, password, loginResult)
                LoggedIn
            }
            250 -> {
                // A second factor is required: keep the credentials until the question is answered
                pendingUsername = trimmed
                pendingPassword = password
                pendingToken = loginResult.token ?: ""
                loginResult.twoFa?.let { authStore.secure.putEncrypted("twoFA", it) }
                val question = apiService.getSecurityQuestion(pendingToken, authStore.twoFactorToken)
                TwoFactorRequired(question.question, question.choices)
            }
            else -> throw LoginException(loginResult.message ?: "Identifiant ou mot de passe incorrect.")
        }
    }

    /**
     * Must follow a signIn that returned TwoFactorRequired, because it uses the pending token and
     * credentials. The proof gives the cn/cv pair, which is stored and then sent with a second
     * login; any code other than 200 throws.
     */
    suspend fun verifyAndLogin(code: String) {
        val (cn, cv) = apiService.postDoubleAuthProof(pendingToken, authStore.twoFactorToken, code)
        authStore.secure.putEncrypted("cn", cn)
        authStore.secure.putEncrypted("cv", cv)
        val loginResult = apiService.login(pendingUsername, pendingPassword, Pair(cn, cv))
        if (loginResult.code == 200) {
            onLoginSuccess(pendingUsername, pendingPassword, loginResult)
            pendingPassword = ""
        } else {
            throw LoginException(loginResult.message ?: "La connexion a échoué. Réessaie.")
        }
    }

    /**
     * Rejects a missing account and any non-empty account type other than E, while an empty type
     * passes. Token, account, username, password and the logged-in flag are written only after
     * these checks, so a rejected account leaves no logged-in flag. Names are then recomputed,
     * sync is enabled, postLoginSync is launched and notifications are scheduled.
     */
    private fun onLoginSuccess(username: String, password: String, loginResult: LoginResult) {
        val account = loginResult.account ?: throw LoginException("Aucun compte trouvé pour cet identifiant.")
        if (JsonHelpers.asString(JsonHelpers.getMember(account, "typeCompte"), "").let { it.length > 0 && !it.equals("E") }) {
            throw LoginException("Campus est réservé aux comptes élèves.")
        }
        authStore.secure.putEncrypted("token", loginResult.token)
        loginResult.twoFa?.let { authStore.secure.putEncrypted("twoFA", it) }
        authStore.saveAccount(account)
        authStore.prefs.edit().putString("username", username).apply()
        authStore.secure.putEncrypted("password", password)
        authStore.prefs.edit().putBoolean("loggedIn", true).apply()
        subjectGoalsCache.clear()
        val first = prefs.prefs.getString("profile.firstName", "") ?: ""
        firstNameState.value = first.ifBlank { authStore.firstName }
        val last = prefs.prefs.getString("profile.lastName", "") ?: ""
        lastNameState.value = last.ifBlank { authStore.lastName }
        syncEnabled.value = true
        scope.launch { postLoginSync(this@SessionRepository) }
        CampusNotifier.schedule(application)
    }

    /**
     * Saves the names and marks personalization done, then uploads the photo when sharing is on.
     * Unless the chat repository is disabled, it pushes names, goal, palette, appearance and photo
     * bytes on the chat scope. These values are read before the launch, so the coroutine sends the
     * settings as they are at this moment.
     */
    fun completePersonalization(first: String, last: String) {
        updateProfileNames(first, last)
        personalizationDone.value = true
        prefs.putBoolean2("personalizationDone", true)
        if (prefs.prefs.getBoolean("chat.sharePhoto", false)) scope.launch { photoUpload(this@SessionRepository) }
        val chat = viewModel
        val targetGoal = goal.floatValue
        val paletteId = palette.value
        val appearanceMode = getAppearance()
        val photo = readProfilePhoto()
        if (!chat.isDisabled()) {
            chat.host.scope.launch { saveAccountPreferences(chat, first, last, targetGoal, paletteId, appearanceMode, photo) }
        }
    }

    fun updateProfileNames(first: String, last: String) {
        // Input is trimmed, and a blank entry reverts to the account name; the resolved value, not
        // the raw input, is saved, so "  " stores the account's first name.
        firstNameState.value = first.trim().ifBlank { authStore.firstName }
        lastNameState.value = last.trim().ifBlank { authStore.lastName }
        prefs.putString2("profile.firstName", getFirstName())
        prefs.putString2("profile.lastName", getLastName())
    }

    fun readProfilePhoto(): ByteArray? {
        val photoFile = getProfilePhotoFile()
        return if (photoFile.exists()) photoFile.readBytes() else null
    }

    /**
     * A null bitmap deletes the file; otherwise the old file is overwritten as a JPEG at quality
     * 82. In both cases photoVersion is bumped and, when sharing is on, an upload is launched.
     */
    fun saveProfilePhoto(photo: Bitmap?) {
        if (photo == null) {
            getProfilePhotoFile().delete()
        } else {
            FileOutputStream(getProfilePhotoFile()).use { photo.compress(Bitmap.CompressFormat.JPEG, 82, it) }
        }
        photoVersion.intValue = photoVersion.intValue + 1
        if (prefs.prefs.getBoolean("chat.sharePhoto", false)) scope.launch { photoUpload(this@SessionRepository) }
    }

    /**
     * Push-token removal is launched for a signed-in chat user before the listeners stop. signOut
     * is called here only when an auth object exists but has no current user. Every chat field is
     * then reset to empty or null.
     */
    fun logout() {
        val chat = viewModel
        val auth = chat.auth
        val user = auth?.currentUser
        if (user != null) {
            chat.host.scope.launch { unregisterPushToken(user, chat, auth) }
        }
        chat.stopListeners()
        if (user == null && auth != null) {
            runCatching { auth.signOut() }
        }
        chat.auth = null
        chat.uid = null
        chat.idToken = null
        chat.profile.value = null
        chat.conversations.value = emptyList()
        chat.messages.value = emptyList()
        chat.contacts.value = emptyList()
        chat.blocked = emptyList()
        chat.activeConversation.value = null
        chat.setListening(false)
        chat.unreadCounts.value = emptyMap()
        chat.unreadTotal.intValue = 0
        chat.loading.value = false
        chat.presence.value = emptyMap()
        // Only the install id survives in the session store
        val installId = authStore.deviceUuid
        // The secure store is cleared completely, and the plain session store is cleared with the
        // install id written back in the same edit.
        authStore.secure.prefs.edit().clear().apply()
        authStore.prefs.edit().clear().putString("uuid", installId).apply()
        // Look-and-feel settings and the tour flag survive the logout
        val keptKeys = setOf("palette", "appearance", "tourDone")
        val settings = prefs.prefs
        val editor = settings.edit()
        // Keys are removed one by one because clear() would also drop the kept keys. goal is not
        // kept, so the read below gives the default 18.
        settings.all.keys.filter { it !in keptKeys }.forEach { editor.remove(it) }
        editor.apply()
        HomeworkRepository.homeworkState.value = null
        subjectGoalsCache.clear()
        subjectGoals.value = emptyMap()
        File(application.cacheDir, "downloads").deleteRecursively()
        getProfilePhotoFile().delete()
        // Cancels every WorkManager job of the app, not only the ones started by this class.
        WorkManager.getInstance(application).cancelAllWork()
        // tourDone is read back from the kept preferences, so it keeps its saved value across the
        // logout.
        this.tourDone.value = settings.getBoolean("tourDone", false)
        personalizationDone.value = false
        goal.floatValue = settings.getFloat("goal", 18.0f)
        computedAverageState.value = false
        syncEnabled.value = false
    }

    /**
     * Only one download runs at a time: a call made while pendingKey is set returns without doing
     * anything. fileId serves only as the busy marker; the digest, category, name and headers go
     * to fileDownload.
     */
    fun startFileDownload(fileId: String, digest: String, category: String, suggestedName: String, fallbackHeaders: Map<String, String>) {
        if (pendingKey.value != null) return
        pendingKey.value = fileId
        scope.launch { fileDownload(this@SessionRepository, digest, category, suggestedName, fallbackHeaders) }
    }

    /**
     * A null palette, appearance or photo leaves the local value unchanged, but the goal is always
     * applied. resetPersonalization chooses completePersonalization, which also marks setup done
     * and pushes the values back, instead of a plain name update.
     */
    fun applyProfileUpdate(profile: AccountPrefs, resetPersonalization: Boolean) {
        profile.palette?.let { setPalette(it) }
        profile.appearance?.let { setAppearance(it) }
        setGoal(profile.goal)
        profile.photo?.let {
            getProfilePhotoFile().writeBytes(it)
            photoVersion.intValue = photoVersion.intValue + 1
        }
        if (resetPersonalization) completePersonalization(profile.firstName, profile.lastName) else updateProfileNames(profile.firstName, profile.lastName)
    }

    /**
     * Every event carries a demo entry set to oui or non; because the pair is added last, it
     * replaces any demo key already in extra.
     */
    fun trackEvent(event: String, extra: Map<String, String>) {
        val analyticsId = authStore.userId
        val demo = if (authStore.isDemo) "oui" else "non"
        Analytics.trackEvent(application, event, analyticsId, extra + Pair("demo", demo))
    }

    fun setPalette(id: String) {
        palette.value = id
        prefs.putString2("palette", id)
    }

    fun setAppearance(mode: String) {
        appearanceState.value = mode
        prefs.putString2("appearance", mode)
    }

    fun setGoal(value: Float) {
        goal.floatValue = value
        prefs.prefs.edit().putFloat("goal", value).apply()
    }

    /**
     * A parse error or any non-numeric entry makes getDouble throw, so the whole map comes back
     * empty rather than partly filled.
     */
    private fun loadSubjectGoals(): Map<String, Float> {
        return try {
            val json = JSONObject(prefs.getJson("subjectGoals"))
            val goals = mutableMapOf<String, Float>()
            val keys = json.keys()
            for (key in keys) {
                goals[key] = json.getDouble(key).toFloat()
            }
            goals
        } catch (e: Throwable) {
            emptyMap()
        }
    }

    /**
     * Falls back to the global goal when the subject has none; keys are normalised, so "Français"
     * and "francais " read the same entry.
     */
    fun getSubjectGoal(subject: String): Float = subjectGoals.value[normalizeSubjectKey(subject)] ?: goal.floatValue

    /**
     * The goal is clamped to 5–20, so 3 is stored as 5 and 25 as 20; the whole map is written back
     * to preferences on every call.
     */
    fun setSubjectGoal(subject: String, goal: Float) {
        subjectGoals.value = subjectGoals.value + Pair(normalizeSubjectKey(subject), goal.coerceIn(5.0f, 20.0f))
        prefs.putJson("subjectGoals", JSONObject(subjectGoals.value.mapValues { it.value.toDouble() }).toString())
    }

    /**
     * Uses SubjectCatalog's own key normalisation rather than normalizeSubjectKey. A null colour
     * removes the override for that key, and a new map is assigned so that observers of overrides
     * see the change.
     */
    fun saveSubject(subject: String, color: SubjectColor?) {
        val key = SubjectCatalog.normalizeKey(subject)
        val newOverrides = SubjectCatalog.overrides.value.toMutableMap()
        if (color == null) newOverrides.remove(key) else newOverrides[key] = color
        SubjectCatalog.overrides.value = newOverrides
        prefs.putJson("subjects", JsonHelpers.json.encodeToString(MapSerializer(String.serializer(), SubjectColor.serializer()), newOverrides))
    }

    // Callers may be on a worker thread: a toast is shown from the main thread.
    fun showToast(message: String) { Handler(Looper.getMainLooper()).post { Toast.makeText(application, message, 0).show() } }

    fun showMessage(message: String) = showToast(message)

    /** Télécharge puis ouvre un document de l'élève ; [year] vide pour l'année en cours. */
    fun openDocument(year: String, document: StudentDocument) {
        // The busy marker is doc- plus the id, the digest is the id itself, and an empty type
        // becomes Doc.
        startFileDownload("doc-" + document.id, document.id.toString(), document.type.ifEmpty { "Doc" }, document.title, documentQuery(year))
    }

    /**
     * An empty year adds no entry; any other year is sent under the archive key.
     */
    private fun documentQuery(year: String): Map<String, String> = if (year.isEmpty()) emptyMap() else mapOf("archive" to year)

    // La mise en place de la messagerie (ConfirmDoneDialog) : les classes des élèves, puis son nom et sa classe.
    suspend fun loadSetupOptions(): List<String> {
        // load() runs first so that firestore is set, and the !! throws if it is still null.
        // Profiles without a className are skipped, and the names are de-duplicated and sorted.
        viewModel.load()
        return viewModel.firestore!!.collection("profiles").get().await().documents.mapNotNull { it.getString("className") }.distinct().sorted()
    }

    /**
     * Personalization is saved locally before the class update, so if firestore or uid is null the
     * !! throws after that local part has already run.
     */
    suspend fun completeSetup(first: String, last: String, className: String?) {
        completePersonalization(first, last)
        viewModel.firestore!!.collection("profiles").document(viewModel.uid!!).update("className", className).await()
    }

    /**
     * The URI comes from the FileProvider authority named after the package plus .files, so the
     * file must lie inside that provider's configured paths.
     */
    fun sharePdf(file: File) {
        val uri = FileProvider.getUriForFile(application, application.packageName + ".files", file)
        val intent = Intent("android.intent.action.SEND").setType("application/pdf").putExtra("android.intent.extra.STREAM", uri).addFlags(1)
        application.startActivity(Intent.createChooser(intent, file.name).addFlags(268435456))
    }

    // Runs the access check in the background; the root screen follows avatarState.
    fun checkAccess() {
        scope.launch { avatarState.value = avatar.load() }
    }

    // The tour is shown once; "Revoir la présentation" clears the flag again.
    fun finishTour() {
        tourDone.value = true
        prefs.putBoolean2("tourDone", true)
    }

    // The "what's new" dialog is shown until it has been answered once.
    fun markWhatsNewSeen() = prefs.putJson("whatsNew.aiConnector", "seen")

    // Whether the profile photo is also shown in the student chat.
    val sharePhoto: Boolean get() = prefs.prefs.getBoolean("chat.sharePhoto", false)

    /**
     * Only the flag is stored here; saveProfilePhoto and completePersonalization launch the upload
     * later when the flag is on.
     */
    fun setSharePhoto(enabled: Boolean) = prefs.putBoolean2("chat.sharePhoto", enabled)

    // The picked picture becomes the profile photo, scaled down so its longer side fits 2048 px.
    fun setPhoto(uri: Uri) {
        // The loader writes into a throwaway state; if it is still null after the call, nothing is
        // saved and the old photo stays.
        val picked = mutableStateOf<Bitmap?>(null)
        UriBitmapLoader(application, picked, 0).invoke(uri)
        picked.value?.let { saveProfilePhoto(it) }
    }

    /** The preferences this account saved from another phone, if the chat account answers within 6 s. */
    suspend fun loadSavedProfile(): AccountPrefs? = withTimeoutOrNull(6000L) { RefreshLoader(this@SessionRepository).load() }

    // "Continuer" on the welcome-back screen: the saved preferences are applied and the setup ends.
    fun restoreProfile(profile: AccountPrefs) { DispatchLambda(18, this, profile).invoke() }

    companion object {
        /**
         * Decomposes accented letters, strips the combining marks, lowercases with the root locale
         * and trims: "Éducation Physique " becomes "education physique".
         */
        fun normalizeSubjectKey(subject: String): String {
            val normalized = Normalizer.normalize(subject, Normalizer.Form.NFD)
            val matcher = Pattern.compile("\\p{M}").matcher(normalized)
            return matcher.replaceAll("").lowercase(Locale.ROOT).trim()
        }
    }
}
