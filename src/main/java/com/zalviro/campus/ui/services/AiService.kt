/*
 * Bound service whose Messenger hands client messages to LlmInferenceHandler, running on the
 * looper of its own HandlerThread. On destroy, any loaded model is closed and the thread quits
 * after finishing queued messages.
 */
package com.zalviro.campus.ui.services

import android.app.Service
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.os.Messenger
import app.assistant.LlmInferenceHandler
import com.google.mediapipe.tasks.genai.llminference.LlmInference

class AiService : Service() {

    val workerThread: HandlerThread = HandlerThread("campus-ai").apply { start() }
    val messageHandler = LlmInferenceHandler(this, workerThread.looper)
    var llmInference: LlmInference? = null
    var modelName: String? = null

    override fun onBind(intent: Intent): IBinder {
        val messenger = Messenger(messageHandler)
        return messenger.binder
    }

    override fun onDestroy() {
        if (llmInference != null) {
            llmInference?.close()
        }
        workerThread.quitSafely()
        super.onDestroy()
    }

    companion object {
        /** Vrai pendant qu'une réponse est calculée. */
        val state = androidx.compose.runtime.mutableStateOf(false)
    }
}
