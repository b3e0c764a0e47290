package com.tordarel.proxy.server.vpn.tool.ui

import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityWebBinding

/**
 * The privacy policy page of the drawer; the URL is a setting.
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.web.loadUrl(getString(R.string.policy_url))
    }
}
