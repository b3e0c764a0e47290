/*
 * Base for activities that builds its view binding by reflection from the class's type argument.
 * It locks portrait orientation on every API level except O, and sets a transparent status bar
 * with light styling. It also routes back presses to onBackRequested and offers a delayed resume
 * hook. onCreate runs initViews before setContentView, so a subclass that reads mBinding there
 * triggers inflation early. onResume posts a 200 ms task that calls onDelayedResume only if the
 * activity is still resumed when it fires.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import java.lang.reflect.ParameterizedType

/**
 * ============================================
 * <p>
 * desc:
 *   Base class for all activities in the app.
 *   This class handles:
 *   - Lazy view binding initialization using generics
 *   - System UI light/dark status bar configuration
 *   - Back press handling
 * ============================================
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Reads the first type argument of the direct generic superclass and calls its static
     * inflate(LayoutInflater). A subclass must therefore extend BaseActivity<SomeBinding> directly
     * with a concrete binding class, otherwise the casts fail.
     */
    val mBinding: T by lazy {
        ((javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first() as Class<*>)
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as T
    }


    lateinit var mContext: Activity
    private var isResumed = false

    private var pendingTask: Runnable? = null

    val isResumedState get() = isResumed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Must come before applyStatusBarStyle, which reads mContext.window.
        mContext = this
        applyStatusBarStyle(true)
        // Registered tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        registerBackCallback()
        initViews()
        setContentView(mBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingTask?.let { mHandler.removeCallbacks(it) }
    }

    override fun onPause() { super.onPause(); isResumed = false }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The isResumedState check runs at fire time, so a pause within 200 ms cancels the hook
        // for that resume.
        mHandler.postDelayed({ dispatchDelayedResume(this) }, 200)
    }

    /**
     * Runs 200 ms after onResume, only if onPause has not been called since.
     */
    open fun onDelayedResume() {

    }

    open fun initViews() {

    }

    open fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested()
            }
        })
    }

    /**
     * Default back behavior just closes the activity, and subclasses override this rather than the
     * dispatcher callback.
     */
    open fun onBackRequested() {
        finish()
    }

    /**
     * Show a snackbar message.
     * @param content The message to show.
     */
    fun showSnackbar(content: String) {
        Snackbar.make(mBinding.root, content, Snackbar.LENGTH_SHORT).show()
    }

    fun applyStatusBarStyle(isLightTheme: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val view = mContext.window.decorView
        var flags = 0
        // The light variant adds LIGHT_STATUS_BAR for dark icons. Both variants use
        // LAYOUT_FULLSCREEN, so content draws beneath the transparent bar.
        if (isLightTheme) {
            flags = flags or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            flags = flags or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        view.systemUiVisibility = flags
        mContext.window.statusBarColor = android.graphics.Color.TRANSPARENT
    }


    /**
     * Navigate to another activity of type C.
     * @param clz The class of the target activity.
     * @param finishCurrent Whether to finish the current activity after launching.
     * @param onData Optional block that returns the intent to launch.
     */
    open fun <C : Activity> pageTo(
        clz: Class<C>,
        finishCurrent: Boolean = true,
        onData: Intent.() -> Intent = { this }
    ) {
        // onData receives a fresh explicit Intent and returns the one actually launched, and the
        // default returns it unchanged.
        val intent = onData(Intent(mContext, clz))
        startActivity(intent)
        if (finishCurrent) finish()
    }

    companion object {
        /**
         * The check is done here rather than in the posted lambda, which calls this with the
         * activity it captured.
         */
        private fun dispatchDelayedResume(activity: BaseActivity<*>) {
            if (activity.isResumedState) activity.onDelayedResume()
        }
    }



}
