/*
 * Lists saved Xtream profiles, and each row has its own connect and delete buttons that pass the
 * profile to the owner's callbacks. setProfiles replaces the list and redraws it, and the meta
 * line shows the username next to a shortened host.
 */
package com.qualelor.tv.ui.xtream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import com.qualelor.tv.databinding.ItemXtreamProfileBinding
import java.net.URI

class XtreamProfileAdapter(
    private val onConnect: (XtreamProfileEntity) -> Unit,
    private val onDelete: (XtreamProfileEntity) -> Unit,
) : RecyclerView.Adapter<XtreamProfileAdapter.ViewHolder>() {

    private var profiles: List<XtreamProfileEntity> = emptyList()

    fun setProfiles(list: List<XtreamProfileEntity>) {
        profiles = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = profiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemXtreamProfileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onConnect, onDelete)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(profiles[position])
    }

    class ViewHolder(
        private val binding: ItemXtreamProfileBinding,
        private val onConnect: (XtreamProfileEntity) -> Unit,
        private val onDelete: (XtreamProfileEntity) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(profile: XtreamProfileEntity) {
            binding.profileName.text = profile.name
            // Shows "username · host name" when the host string parses as a URI with a server
            // part, such as a value with scheme and port. A bare name with no scheme has no parsed
            // host, so the full string is shown, and a string that URI rejects also falls back to
            // the raw value.
            binding.profileMeta.text = "${profile.username} · ${
                try {
                    URI(profile.host).host ?: profile.host
                } catch (_: Exception) { profile.host }
            }"

            // Both listeners are rebound on every bind, so a recycled row never acts on a profile
            // it no longer shows.
            binding.btnProfileConnect.setOnClickListener { onConnect(profile) }
            binding.btnProfileDelete.setOnClickListener { onDelete(profile) }
        }
    }
}
