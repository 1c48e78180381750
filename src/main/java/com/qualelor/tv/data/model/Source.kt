/*
 * Pairs a source slug with its count and maps the slug to a display label and a drawable; both
 * getters recompute on every access.
 */
package com.qualelor.tv.data.model

import com.qualelor.tv.R

data class Source(
    val slug: String,
    val count: Int
) {
    /**
     * Unknown slugs are shown unchanged, so a slug such as "xyz" displays as "xyz".
     */
    val displayName: String get() = when (slug) {
        "iptv-org"            -> "IPTV-Org"
        "france"              -> "France"
        "afrique"             -> "Afrique"
        "skym3u"              -> "Sky"
        "sports"              -> "Sports"
        "free-tv"             -> "Free TV"
        "fast"                -> "FAST TV"
        "k98v"                -> "K-Stream"
        "curated"             -> "Chaînes Officielles"
        "iptv-org-categories" -> "IPTV-Org Catégories"
        else                  -> slug
    }

    /**
     * Several slugs share ic_card_globe; "skym3u", "free-tv" and "k98v" have no case here and fall
     * through to ic_card_tv.
     */
    val iconRes: Int get() = when (slug) {
        "iptv-org"            -> R.drawable.ic_card_globe
        "france"              -> R.drawable.ic_card_tv
        "afrique"             -> R.drawable.ic_card_globe
        "sports"              -> R.drawable.ic_card_sport
        "fast"                -> R.drawable.ic_card_fast_tv
        "curated"             -> R.drawable.ic_card_official
        "iptv-org-categories" -> R.drawable.ic_card_globe
        else                  -> R.drawable.ic_card_tv
    }
}
