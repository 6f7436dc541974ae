/*
 * Turns incoming Firebase data messages into chat notifications and registers refreshed push
 * tokens. A message is dropped if the process is at least STARTED and sharedText equals its
 * conversationId, or if CampusNotifier refuses posting. Otherwise, tapping the notification opens
 * MainActivity with tab and conversationId extras, which MainActivity reads in onCreate or
 * onNewIntent.
 */
package com.zalviro.campus.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.agenda.sharedText
import app.campus.SessionStore
import app.notify.CampusNotifier
import notifications.syncFcmToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalviro.campus.MainActivity
import com.zalviro.campus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChatMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A missing id becomes the empty string, so all such messages share hash code 0 for their
        // request code and notification id.
        val conversationId = data["conversationId"].orEmpty()

        // Suppression si app au premier plan + conversationId correspondant
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
            sharedText == conversationId
        ) return

        if (!CampusNotifier.canPostNotifications(this)) return

        // Créer le channel avant de poster la notification
        CampusNotifier.createChannels(this)

        val title = data["title"]?.takeIf { it.isNotBlank() } ?: "Nouveau message"
        val body = data["body"]?.takeIf { it.isNotBlank() } ?: "Tu as reçu un message."

        // Intent MainActivity, tab=messages + conversationId pour ouvrir la bonne conversation
        val openIntent = Intent(this, MainActivity::class.java).apply {
            // With both flags, a running MainActivity on top of its task receives the extras
            // through onNewIntent instead of being recreated.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("tab", "messages")
            putExtra("conversationId", conversationId)
        }
        // The request code differs per conversation, so each conversation keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras on repeat.
        val pendingIntent = PendingIntent.getActivity(
            this,
            conversationId.hashCode(),
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(this, "student_messages")
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        // Clearing the sign bit keeps the id non-negative, so a hash of -5 gives 2147483643. A
        // later message in the same conversation replaces the earlier notification.
        val notifId = (conversationId.hashCode() and Int.MAX_VALUE)
        NotificationManagerCompat.from(this).notify(notifId, notification)
    }

    override fun onNewToken(token: String) {
        val session = SessionStore(this)
        // Tokens are synced only for a logged-in, non-demo user with an id, and on API 33+ only
        // with POST_NOTIFICATIONS granted.
        if (!session.isLoggedIn || session.isDemo) return
        if (session.userId.isBlank()) return
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return

        // Registration coroutine (non bloquant, scope IO indépendant du cycle de vie du service)
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // Enregistrement du token
            syncFcmToken(this@ChatMessagingService, session, token)
        }
    }
}
