package com.tordarel.proxy.server.vpn.tool.ui

import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.gad.InLoader

/**
 * The phases of a process page. Each phase shows the interstitial of its own loader, the one the
 * flows preload for it; NONE drives no flow.
 */
enum class ProcessState {
    NONE, ConnectScan, Connect, DisconnectScan, Disconnect, SpeedScan, Speed, VipScan, Vip;

    val loader: InLoader
        get() = when (this) {
            NONE, ConnectScan, DisconnectScan -> GadHelper.bScanLoader
            Connect, Disconnect -> GadHelper.bConnectLoader
            SpeedScan -> GadHelper.bSpeedScanLoader
            Speed -> GadHelper.bSpeedLoader
            VipScan -> GadHelper.bVipScanLoader
            Vip -> GadHelper.bVipLoader
        }
}
