/*
 * Each instance builds one value, chosen by kind, every time it is invoked. Nothing is cached, so
 * the translation file is reread and a new HTTP client is built on every call. The four shared
 * instances cover the four kinds.
 */
package app.tv.ui

import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import okhttp3.OkHttpClient
import app.tv.ui.AppLanguage as AppConfig

/** Değer üreticileri: çeviri dosyası, kategori etiketleri, sabit değer ve HTTP istemcisi. */
class LoadTask(i: Int, val kind: Int) : Lambda<Any>(i), () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val code = AppConfig.language
            // A missing resource or unparsable JSON gives an empty map.
            Services::class.java.getResourceAsStream("/ceviri/$code.json")?.let { stream ->
                try {
                    JSONObject(stream.bufferedReader().use { it.readText() }).let { obj ->
                        LinkedHashMap<String, String>().also { map -> obj.keys().forEach { k -> map[k] = obj.getString(k) } }
                    }
                } catch (e: Exception) {
                    emptyMap<String, String>()
                }
            } ?: emptyMap<String, String>()
        }
        // Inverts the label map. An entry ("movie", "Film") becomes "Film" → "Movie". Empty keys
        // are skipped, and if two keys share a value, the later one wins.
        1 -> CategoryLabels.labels.entries.filter { it.key.isNotEmpty() }
            .associate { (api, tr) ->
                tr to api.replaceFirstChar { it.uppercase() }
            }
        2 -> Unit
        else -> {
            // Every HTTP request from this client passes through UserAgentInterceptor.
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(UserAgentInterceptor())
            builder.build()
        }
    }

    companion object {
        @JvmField val TRANSLATIONS = LoadTask(0, 0)
        @JvmField val CAPITALIZED_KEYS = LoadTask(0, 1)
        @JvmField val CONSTANT = LoadTask(0, 2)
        @JvmField val DEFAULT_PIPELINE = LoadTask(0, 3)
    }
}
