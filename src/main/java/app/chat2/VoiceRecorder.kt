/*
 * Owns the one active voice recording through singleton state: the MediaRecorder, the output file,
 * the start time and a Compose state. start and cancel just forward to startRecording and
 * discardRecording.
 */
package app.chat2

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.mutableStateOf
import java.io.File

object VoiceRecorder {
    var recorder: MediaRecorder? = null
    var file: File? = null
    var startTimeMillis = 0L
    val recordingState = mutableStateOf(false)
    val isRecording get() = recordingState
    val startedAt get() = startTimeMillis

    fun start(context: Context) = startRecording(context)

    fun cancel() = discardRecording()

    @JvmStatic
    fun discardRecording() {
        // stop() is wrapped because MediaRecorder throws when a recording is stopped before it
        // starts or has no data; release and delete still run.
        recorder?.runCatching { stop() }
        recorder?.release()
        recorder = null
        recordingState.value = false
        file?.delete()
    }

    fun startRecording(context: Context): Boolean {
        // Any earlier recording is discarded first, because every recording writes to the same
        // cache file.
        discardRecording()
        val output = File(context.cacheDir, "campus-voice.m4a")
        output.delete()
        return runCatching {
            // Records mono AAC in MPEG-4 at 22050 Hz and 24 kbps, limited to 120 seconds.
            val active = MediaRecorder(context).also { recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(1)
                setAudioSamplingRate(22_050)
                setAudioEncodingBitRate(24_000)
                setMaxDuration(120_000)
                setOutputFile(output.absolutePath)
                prepare()
                start()
            }
            recorder = active
            file = output
            startTimeMillis = System.currentTimeMillis()
            recordingState.value = true
            true
        }.getOrElse {
            discardRecording()
            false
        }
    }
}
