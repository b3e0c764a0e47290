// Stand-in for the Firebase Remote Config settings: only the minimum fetch interval (seconds).
package remoteconfig

class RemoteConfigSettings(val fetchInterval: Long) {
    class Builder {
        var fetchInterval: Long = 0

        fun build() = RemoteConfigSettings(fetchInterval)
    }
}
