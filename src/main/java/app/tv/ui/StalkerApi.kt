/*
 * Turns stored "stalkercmd:" entries into stream URLs by talking to a Stalker-style portal.
 * resolveStalkerLink returns the stored link when it is already an outside absolute URL. Otherwise
 * connectPortal tries candidate endpoints with a handshake and get_profile, and the endpoint, MAC
 * and token it returns feed a create_link request. Every request goes through requestJson, which
 * sends set-top-box headers and the MAC cookie.
 */
package app.tv.ui

import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import app.tv.ui.Localizer as Tr

object StalkerApi {
    /**
     * connectPortal fills this map with each successful token, keyed by the full spec string
     * including its "stalker:" prefix.
     */
    val tokens = HashMap<String, String>()

    /**
     * Portala istek atar ve yanıtı JSON olarak döner.
     */
    fun requestJson(portal: String, mac: String, token: String?, query: String): JSONObject {
        val url = URL("$portal?$query&JsHttpRequest=1-xml")
        val c = url.openConnection() as HttpURLConnection
        c.connectTimeout = 15000
        c.readTimeout = 30000
        c.setRequestProperty(
            "User-Agent",
            "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3"
        )
        c.setRequestProperty("X-User-Agent", "Model: MAG250; Link: WiFi")
        // The MAC is sent URL-encoded in a cookie, and the bearer token is added only once a
        // handshake has produced one.
        c.setRequestProperty("Cookie", "mac=" + URLEncoder.encode(mac, "UTF-8") + "; stb_lang=en; timezone=Europe/Istanbul")
        if (token != null) c.setRequestProperty("Authorization", "Bearer $token")
        // Any non-200 status becomes an exception naming the code, so the endpoint loop treats it
        // like any other failure.
        if (c.responseCode != 200) throw RuntimeException("HTTP ${c.responseCode}").also { c.disconnect() }
        return JSONObject(c.inputStream.bufferedReader().use(BufferedReader::readText))
    }

    /**
     * Komuttaki bağlantıyı çözümler; gerekirse portala MAC ile bağlanıp
     * create_link çağrısıyla URL üretir.
     * Dönüş: çözümlenmiş URL
     */
    fun resolveStalkerLink(url: String): String {
        val cmd = url.removePrefix("stalkercmd:").substringBefore('\u0002')
        val directPart = url.substringAfter('\u0002', url)
        // Eski kayıtlı liste bozuk localhost adresi saklıyorsa cihazda üretmeyi deneme;
        // geçerli bir dış URL varsa onu kullan, yoksa komuttan kendi linkini al.
        val direct = normalizeLink(directPart)
        // A link that is absolute and not on localhost is returned without contacting the portal.
        if (!direct.contains("localhost") && direct.contains("://")) return direct
        val conn = connectPortal(cmd)
        val response =
            requestJson(conn.first, conn.second, conn.third, "type=itv&action=create_link&cmd=" + URLEncoder.encode(directPart, "UTF-8"))
        val created = response.getJSONObject("js").getString("cmd")
        return normalizeLink(created)
    }

    // "ffmpeg http://..." gibi yanıtlarda boşluktan sonraki URL'yi alır.
    fun normalizeLink(link: String): String {
        val first = link.trim().substringAfter(' ', link.trim()).trim()
        return if (first.contains("://")) first else link.trim()
    }

    fun connectPortal(spec: String): Triple<String, String, String> {
        val body = spec.removePrefix("stalker:")
        // The MAC is the text after the last '|'; without any '|', both mac and the portal part
        // are the whole body.
        val mac = body.substringAfterLast('|', body)
        val rawPortal = body.substringBeforeLast('|').trimEnd('/')
        val root = rawPortal.trimEnd('/')
        val portal = if (root.endsWith(".php")) root else root.removeSuffix("/c").removeSuffix("/stalker_portal")
        val candidates = if (root.endsWith(".php")) listOf(root) else listOf(
            portal + "/portal.php",
            portal + "/stalker_portal/server/load.php",
            portal + "/server/load.php"
        )
        var lastError: Exception? = null
        // The first endpoint where both the handshake and get_profile succeed wins. Each failure
        // replaces lastError, which becomes the cause of the thrown exception if none succeeds.
        for (endpoint in candidates) {
            try {
                val token = requestJson(endpoint, mac, null, "type=stb&action=handshake").getJSONObject("js").getString("token")
                requestJson(endpoint, mac, token, "type=stb&action=get_profile")
                tokens[spec] = token
                return Triple(endpoint, mac, token)
            } catch (e: Exception) { lastError = e }
        }
        throw RuntimeException(Tr.t("Portala bağlanılamadı (MAC tanımlı mı?)", "Couldn't connect to the portal (is the MAC registered?)"), lastError)
    }
}
