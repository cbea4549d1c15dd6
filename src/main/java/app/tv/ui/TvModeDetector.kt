package app.tv.ui

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * TV modunu bir kez tespit eder. Cihaz TV ise lifecycle geri çağrıları kaydedilir
 * ve uygulamanın gerçekten arka plana geçişi 1.5 sn gecikmeyle izlenir.
 */
object TvModeDetector : Application.ActivityLifecycleCallbacks {
    var tvMode = false
        private set

    var appContext: Context? = null
        private set
    /**
     * Clamped at zero because an activity that started before registration can still be seen
     * stopping.
     */
    private var startedActivities = 0
    // Arka plana geçiş kontrolü ana iş parçacığında, gecikmeyle çalışır.
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs 1.5 s after the last stop. Any start in between removes it, so quick activity switches
     * keep TV mode.
     */
    private val stopCheck = Runnable {
        if (startedActivities == 0) {
            tvMode = false
        }
    }

    fun applyTo(activity: Activity) = checkTvMode(activity)
    fun apply(activity: Activity) = checkTvMode(activity)

    fun checkTvMode(activity: Activity) {
        if (tvMode) return // bir kez TV'siyse sürekli TV'de kalacağız, tekrar kontrol etmeye gerek yok
        val uiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only the television UI mode type counts. Other modes leave tvMode false and register
        // nothing.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            tvMode = true
            // Keeps the application context rather than the activity.
            appContext = activity.applicationContext
            // Yalnızca TV'de arka plan çıkışını yakalamak istiyoruz.
            // Unregistering first keeps one registration when TV mode is detected again after a stop.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            activity.application.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        handler.removeCallbacks(stopCheck)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        // Dönme gibi bir yüzey yapılandırması değişimiyle yeniden yaratılıyorsa,
        // bunu "uygulama gerçekten arka plana gitti" saymıyoruz.
        if (startedActivities == 0 && !activity.isChangingConfigurations) {
            // Removing first keeps at most one pending check.
            handler.removeCallbacks(stopCheck)
            handler.postDelayed(stopCheck, 1500)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
