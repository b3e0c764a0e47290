package com.tordarel.proxy.server.vpn.tool.gad

import android.app.Activity
import android.view.ViewGroup

/**
 * Implementers supply the loader; the ad methods are optional hooks that default to doing nothing.
 */
interface AdLoaderOwner<T> {
    val loader: BaseLoader<T>

    // The default implementations do nothing; implementers override what their ad type supports.
    fun showAd(ad: T, activity: Activity, callback: () -> Unit) {
    }

    fun attachBanner(ad: T, parent: ViewGroup, isSmall: Boolean) {
    }

    fun showRewardedAd(
        ad: T,
        activity: Activity,
        failCallback: (Boolean) -> Unit,
        successCallback: () -> Unit
    ) {
    }
}
