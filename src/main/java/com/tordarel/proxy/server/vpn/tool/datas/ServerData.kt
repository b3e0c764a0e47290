/*
 * Builds a shadowsocks Profile from this server entry and stores it through ProfileManager.
 */
package com.tordarel.proxy.server.vpn.tool.datas

import app.ads.ifNullOrEmpty
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import java.util.UUID
import kotlin.random.Random

class ServerData {
    var uuid: String = UUID.randomUUID().toString()
    var name: String = ""
    var ip: String = ""
    private var pwd: String? = null
    private var portMin: Int? = null
    private var portMax: Int? = null
    private var method: String? = null

    fun profile(): Profile {
        val p = Profile().apply {
            host = ip
            name = this@ServerData.name
            // The random port in 6911..6914 is used when either bound is missing or min is not
            // below max. For example, min 8000 and max 8000 take this branch.
            remotePort = if (portMax == null || portMin == null || portMin!! >= portMax!!) {
                (6911..6914).random(Random)
            } else {
                (portMin!!..portMax!!).random(Random)
            }
            password = pwd.ifNullOrEmpty("PASSWORD_PLACEHOLDER")
            method = this@ServerData.method.ifNullOrEmpty("chacha20-ietf-poly1305")
        }
        // When there is a current profile, its main part's feature settings are copied onto the
        // new profile before createProfile stores it.
        Core.currentProfile?.main?.copyFeatureSettingsTo(p)
        return ProfileManager.createProfile(p)
    }

}
