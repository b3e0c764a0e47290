/*
 * Optional callbacks with empty default bodies, so implementers override only the events they
 * need.
 */
package app.ads

interface StatsListener {
    fun onToggle(enabled: Boolean) {}
    fun onTimer(time: String) {}
    fun onTraffic(upload: String, download: String) {}
    fun onReset() {}
}
