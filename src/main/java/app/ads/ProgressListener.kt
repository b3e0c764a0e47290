/*
 * A callback pair: float progress updates, then a finish notification.
 */
package app.ads

interface ProgressListener {
    fun onProgress(progress: Float)
    fun onFinish()
}
