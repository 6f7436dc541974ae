/*
 * Packs many small UI callbacks into one zero-argument function. caseIndex picks a branch, and
 * first and second are cast to the types that branch expects, so a wrong pairing fails with a
 * ClassCastException only when invoked. Most branches copy a value into a Compose MutableState,
 * toggle one, or pass an item to an ActionCallback or SessionRepository. A few do more: one starts
 * a RevenueCat purchase, one asks for notification permission before posting a notification, and
 * one plays a chat voice message through the shared AudioPlayerHolder. Every branch returns Unit
 * except case 25, which returns a new MutableState, and any index not listed, including 0 and 1,
 * falls to the CampusSite branch.
 */
package app.serial

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import app.actions.ActionCallback
import app.actions.BiActionCallback
import app.campus.CloudItem
import app.campus.Discipline
import app.campus.Grade
import app.campus.Homework
import app.campus.PremiumPlan
import app.campus.PremiumManager
import app.campus.PurchaseHelper
import app.chat2.AudioPlayerHolder
import app.chat2.CampusSite
import app.chat2.ChatMessage
import app.chat2.ChatRepository
import app.chat2.PlayerCompletionListener
import app.chat2.ChatProfile as ProfileResponse
import app.chat2.AccountPrefs as ProfileUpdate
import app.icons.DoneIcon
import app.navigation.SessionRepository
import app.notify.CampusNotifier
import app.purchase.PurchaseCallback
import app.state.setFlag
import app.ui.ClassStatsUi
import app.ui.DateRecord
import app.ui.HomeworkFilter
import app.ui.HomeworkRepository
import app.ui.Lesson
import app.ui.StatsFilter
import app.ui.Student
import app.ui.ThreeDpValues
import app.ui.TimeRange
import app.ui.ext
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith
import java.io.File
import java.time.LocalDate
import kotlin.jvm.functions.Function0

/**
 * caseIndex fixes the branch for the object's whole life; first and second are typed only as Any,
 * so their real types are checked only by the casts inside invoke.
 */
