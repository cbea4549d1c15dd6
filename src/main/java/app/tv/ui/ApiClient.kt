/*
 * Sends JSON requests to the account API over HttpURLConnection and wraps the outcome in an
 * ApiResponse of success flag, message and parsed body. A bearer token from the "hesap"
 * preferences is attached when one is stored, and saveSession writes token, e-mail, id and premium
 * flag back into that same store. A sign-in response must therefore pass through saveSession
 * before later requests carry a token. Server messages arrive in Turkish and are paired with
 * English text from ERROR_TRANSLATIONS before going to Localizer.localize.
 */
package app.tv.ui

import android.content.Context
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object ApiClient {

    /**
     * Keys must match the server's "hata" text exactly; any text that differs by a single
     * character is not found and passes through untranslated.
     */
    @JvmField
    val ERROR_TRANSLATIONS = mapOf(
        "E-posta ya da şifre hatalı" to "Wrong e-mail or password",
        "Geçerli bir e-posta adresi girin" to "Enter a valid e-mail address",
        "Şifre en az 6 karakter olmalı" to "Password must be at least 6 characters",
        "Bu e-posta ile zaten hesap var. Giriş yapın." to "An account with this e-mail already exists. Please sign in.",
        "Çok fazla deneme. 10 dakika sonra tekrar deneyin." to "Too many attempts. Try again in 10 minutes.",
        "Çok fazla deneme. Bir saat sonra tekrar deneyin." to "Too many attempts. Try again in an hour.",
        "Bu e-postayla bir hesap varsa şifre sıfırlama bağlantısı gönderildi. Gelen kutunuzu (ve istenmeyen klasörünü) kontrol edin." to "If an account exists for this e-mail, a password reset link has been sent. Check your inbox (and spam folder).",
        "E-posta şu an gönderilemedi, biraz sonra tekrar deneyin" to "The e-mail couldn't be sent right now, please try again later",
        "Bağlantının süresi dolmuş ya da kullanılmış. Yeniden 'Şifremi unuttum' deyin." to "This link has expired or was already used. Tap 'Forgot password' again.",
        "Oturum açın" to "Please sign in",
        "Google Play'e şu an ulaşılamıyor, biraz sonra tekrar deneyin" to "Google Play can't be reached right now, please try again later",
        "Bu satın alma başka bir hesaba bağlı" to "This purchase is linked to another account",
        "Geçersiz satın alma" to "Invalid purchase",
        "Satın alma doğrulanamadı" to "The purchase couldn't be verified",
        "Kod 8 karakter olmalı (TV ekranındaki kod)" to "The code must be 8 characters (the code on the TV screen)",
        "Gönderildi. Liste birkaç saniye içinde TV'de açılır." to "Sent. The list will open on the TV in a few seconds.",
        "Bağlantıyı yapıştırın" to "Paste the link",
        "Hesabınız ve tüm bilgileriniz silindi." to "Your account and all your data have been deleted."
    )

    @JvmStatic
    fun getSavedEmail(context: Context): String {
        // Gives an empty string when no e-mail has been saved.
        return context.getSharedPreferences("hesap", Context.MODE_PRIVATE).getString("eposta", "") ?: ""
    }

    /**
     * A null postPayload sends a GET, and any other value sends a POST with the JSON as a UTF-8
     * body. Only status 200 counts as success, so other 2xx codes are failures.
     */
    @JvmStatic
    fun sendRequest(context: Context, path: String, postPayload: JSONObject?): ApiResponse {
        try {
            val apiReq = "https://tv.example/api/"
            // The path is appended as is; for example, "ben" becomes the api/ben endpoint.
            val connection = (URL(apiReq + path).openConnection() as HttpURLConnection).apply {
                // If either timeout is hit, an exception is thrown and the outer catch reports it
                // as a connection problem.
                connectTimeout = 15000
                readTimeout = 30000
                setRequestProperty("Content-Type", "application/json")
                val preferences = context.getSharedPreferences("hesap", Context.MODE_PRIVATE)
                val storedToken = preferences.getString("jeton", "") ?: ""
                // An empty token means signed out, so no Authorization header is sent.
                if (storedToken.isNotEmpty()) {
                    setRequestProperty("Authorization", "Bearer $storedToken")
                }
            }
            if (postPayload != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                // The body has to be written before responseCode is read, because reading the
                // status sends the request.
                connection.outputStream.use { os ->
                    os.write(postPayload.toString().toByteArray(Charsets.UTF_8))
                }
            }
            val statusCode = connection.responseCode
            // For codes of 400 and above, the error body is read so that the server's JSON message
            // is still parsed; a missing stream is treated as an empty object.
            val input = if (statusCode < 400) connection.inputStream else connection.errorStream
            val resStr = if (input == null) {
                "{}"
            } else {
                input.bufferedReader().use { it.readText() }
            }
            // A body that is not a JSON object, such as an HTML page, becomes an empty object
            // instead of failing the call.
            val resJson = try {
                JSONObject(resStr)
            } catch (e: Exception) {
                JSONObject()
            }
            // Only a 401 on "ben" clears the whole "hesap" store (token, e-mail, id, premium); a
            // 401 on any other path leaves it untouched.
            if (statusCode == 401) {
                if (path == "ben") {
                    context.getSharedPreferences("hesap", Context.MODE_PRIVATE).edit().clear().apply()
                }
            }
            val isSuccess = statusCode == 200
            // A "hata" field in the body wins. Without one, a 503 falls back to the server-error
            // template with 503 as its argument, while a 200 falls back to an empty message.
            val errMsg = resJson.optString("hata", if (statusCode != 200) Localizer.localize("Sunucu hatası ({0})", "Server error ({0})", statusCode) else "")
            val finalMsg = translateMessage(errMsg)
            return ApiResponse(isSuccess, finalMsg, resJson)
        } catch (e: Exception) {
            // Any exception, timeouts included, is reported with the generic connectivity message
            // and an empty body.
            return ApiResponse(false, Localizer.localize("İnternet bağlantısını kontrol edin", "Check your internet connection"), JSONObject())
        }
    }

    /** Same call as sendRequest, under the name the account screens use. */
    @JvmStatic
    fun request(context: Context, path: String, postPayload: JSONObject?): ApiResponse = sendRequest(context, path, postPayload)

    /**
     * Only keys present in json are copied, so a response without "premium" keeps the previously
     * stored flag; apply saves asynchronously.
     */
    @JvmStatic
    fun saveSession(context: Context, json: JSONObject) {
        val editor = context.getSharedPreferences("hesap", Context.MODE_PRIVATE).edit()
        if (json.has("jeton")) editor.putString("jeton", json.getString("jeton"))
        if (json.has("eposta")) editor.putString("eposta", json.getString("eposta"))
        if (json.has("kimlik")) editor.putString("kimlik", json.getString("kimlik"))
        if (json.has("premium")) editor.putBoolean("premium", json.getBoolean("premium"))
        editor.apply()
    }

    /**
     * An empty message stays empty. An unknown message is passed as both the Turkish and the
     * English text, so it appears exactly as the server sent it.
     */
    fun translateMessage(errMsg: String): String {
        if (errMsg.isEmpty()) return errMsg
        val translated = ERROR_TRANSLATIONS[errMsg] ?: errMsg
        return Localizer.localize(errMsg, translated)
    }
}
