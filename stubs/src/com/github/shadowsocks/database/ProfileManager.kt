// Stand-in for the VPN engine's profile store: profiles kept in memory by id.
package com.github.shadowsocks.database

object ProfileManager {
    class ExpandedProfile(val main: Profile)

    private val profiles = HashMap<Long, Profile>()
    private var nextId = 1L

    /** Gives the profile the next id and keeps it. */
    @Synchronized fun createProfile(profile: Profile): Profile {
        profile.id = nextId++
        profiles[profile.id] = profile
        return profile
    }

    /** Replaces the kept profile that has this id. */
    @Synchronized fun updateProfile(profile: Profile) {
        require(profile.id in profiles) { "no profile with id ${profile.id}" }
        profiles[profile.id] = profile
    }

    @Synchronized fun getProfile(id: Long): Profile? = profiles[id]
}
