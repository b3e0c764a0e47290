// Stand-in for the VPN engine's traffic report: the current upload and download rates in bytes per second.
package com.github.shadowsocks.aidl

/** [txRate] is the upload rate, [rxRate] the download rate. */
class TrafficStats(val txRate: Long, val rxRate: Long)
