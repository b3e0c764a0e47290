// Stand-in for the VPN engine's traffic report: the current upload and download rates in bytes per second.
package com.github.shadowsocks.aidl

class TrafficStats(private val txRate: Long, private val rxRate: Long) {
    /** Upload rate, bytes per second. */
    fun FppF2p2(): Long = txRate

    /** Download rate, bytes per second. */
    fun FppF2FF(): Long = rxRate
}
