/*
 * Lists the servers from ServerSelector as checkable rows, checking the one whose uuid matches the
 * active server. Tapping a row selects that server and finishes the host activity.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.ServerSelector
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.databinding.ItemServerBinding

class ServerAdapter(private val activity: Activity) :
    RecyclerView.Adapter<ServerAdapter.ServerViewHolder>() {

    class ServerViewHolder(val binding: ItemServerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServerViewHolder {
        val binding =
            ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServerViewHolder(binding)
    }

    /**
     * Count and rows both read ServerSelector.getServerList() directly; the adapter keeps no copy of
     * its own.
     */
    override fun getItemCount(): Int = ServerSelector.getServerList().size

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val data = ServerSelector.getServerList()[position]
        holder.binding.text.text = data.name
        // With no active server the right side is null, so no row with a non-null uuid is checked.
        holder.binding.text.isChecked = (data.uuid == ServerSelector.getActiveServer()?.uuid)

        // Each bind sets a new listener that captures this row's data, replacing the listener from
        // any earlier bind of the recycled view.
        holder.binding.text.setOnThrottledClickListener {
            ServerSelector.selectServer(data)
            activity.finish()
        }
    }
}
