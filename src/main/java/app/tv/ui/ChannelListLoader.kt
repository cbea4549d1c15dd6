/*
 * Downloads a channel list for a code off the main thread and hands the parsed result back to it,
 * or starts that download again. The two constructors take the same four arguments in different
 * orders, and the order alone sets mode. Mode 0 sends the GET and always posts a ListResultTask on
 * activity.handler, with a null list after any failure. Mode 1 only checks the shared open flag
 * and the activity, then queues a mode-0 loader on activity.executor.
 */
package app.tv.ui

import android.app.AlertDialog
import app.tv.tasks.ListResultTask
import com.obderio.tv.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ChannelListLoader : Runnable {
    val mode: Int
    val code: String
    val activity: MainActivity
    /**
     * Shared mutable flag that is passed on to the result task; a mode-1 run starts a new download
     * only while it is true.
     */
    val open: Ref.BooleanRef
    val dialog: AlertDialog

    // Listeyi indirir ve sonucu ana iş parçacığına yollar.
    constructor(code: String, activity: MainActivity, open: Ref.BooleanRef, dialog: AlertDialog) {
        mode = 0
        this.code = code
        this.activity = activity
        this.open = open
        this.dialog = dialog
    }

    // Pencere hâlâ açıksa yeni bir indirme başlatır.
    constructor(open: Ref.BooleanRef, activity: MainActivity, code: String, dialog: AlertDialog) {
        mode = 1
        this.open = open
        this.activity = activity
        this.code = code
        this.dialog = dialog
    }

    override fun run() {
        when (mode) {
            0 -> {
                // 1. ARKA PLANDA İSTEĞİ AT VE JSON'U GETİR
                var list: JSONObject? = null
                try {
                    val url = URL("https://lists.example/api/liste-al?kod=$code")
                    val connection = url.openConnection() as HttpURLConnection
                    connection.connectTimeout = 10000 // 10 saniye maksimum bekler
                    connection.readTimeout = 10000

                    // Only a 200 response is parsed; any other status, a timeout or invalid JSON
                    // leaves list null.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val response = connection.inputStream.bufferedReader().use { it.readText() }
                        list = JSONObject(response)
                    } else connection.disconnect()
                } catch (e: Exception) {
                    // Hata olursa null kalır
                }

                // 2. SONUCU ANA EKRANA YOLLA
                activity.handler.post(ListResultTask(open, activity, list, dialog, code, 2))
            }
            else -> {
                if (open.element && !activity.isDestroyed) {
                    activity.executor.execute(ChannelListLoader(code, activity, open, dialog))
                }
            }
        }
    }
}
