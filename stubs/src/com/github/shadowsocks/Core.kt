// Stand-in for the VPN engine's entry point: the current profile and start/stop/reload of the service.
package com.github.shadowsocks

import com.github.shadowsocks.bg.Engine
import com.github.shadowsocks.database.ProfileManager

object Core {
    @Volatile private var currentId = 0L

    /** The current profile: the one last switched to, if it still exists. */
    val currentProfile: ProfileManager.ExpandedProfile? get() = ProfileManager.getProfile(currentId)?.let { ProfileManager.ExpandedProfile(it) }

    fun switchProfile(id: Long) { currentId = id }

    fun startService() = Engine.start()

    fun stopService() = Engine.stop()

    fun reloadService() = Engine.reload()
}
