/*
 * The three screens of the flow, in order: form, categories, channels.
 */
package com.qualelor.tv.ui.xtream

enum class XtreamStep {
    FORM,
    CATEGORIES,
    CHANNELS,
}
