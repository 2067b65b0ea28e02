/*
 * Holds the fixed brand colours as shared Color values that Theme.kt maps into Material colour
 * roles.
 */
package com.calmeren.app.ui

import androidx.compose.ui.graphics.Color

/** Central brand palette. */
object HbtColors {
    /**
     * Each literal is 0xAARRGGBB, and the leading FF makes every colour fully opaque.
     */
    val Ocean = Color(0xFF083D51)        // deep blue
    val OceanDeep = Color(0xFF052A38)
    val Turquoise = Color(0xFF12A5B8)    // crystal turquoise
    val TurquoiseLight = Color(0xFF7FD8E0)
    val Gold = Color(0xFFC9A227)         // gold
    val Sand = Color(0xFFF6F2E9)         // cream
    val Ink = Color(0xFF10232B)
    val Muted = Color(0xFF5D7480)
    val CardBg = Color(0xFFFFFFFF)
    val Success = Color(0xFF1E7A5A)
    val Blue = Color(0xFF1565C0)
    val Water = Color(0xFF0E6E8C)
    val Danger = Color(0xFFB3261E)
}