class DispatchLambda(val caseIndex: Int, val first: Any, val second: Any): Function0<Any>{
    override fun invoke(): Any {
        val one = Unit
        when(caseIndex){
            2 -> {
                first as CloudItem; second as MutableState<Boolean>
                // Items in the trash never set the flag, and this branch only raises it, never
                // clears it.
                if (!first.isTrash) second.setFlag(true)
                return one
            }

            3 -> {
                first as MutableCollection<String>; second as CloudItem
                // Whether a repeated id is stored twice depends on the collection passed in; a
                // set, for example, keeps it once.
                first.add(second.id)
                return one
            }

            4 -> {
                first as SessionRepository; second as CloudItem
                // The download id is the raw id with a cloud- prefix, while the raw id itself goes
                // in as the digest, so one item always maps to the same download id.
                val fileId = "cloud-${second.id}"
                first.startFileDownload(
                    fileId = fileId,
                    digest = second.id,
                    category = "CLOUD",
                    suggestedName = second.name,
                    fallbackHeaders = emptyMap()
                )
                return one
            }

            5 -> {
                second as MutableState<TimeRange>; first as TimeRange
                second.value = first
                return one
            }

            6 -> {
                second as MutableState<ThreeDpValues>; first as ThreeDpValues
                second.value = first
                return one
            }

            7 -> {
                first as ActionCallback<Grade>; second as Grade
                first.invoke(second)
                return one
            }

            8 -> {
                first as MutableCollection<Any>; second as Double

                // The number is wrapped in the default grade item before it is added, so the list
                // receives a UI item, not a raw Double.
                first.add(element = ClassStatsUi.defaultGradeItem(second))
                return one
            }

            9 -> {
                second as MutableState<String?>; first as Discipline
                // Toggles the selection: tapping the discipline that is already selected clears it
                // to null, and tapping another one selects its name.
                second.value = if (second.value != first.name) first.name else null
                return one
            }

            10 -> {
                first as BiActionCallback<String, Int?>; second as Homework
                first.invoke("upcoming", second.id)
                return one
            }

            11 -> {
                first as SessionRepository; second as DateRecord
                // Saves a copy with done flipped instead of changing the record, so a done record
                // is stored as not done and the other way round.
                HomeworkRepository.addHomework(first, second.copy(done = !second.done))
                return one
            }

            12 -> {
                first as ActionCallback<HomeworkFilter>; second as HomeworkFilter
                first.invoke(second)
                return one
            }

            13 -> {
                second as MutableState<DateRecord>; first as DateRecord
                second.value = first
                return one
            }

            14 -> {
                second as MutableState<DateRecord>; first as LocalDate
                val today = LocalDate.now()
                // A date from today back to six days ago counts as the current week. If first is
                // three days ago, the new record gets tomorrow's date; a future date, or one a
                // week or more back, is kept as it is.
                val targetDate = if (today >= first && today < first.plusDays(7L)) {
                    today.plusDays(1L)
                } else {
                    first
                }
                // Only the date is filled; the other fields start as empty strings and false.
                second.value = DateRecord("", targetDate.toString(), "", "", false)
                return one
            }

            15 -> {
                second as MutableState<StatsFilter>; first as StatsFilter
                second.value = first
                return one
            }

            16 -> {
                first as ActionCallback<String>; second as Student

                // Forwards the id of the profile held inside the student, not a field of the
                // student itself.
                first.invoke(second.student.id)
                return one
            }

            17 -> {
                second as MutableState<ProfileResponse>; first as Student
                second.value = first.student
                return one
            }

            18 -> {
                first as SessionRepository; second as ProfileUpdate
                // The event is tracked before the update is applied, so it is already logged if
                // applying the update throws.
                first.trackEvent("onboarding_restored", emptyMap())
                first.applyProfileUpdate(second, true)
                return one
            }

            19 -> {
                second as MutableState<PremiumPlan>; first as PremiumPlan
                second.value = first
                return one
            }

            20 -> {
                // If the context leads to no activity, nothing happens and no message is shown.
                val activity = ext.findActivity(first as Context)
                if (activity != null) {
                    val pkg = PurchaseHelper.findPackage(second as PremiumPlan)
                    // A plan with no matching package only shows a message and never switches
                    // loading on.
                    if (pkg == null) {
                        PremiumManager.showMessage("Cette formule n'est pas encore disponible.")
                    } else {
                        // Loading is switched on and any old message is cleared before the
                        // purchase starts; the two PurchaseCallback objects handle the error and
                        // success outcomes.
                        PremiumManager.setLoading(true)
                        PremiumManager.showMessage(null)
                        Purchases.sharedInstance.purchaseWith(
                            purchaseParams = PurchaseParams.Builder(activity, pkg).build(),
                            onError = PurchaseCallback(9),
                            onSuccess = PurchaseCallback(10)
                        )
                    }
                }
                return one
            }

            21 -> {
                first as ActionCallback<String>; second as String
                first.invoke(second)
                return one
            }

            22 -> {
                first as ActionCallback<String>; second as Lesson
                // The course name is URL-encoded so that spaces or slashes in it cannot break the
                // route; a course named Math 1 with id 7 gives course/Math%201/7.
                val route = "course/" + Uri.encode(second.course.name) + "/" + second.course.id
                first.invoke(route)
                return one
            }

            23 -> {
                first as Context; second as ActivityResultLauncher<String>
                // On Android 13 and later without the permission, the launcher asks for it and
                // nothing is posted this time. Once the permission is granted, or on older
                // versions, a notification with id 99 that opens the grades tab is shown.
                if (Build.VERSION.SDK_INT >= 33 && Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(first, "android.permission.POST_NOTIFICATIONS") != 0) {
                    second.launch("android.permission.POST_NOTIFICATIONS")
                } else {
                    CampusNotifier.showNotification(first, 99, "Nouvelle note", "Une note vient d'être ajoutée.", tabDestination = "grades")
                }
                return one
            }

            24 -> {
                second as MutableState<Boolean>; first as Context
                // The flag is flipped first and the new value is then written to the campus.stats
                // preferences, so memory and storage agree after each tap.
                second.value = !second.value
                first.getSharedPreferences("campus.stats", 0).edit().putBoolean("enabled", second.value).apply()
                return one
            }

            25 -> {
                first as ChatRepository; second as String
                // A missing conversation gives an empty value instead of null. The new state does
                // not follow later changes in drafts.
                return mutableStateOf(first.drafts.value[second].orEmpty())
            }

            26 -> {
                first as Context; second as ChatMessage
                val messageId = second.messageId
                val audioBytes = second.audio
                val playingId = AudioPlayerHolder.playbackState
                // Tapping the message that is playing stops it; tapping another one stops any
                // current playback and starts this one.
                if (playingId.value == messageId) {
                    AudioPlayerHolder.releasePlayer()
                } else {
                    AudioPlayerHolder.releasePlayer()
                    // Each playback reuses one cache file and overwrites the previous message's
                    // audio; a message with no audio writes an empty file.
                    val tempFile = File(first.cacheDir, "voice-play.m4a")
                    tempFile.writeBytes(audioBytes ?: ByteArray(0))
                    val playResult = runCatching {
                        MediaPlayer().apply {
                            AudioPlayerHolder.player = this
                            setDataSource(tempFile.absolutePath)
                            setOnCompletionListener(PlayerCompletionListener(this))
                            prepare()
                            start()
                        }
                        // The player is stored as soon as it is created; the playing id is stored
                        // only after start succeeds.
                        AudioPlayerHolder.playbackState.value = messageId
                    }

                    // A failure in setup, prepare or start releases the player, which was already
                    // stored in the holder, so no half-built player is left there.
                    playResult.exceptionOrNull()?.let {
                        AudioPlayerHolder.releasePlayer()
                    }
                }
                return one
            }

            27 -> {
                second as MutableState<Boolean>; first as ActivityResultLauncher<Any>
                // Clears the flag before launching the request built by DoneIcon.
                second.value = false
                first.launch(DoneIcon.createRequest())
                return one
            }

            28 -> {
                second as MutableState<ChatMessage?>; first as ChatMessage
                second.value = first
                return one
            }

            else -> {
                first as CampusSite; second as MutableState<CampusSite?>
                second.value = first
                return one
            }
        }
    }
}
