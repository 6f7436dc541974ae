/*
 * Posts local notifications for new grades, homework and messages, and schedules the background
 * work that looks for them. schedule reads the notification flags to enqueue or cancel a
 * network-bound periodic check, then sets up the daily reminder. checkChanges fetches each enabled
 * category and compares its item keys with the set saved on the previous run. It notifies at most
 * three new items per category, then overwrites the saved set. showNotification checks the
 * permission and creates the channels before every post, so callers need no setup step first.
 */
package app.notify

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.campus.CampusPrefs
import app.campus.EcoleDirecteApi
import app.campus.SchoolService
import app.campus.SessionStore
import com.zalviro.campus.MainActivity
import com.zalviro.campus.R
import com.zalviro.campus.work.ChangeWorker
import com.zalviro.campus.work.DailyWorker
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.ui.schoolYearLabel

/**
 * Notifications locales.
 * Chaque catégorie garde en mémoire les IDs déjà vus : seuls les vrais nouveaux
 * éléments déclenchent une notification.
 */
object CampusNotifier {

    /**
     * Below API 33 there is no runtime notification permission, so this returns true. From 33 on,
     * the result depends on whether POST_NOTIFICATIONS has been granted.
     */
    @JvmStatic
    fun canPostNotifications(context: Context): Boolean =
        Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun createChannels(context: Context) {
        // Creating a channel whose id already exists does not reset the user's settings for it,
        // which lets showNotification call this before every post.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The ids "school", "reminders" and "student_messages" are the values callers must pass as
        // showNotification's channel argument.
        manager.createNotificationChannel(
            NotificationChannel("school", "Notes, devoirs et messages", NotificationManager.IMPORTANCE_DEFAULT)
        )
        manager.createNotificationChannel(
            NotificationChannel("reminders", "Rappels de devoirs", NotificationManager.IMPORTANCE_HIGH)
        )
        manager.createNotificationChannel(
            NotificationChannel("student_messages", "Messages entre élèves", NotificationManager.IMPORTANCE_HIGH)
        )
    }

