package app.campus

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** Client HTTP de Campus AI : une réponse de Gemini peut prendre plusieurs secondes. */
object CampusHttp {
    val client: OkHttpClient = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
}
