package app.ads

import com.tordarel.proxy.server.vpn.tool.datas.ServerData
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

/**
 * Holds the server list and the selection state in process-wide singleton fields. A server is
 * first staged in selectedServer, either by selectServer or by a random pick in getActiveServer.
 * commitSelection then moves it to currentServer and marks a manual switch, while applySelection
 * does the same but marks an automatic switch. clearSelection drops the current server and
 * notifies VCHelper.
 */
object ServerSelector {

    private var serverList: List<ServerData> = emptyList()
    private var selectedServer: ServerData? = null
    private var currentServer: ServerData? = null
    private var autoSwitched = false
    private var manualSwitched = false
    private var serverOverridden: Boolean = false

    fun setServerList(list: List<ServerData>) {
        serverList = list
    }

    fun commitSelection() {
        currentServer = selectedServer
        selectedServer = null
        autoSwitched = false
        manualSwitched = true
    }

    fun selectServer(server: ServerData) {
        serverOverridden = true
        selectedServer = server
    }

    fun applySelection() {
        currentServer = selectedServer
        selectedServer = null
        autoSwitched = true
        manualSwitched = false
    }

    fun clearSelection() {
        currentServer = null
        autoSwitched = false
        manualSwitched = false
        VCHelper.refreshServerState()
    }

    fun isServerOverridden(): Boolean {
        return serverOverridden
    }

    fun getActiveServer(): ServerData? {
        // While the override flag is set, only the staged server is returned, with no fallback to
        // currentServer or a random pick; the flag is cleared only through setServerOverridden.
        if (serverOverridden) return selectedServer

        // falls back to a random server when nothing has been chosen yet
        if (currentServer == null && selectedServer == null && serverList.isNotEmpty()) {
            // The pick is stored in selectedServer, so later calls return the same server until it
            // is committed or replaced.
            selectedServer = serverList.random()
        }

        return currentServer ?: selectedServer
    }

    fun getSelectedServer(): ServerData? {
        return selectedServer
    }

    fun getServerList(): List<ServerData> {
        return serverList
    }

    fun isManualSwitched(): Boolean {
        return manualSwitched
    }

    fun isAutoSwitched(): Boolean {
        return autoSwitched
    }

    fun isSwitched(): Boolean {
        return manualSwitched || autoSwitched
    }

    fun setServerOverridden(overridden: Boolean) {
        serverOverridden = overridden
    }
}
