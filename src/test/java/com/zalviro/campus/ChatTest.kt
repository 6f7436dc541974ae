package com.zalviro.campus

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.chat2.ProfanityFilter
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Blob
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.zalviro.campus.notifications.ChatMessagingService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The student chat with eleve1 (Hugo BERNARD, 4e A, chat id 1201) on the Firestore, Auth and relay stand-ins.
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule(order = 0) val standIns = StandIns()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val db: FirebaseFirestore get() = standIns.firestore()

    private fun tab(label: String) = rule.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    // Signs in as eleve1 and opens the "Élèves" segment of the messages tab, where the class group shows
    // (notifications allowed, so that the chat does not ask for them).
    private fun openChat() {
        shadowOf(standIns.context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rule.signIn("eleve1", "motdepasse1")
        rule.skipToMain()
        rule.onNodeWithText("Plus tard").performClick()
        tab("Messages")
        rule.waitForText("Élèves")
        rule.onNodeWithText("Élèves").performClick()
        rule.waitForText("4e A")
    }

    // Inès (eleve2, 1202) as if she had connected: her profile and a direct conversation with a message from her.
    private fun seedInes(text: String? = null) {
        db.collection("profiles").document("1202").set(mapOf("firstName" to "Inès", "lastName" to "MOREL", "className" to "4e A", "classKey" to "41")).result
        if (text == null) return
        val ids = listOf("1201", "1202")
        val conversation = db.collection("conversations").document("1201_1202")
        conversation.set(mapOf("participants" to ids, "participantNames" to mapOf("1201" to "Hugo BERNARD", "1202" to "Inès MOREL"), "isGroup" to false,
            "lastMessage" to text, "lastMessageSenderId" to "1202", "updatedAt" to Timestamp.now(), "unreadBy" to mapOf("1201" to true))).result
        conversation.collection("messages").document("m1").set(mapOf("senderId" to "1202", "body" to text, "createdAt" to Timestamp.now())).result
    }

    private fun ComposeTestRule.send(text: String) {
        onNode(hasSetTextAction()).performTextInput(text)
        onNodeWithContentDescription("Envoyer").performClick()
    }

    // The conversation's icon buttons without a label, top to bottom: its menu, then the photo or "cancel the recording" button.
    private fun unlabelledButtons() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))

    private fun conversationMenu() = unlabelledButtons().onFirst().performClick()

    // Runs what the app posted to the main thread (the stand-ins' callbacks, toasts).
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    // The class group's id: "class-" and the school and class ids.
    private fun classGroup() = db.collection("conversations").get().result.documents.first { it.getString("classKey") != null }.id

    private fun messages(conversation: String) = db.collection("conversations").document(conversation).collection("messages").get().result.documents

    // The relay gives a chat token, Auth signs in, the class group is made; unread and mute show in the list.
    @Test
    fun connectShowsClassGroupAndConversations() {
        seedInes("Salut Hugo")
        openChat()
        assertTrue(standIns.backend.log.contains("POST /auth"))
        rule.waitForText("Inès MOREL")
        val group = db.collection("conversations").document(classGroup()).get().result
        assertEquals(listOf("1201"), group.get("participants"))
        rule.onNodeWithText("Salut Hugo").assertExists()
        rule.onNodeWithText("Inès MOREL").assertExists()
    }

    // A text message is stored, shown, and becomes the conversation's last message.
    @Test
    fun sendTextMessage() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        rule.send("On révise ensemble ?")
        rule.waitForText("On révise ensemble ?")
        assertEquals("On révise ensemble ?", messages(classGroup()).single().getString("body"))
        assertEquals("On révise ensemble ?", db.collection("conversations").document(classGroup()).get().result.getString("lastMessage"))
        // On one's own message, from its menu: a reaction, a pin shown above the messages then taken off,
        // a copy, an edit, then a deletion for everyone.
        rule.onNodeWithText("On révise ensemble ?").performTouchInput { longClick() }
        rule.onNodeWithText("👍").performClick()
        rule.waitForText("👍")
        rule.onNodeWithText("On révise ensemble ?").performTouchInput { longClick() }
        rule.onNodeWithText("Épingler").performClick()
        rule.waitForText("Épinglé · Moi")
        rule.onAllNodesWithText("On révise ensemble ?").onLast().performTouchInput { longClick() }
        rule.onNodeWithText("Désépingler").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("Épinglé · Moi").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("On révise ensemble ?").performTouchInput { longClick() }
        rule.onNodeWithText("Copier").performClick()
        val clipboard = standIns.context.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("On révise ensemble ?", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        rule.onNodeWithText("On révise ensemble ?").performTouchInput { longClick() }
        rule.onNodeWithText("Modifier").performClick()
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.send("On révise demain ?")
        rule.waitForText("On révise demain ?")
        rule.onNodeWithText("On révise demain ?").performTouchInput { longClick() }
        rule.onNodeWithText("Supprimer pour tous").performClick()
        rule.waitForText("Message supprimé")
        // A photo from the picker is sent compressed.
        val picked = File(standIns.context.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        unlabelledButtons().onLast().performClick()
        val shadow = shadowOf(rule.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitUntil(WAIT_MS) { messages(classGroup()).size == 2 }
        val photo = messages(classGroup()).single { it.get("imageData") != null }.get("imageData") as Blob
        val sent = BitmapFactory.decodeByteArray(photo.toBytes(), 0, photo.toBytes().size)
        assertEquals(1600, sent.width)
        // The microphone starts a voice message; "Annuler le vocal" drops it.
        shadowOf(standIns.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.onNodeWithContentDescription("Message vocal").performClick()
        rule.waitForText("Enregistrement…", substring = true)
        unlabelledButtons().onLast().performClick()
        rule.waitForText("Message")
        assertEquals(2, messages(classGroup()).size)
    }

    // Leaving the conversation while a voice message is recorded drops it; the composer is back on return.
    @Test
    fun leavingTheConversationDropsTheRecording() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        shadowOf(standIns.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.onNodeWithContentDescription("Message vocal").performClick()
        rule.waitForText("Enregistrement…", substring = true)
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.waitForText("4e A")
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        assertTrue(rule.onAllNodesWithText("Enregistrement…", substring = true).fetchSemanticsNodes().isEmpty())
    }

    // Rules: a profane message is refused and counted; after three strikes the chat is locked.
    @Test
    fun profanityIsRefusedThenLocksTheChat() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        val word = ProfanityFilter.PROFANITY_WORDS.first()
        repeat(3) { round ->
            rule.send("t'es un $word")
            rule.waitForText("Message refusé")
            rule.onNodeWithText("OK").performClick()
            rule.waitUntil(WAIT_MS) { db.collection("moderation").document("1201").get().result.getLong("strikes") == round + 1L }
        }
        rule.waitForText("Ta messagerie est bloquée après plusieurs messages inappropriés.")
        assertTrue(messages(classGroup()).isEmpty())
    }

    // Rule: a message holds 4000 characters at most.
    @Test
    fun messageIsLimitedTo4000Characters() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        rule.send("a".repeat(4100))
        rule.waitUntil(WAIT_MS) { messages(classGroup()).isNotEmpty() }
        assertEquals(4000, messages(classGroup()).single().getString("body")!!.length)
    }

    // "Nouveau message" finds a classmate by name and opens the direct conversation.
    @Test
    fun newDirectConversation() {
        seedInes()
        openChat()
        rule.onNodeWithText("Nouveau message").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("ines")
        rule.waitForText("Inès MOREL")
        rule.onNodeWithText("Inès MOREL").performClick()
        rule.waitForText("Message")
        val conversation = db.collection("conversations").document("1201_1202").get().result
        assertEquals(listOf("1201", "1202"), conversation.get("participants"))
        // A group: "Nouveau groupe", the members, then its name.
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.onNodeWithText("Nouveau message").performClick()
        rule.onNodeWithText("Nouveau groupe").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("ines")
        rule.waitForText("Inès MOREL")
        rule.onNodeWithText("Inès MOREL").performClick()
        rule.onNodeWithText("Créer le groupe").performClick()
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("Exposé SVT")
        rule.onNodeWithText("Créer").performClick()
        rule.waitForText("2 membres")
        val group = db.collection("conversations").get().result.documents.single { it.getString("groupName") == "Exposé SVT" }
        assertEquals(listOf("1201", "1202"), group.get("participants"))
    }

    // A message is reported ("Signalement envoyé. Merci."), then its author is blocked from the list.
    @Test
    fun reportAndBlock() {
        seedInes("Salut Hugo")
        openChat()
        // The search keeps the conversations whose name or last message matches.
        rule.onNode(hasSetTextAction()).performTextInput("inès")
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("4e A").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Inès MOREL").performClick()
        rule.waitForText("Salut Hugo")
        rule.onNodeWithText("Salut Hugo").performTouchInput { longClick() }
        rule.onNodeWithText("Signaler").performClick()
        rule.onNodeWithText("Spam").performClick()
        rule.onAllNodesWithText("Signaler").onLast().performClick()
        rule.waitUntil(WAIT_MS) { idleMain(); db.collection("reports").get().result.documents.isNotEmpty() }
        rule.waitUntil(WAIT_MS) { idleMain(); ShadowToast.getTextOfLatestToast() == "Signalement envoyé. Merci." }
        val report = db.collection("reports").get().result.documents.single()
        assertEquals("1202", report.getString("reportedId"))
        assertEquals("SPAM", report.getString("reason"))
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Bloquer").performClick()
        rule.waitUntil(WAIT_MS) { db.collection("blocks").document("1201").get().result.get("blocked") == listOf("1202") }
    }

    // From the list's Options, « Bloquer » takes the student's row off the list as soon as the block is saved.
    @Test
    fun blockedStudentLeavesTheListAtOnce() {
        seedInes("Salut Hugo")
        openChat()
        rule.waitForText("Inès MOREL")
        // Her row, under the class group made later; its button lies under the tab bar: its click action is run directly.
        rule.onAllNodesWithContentDescription("Options").onLast().performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Bloquer").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("Inès MOREL").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("4e A").assertExists()
    }

    // The group's information lists its members; "Supprimer pour moi" (the list) hides the conversation.
    @Test
    fun groupInfoAndHide() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("1 membres")
        conversationMenu()
        rule.onNodeWithText("Informations").performClick()
        rule.waitForText("Moi")
        rule.onNodeWithText("Fermer").performClick()
        rule.onNodeWithContentDescription("Retour").performClick()
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Supprimer pour moi").performClick()
        rule.waitForText("Nouveau message")
        val cleared = db.collection("conversations").document(classGroup()).get().result.get("clearedAt") as Map<*, *>
        assertTrue(cleared.containsKey("1201"))
    }

    // The list's menu (ScreenContent's conversationMenuContent) mutes a conversation, then offers to undo it.
    @Test
    fun muteFromTheList() {
        openChat()
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Mettre en sourdine").performClick()
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithContentDescription("En sourdine").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Réactiver les notifications").assertExists()
    }

    // A preset wallpaper, then a cropped photo, are shared with the members.
    @Test
    fun sharedWallpaper() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        val conversation = db.collection("conversations").document(classGroup())
        fun theme() = (conversation.get().result.get("background") as? Map<*, *>)?.get("theme")
        conversationMenu()
        rule.onNodeWithText("Fond d'écran").performClick()
        rule.onNodeWithText("Océan").performClick()
        rule.waitUntil(WAIT_MS) { theme() == "OCEAN" }
        // A photo is kept as chat-backgrounds/<id>.jpg and shared.
        val picked = File(standIns.context.cacheDir, "wallpaper.png")
        picked.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        conversationMenu()
        rule.onNodeWithText("Fond d'écran").performClick()
        rule.onNodeWithText("Choisir une photo…").performSemanticsAction(SemanticsActions.OnClick)
        val shadow = shadowOf(rule.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        rule.waitUntil(WAIT_MS) { theme() == "PHOTO" }
        val saved = BitmapFactory.decodeFile(File(standIns.context.filesDir, "chat-backgrounds/${classGroup()}.jpg").path)
        assertEquals(1200, saved.width)
        assertTrue(conversation.collection("background").document("photo").get().result.get("image") is Blob)
    }

    // A wallpaper kept on this phone (the list's « Options ») is not sent to Inès; shared again, it is.
    @Test
    fun personalWallpaperIsNotShared() {
        seedInes("Salut Hugo")
        openChat()
        rule.onNode(hasSetTextAction()).performTextInput("inès")
        rule.waitUntil(WAIT_MS) { rule.onAllNodesWithText("4e A").fetchSemanticsNodes().isEmpty() }
        val conversation = db.collection("conversations").document("1201_1202")
        fun theme() = (conversation.get().result.get("background") as? Map<*, *>)?.get("theme")
        rule.onNodeWithContentDescription("Options").performClick()
        rule.onNodeWithText("Fond d'écran").performClick()
        rule.onNodeWithText("Partager avec les membres").performClick()
        rule.waitForText("Visible seulement sur ton téléphone.")
        rule.onNodeWithText("Forêt").performClick()
        rule.waitForIdle()
        assertEquals(null, theme())
        rule.onNodeWithText("Inès MOREL").performClick()
        rule.waitForText("Salut Hugo")
        conversationMenu()
        rule.onNodeWithText("Fond d'écran").performClick()
        rule.onNodeWithText("Visible seulement sur ton téléphone.").assertExists()
        rule.onNodeWithText("Partager avec les membres").performClick()
        rule.waitUntil(WAIT_MS) { theme() == "FOREST" }
    }

    // "Partager le lien d'invitation" opens the share sheet with the invitation.
    @Test
    fun inviteThroughTheShareSheet() {
        openChat()
        rule.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("Élèves"))).performScrollToNode(hasText("Partager le lien d'invitation"))
        rule.onNodeWithText("Partager le lien d'invitation").performSemanticsAction(SemanticsActions.OnClick)
        val chooser = shadowOf(standIns.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val invite = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(invite.contains("Rejoins-moi"))
    }

    // A new FCM token is registered with the relay; a push notifies on "student_messages".
    @Test
    fun pushRegistersTokenAndNotifies() {
        openChat()
        val service = Robolectric.buildService(ChatMessagingService::class.java).create().get()
        service.onNewToken("fcm-1")
        rule.waitUntil(WAIT_MS) { standIns.backend.registrations["1201"]?.optString("token") == "fcm-1" }
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("conversationId", "c1"); putString("title", "Inès MOREL"); putString("body", "Salut") }))
        val manager = standIns.context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("student_messages", posted.channelId)
        assertEquals("Inès MOREL", posted.extras.getString(Notification.EXTRA_TITLE))
    }

    // "Partager ma photo dans la messagerie" (the profile) writes to the chat profile.
    @Test
    fun sharePhotoInChat() {
        openChat()
        tab("Accueil")
        rule.onNodeWithContentDescription("Réglages").performClick()
        rule.waitForText("Mon compte")
        rule.onNodeWithText("4e A").performClick()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Partager ma photo dans la messagerie"))
        rule.onNodeWithText("Partager ma photo dans la messagerie").performClick()
        rule.waitUntil(WAIT_MS) { idleMain(); db.collection("profiles").document("1201").get().result.get("photoVersion") != null }
    }

    // Two students in turn on the same stand-ins: Inès (eleve2, security question) reads what Hugo wrote to the class.
    @Test
    fun classmatesSeeEachOthersMessages() {
        openChat()
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Message")
        rule.send("Coucou la classe")
        rule.waitUntil(WAIT_MS) { messages(classGroup()).isNotEmpty() }
        rule.onNodeWithContentDescription("Retour").performClick()
        tab("Accueil")
        rule.onNodeWithContentDescription("Réglages").performClick()
        rule.scrollToText("Se déconnecter")
        rule.onNodeWithText("Se déconnecter").performClick()
        rule.onNode(hasText("Se déconnecter") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.signIn("eleve2", "motdepasse2")
        rule.waitForText("Juin")
        rule.onNodeWithText("Juin").performClick()
        // The tour and the setup show again for a new account when they do.
        rule.waitUntil(WAIT_MS) { listOf("Passer", "1 / 3", "Accueil").any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        if (rule.onAllNodesWithText("Passer").fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("Passer").performClick()
        rule.waitUntil(WAIT_MS) { listOf("1 / 3", "Plus tard", "Accueil").any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        if (rule.onAllNodesWithText("1 / 3").fetchSemanticsNodes().isNotEmpty()) {
            repeat(2) { rule.onNodeWithText("Continuer").performClick() }
            rule.onNodeWithText("Terminer").performClick()
        }
        runCatching { rule.waitForText("Plus tard") }.onSuccess { rule.onNodeWithText("Plus tard").performClick() }
        tab("Messages")
        rule.onNodeWithText("Élèves").performClick()
        rule.waitForText("Coucou la classe")
        rule.onNodeWithText("4e A").performClick()
        rule.waitForText("Hugo BERNARD")
        rule.onNodeWithText("Coucou la classe").assertExists()
    }
}
