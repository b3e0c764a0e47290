// Stand-in for the VPN engine's server profile: only the connection fields.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = null
    var host = ""
    var remotePort = 0
    var password = ""
    var method = ""

    /** Feature settings are everything but the connection fields; this profile has none, so nothing is copied. */
    fun copyFeatureSettingsTo(profile: Profile) {}
}
