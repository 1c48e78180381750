/*
 * Two-value selector that separates movie content from TV content.
 */
package com.qualelor.tv.ui.movies

enum class MediaTab { MOVIES, TV }
