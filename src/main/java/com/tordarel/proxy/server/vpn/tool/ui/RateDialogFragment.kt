/*
 * Shows the rating layout as a dialog with a transparent window that can be dismissed by touching
 * outside. The submit button opens the store through openGooglePlay and then dismisses, while the
 * close button only dismisses.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ads.openGooglePlay
import com.tordarel.proxy.server.vpn.tool.databinding.DialogRateBinding

class RateDialogFragment : DialogFragment() {

    private lateinit var mBinding: DialogRateBinding
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the submit handler, which passes it to openGooglePlay.
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // The non-null assertions rely on the fragment being shown as a dialog, because
        // onCreateDialog has then already run before onCreateView.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        mBinding = DialogRateBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnSubmit.setOnClickListener {
            // The dialog closes after the store is opened, whichever result openGooglePlay has.
            openGooglePlay(mContext)
            dismiss()
        }
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Takes no arguments and sets none, so the fragment carries no state to restore.
         */
        fun newInstance() = RateDialogFragment().apply {
        }
    }
}
