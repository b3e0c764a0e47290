// Stand-in for the VPN engine's service interface handed to a connection once it is bound.
package com.github.shadowsocks.aidl

import com.github.shadowsocks.bg.BaseService

interface IShadowsocksService {
    val state: BaseService.State
}