    @JvmStatic
    fun showNotification(
        context: Context,
        id: Int,
        title: String,
        body: String,
        channel: String = "school",
        tabDestination: String? = null,
    ) {
        // Without permission the call returns silently, and no channel is created.
        if (!canPostNotifications(context)) return
        createChannels(context)
        val intent = Intent(context, MainActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity on top receives the intent
            // through onNewIntent instead of a new copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            tabDestination?.let { putExtra("tab", it) }
        }
        // The notification id doubles as the request code, so each id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the "tab" extra when an id is reused.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channel).apply {
            setSmallIcon(R.drawable.ic_stat_notify)
            setContentTitle(title)
            setContentText(body)
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }.build()
        // Any exception thrown while posting is swallowed, so one failed notification cannot stop
        // the rest of a check.
        runCatching { NotificationManagerCompat.from(context).notify(id, notification) }
    }

    /** Programme les vérifications périodiques selon les préférences de notifications. */
    @JvmStatic
    fun schedule(context: Context) {
        val prefs = context.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE)
        val workManager = WorkManager.getInstance(context)
        val anyEnabled = prefs.getBoolean("notify.grades", false) ||
            prefs.getBoolean("notify.homework", false) ||
            prefs.getBoolean("notify.messages", false)
        if (anyEnabled) {
            // Fifteen minutes is the shortest interval WorkManager accepts for periodic work.
            val builder = PeriodicWorkRequest.Builder(ChangeWorker::class.java, 15, TimeUnit.MINUTES)
            builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            // KEEP leaves an already-queued check as it is, so calling schedule again does not
            // restart its period.
            workManager.enqueueUniquePeriodicWork("campus.check", ExistingPeriodicWorkPolicy.KEEP, builder.build())
        } else {
            workManager.cancelUniqueWork("campus.check")
        }
        // The reminder is scheduled separately from the three category flags. A missing key reads
        // as -1, which disables it.
        scheduleDailyReminder(context, prefs.getInt("reminder.daily", -1))
    }

    /** Programme le rappel quotidien (minutes depuis minuit, -1 = désactivé). */
    @JvmStatic
    fun scheduleDailyReminder(context: Context, minuteOfDay: Int) {
        val workManager = WorkManager.getInstance(context)
        if (minuteOfDay < 0) {
            workManager.cancelUniqueWork("campus.daily")
            return
        }
        val now = LocalDateTime.now()
        // minuteOfDay must lie in 0..1439. For example, 1110 becomes 18:30.
        var target = now.toLocalDate().atTime(LocalTime.of(minuteOfDay / 60, minuteOfDay % 60))
        // If the target time is now or already past, the reminder moves to tomorrow. At 19:00 with
        // a target of 18:30, the first run is tomorrow at 18:30, 23.5 hours away.
        if (!target.isAfter(now)) target = target.plusDays(1)
        val delayMs = Duration.between(now, target).toMillis()
        val request = PeriodicWorkRequest.Builder(DailyWorker::class.java, 1, TimeUnit.DAYS)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()
        // UPDATE replaces the existing request's timing, so a newly chosen reminder time takes
        // effect, which KEEP would prevent.
        workManager.enqueueUniquePeriodicWork("campus.daily", ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /** Vérifie les catégories actives et notifie les nouveautés. Renvoie un résumé. */
    suspend fun checkChanges(context: Context): String {
        val session = SessionStore(context)
        val prefs = CampusPrefs(context)
        // An early return here also skips writing lastCheck.
        if (!session.isLoggedIn || session.isDemo) return "Rien à vérifier avec le compte de démonstration."
        val service = SchoolService(EcoleDirecteApi(context, session))
        val changes = mutableListOf<String>()

        // une erreur dans une catégorie n'empêche pas la vérification des suivantes
        if (prefs.prefs.getBoolean("notify.grades", false) && session.hasModule("NOTES")) {
            runCatching {
                val grades = service.getGrades().grades
                val seen = prefs.getStringSet("seen.grades")
                // Every grade whose id was absent from the last saved set counts as new. The
                // summary reports all of them, even though only three are notified.
                val news = grades.filter { it.id.toString() !in seen }
                if (seen.isNotEmpty()) { // première synchronisation : on enregistre sans notifier tout l'historique
                    news.take(3).forEach { g ->
                        val subject = g.subject.lowercase().replaceFirstChar { it.uppercase() }
                        val title = g.title.ifBlank { "Évaluation" }
                        showNotification(
                            context, 10000 + g.id % 10000,
                            "Nouvelle note en $subject",
                            "$title : ${g.value}/${g.outOf}",
                            tabDestination = "grades",
                        )
                    }
                }
                if (news.isNotEmpty()) changes.add("${news.size} note(s)")
                // The saved set is replaced by the current ids, not merged. If fetching fails
                // before this line, the old set stays and the same items count as new next time.
                prefs.putStringSet2("seen.grades", grades.map { it.id.toString() }.toSet())
            }
        }

        if (prefs.prefs.getBoolean("notify.homework", false) && session.hasModule("CAHIER_DE_TEXTES")) {
            runCatching {
                val homework = service.getHomeworkByDate()
                val seen = prefs.getStringSet("seen.homework")
                // The key joins id, date and test flag, so moving a due date or toggling the test
                // flag creates a new key. When keys are duplicated, associateBy keeps the last
                // item.
                val byKey = homework.associateBy { "${it.id}|${it.date}|${it.isTest}" }
                val news = byKey.filterKeys { it !in seen }
                if (seen.isNotEmpty()) {
                    news.values.take(3).forEach { h ->
                        val edited = seen.any { it.startsWith("${h.id}|") }
                        val subject = h.subject.lowercase().replaceFirstChar { it.uppercase() }
                        showNotification(
                            context, 20000 + h.id % 10000,
                            if (edited) "Devoir modifié" else "Nouveau devoir",
                            "$subject${if (h.isTest) " (contrôle)" else ""} pour le ${h.date.dayOfMonth}/${h.date.monthValue}",
                            tabDestination = "homework",
                        )
                    }
                }
                if (news.isNotEmpty()) changes.add("${news.size} devoir(s)")
                prefs.putStringSet2("seen.homework", byKey.keys)
            }
        }

        if (prefs.prefs.getBoolean("notify.messages", false) && session.hasModule("MESSAGERIE")) {
            runCatching {
                val mails = service.getMessages("received", schoolYearLabel())
                val seen = prefs.getStringSet("seen.mails")
                val news = mails.filter { it.id.toString() !in seen && !it.read }
                if (seen.isNotEmpty()) {
                    news.take(3).forEach { m ->
                        showNotification(
                            context, 30000 + m.id % 10000,
                            m.from.ifBlank { "Nouveau message" },
                            m.subject,
                            tabDestination = "messages",
                        )
                    }
                }
                if (news.isNotEmpty()) changes.add("${news.size} message(s)")
                prefs.putStringSet2("seen.mails", mails.map { it.id.toString() }.toSet())
            }
        }

        // The timestamp is written even when every enabled category failed inside its runCatching.
        prefs.putJson("lastCheck", LocalDateTime.now().toString())
        // The summary lists only the categories with new items, in the order grades, homework,
        // messages.
        return if (changes.isEmpty()) "Aucun changement depuis la dernière vérification."
        else "Nouveautés : ${changes.joinToString(", ")}."
    }
}
