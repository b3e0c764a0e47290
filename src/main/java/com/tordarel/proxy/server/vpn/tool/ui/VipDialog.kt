/*
 * Dialog fragment with a watch button and a close button, made so those buttons are the only way
 * out. onCreateDialog turns off outside-touch and cancel and adds a back callback that consumes
 * the press. onCreateView makes the window background transparent and inflates the binding that
 * onViewCreated then wires. AdManager.clearFirstVip is called each time the view is created,
 * before any tap.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import app.ads.AdManager
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.databinding.DialogVipBinding

class VipDialog(private val onWatchCallback: () -> Unit = {}) : DialogFragment() {

    lateinit var binding: DialogVipBinding
    private var context: Context? = null

    companion object {
        fun newInstance(call: () -> Unit): VipDialog {
            return VipDialog(call)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdManager.clearFirstVip()
        // onWatchCallback runs before dismiss(), and the click is throttled so repeated taps do
        // not fire it twice.
        binding.btnWatch.setOnThrottledClickListener {
            onWatchCallback()
            dismiss()
        }
        // Close dismisses without calling onWatchCallback.
        binding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With both flags off, neither outside taps nor cancel close the dialog; the cast below
        // throws ClassCastException unless the base dialog is a ComponentDialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        (dialog as ComponentDialog).onBackPressedDispatcher
            .addCallback(this, BackPressCallback())
        return dialog
    }

    // Created enabled and registered with this fragment as owner, so it consumes every back press
    // while the fragment is active.
    class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //阻止了back
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needs the fragment shown as a dialog: the dialog exists before onCreateView in that
        // case, and the !! throws otherwise.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogVipBinding.inflate(inflater, container, false)
        return binding.root
    }

}
