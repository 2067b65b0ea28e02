/*
 * Builds one fixed light Material 3 colour scheme from HbtColors and a custom type scale, and
 * HbtTheme applies both to its content. There is no dark or dynamic variant, so the same values
 * apply under any system setting.
 */
package com.calmeren.app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Roles not set here keep the lightColorScheme defaults.
 */
private val scheme = lightColorScheme(
    primary = HbtColors.Ocean,
    onPrimary = Color.White,
    secondary = HbtColors.Turquoise,
    onSecondary = Color.White,
    tertiary = HbtColors.Gold,
    background = HbtColors.Sand,
    onBackground = HbtColors.Ink,
    surface = Color.White,
    onSurface = HbtColors.Ink,
    surfaceVariant = Color(0xFFE7EEF1),
    onSurfaceVariant = HbtColors.Muted,
    error = HbtColors.Danger,
)

// System serif for display and headline styles.
private val Display = FontFamily.Serif

/**
 * Only these styles are overridden and the rest keep Material defaults. Serif is used only for the
 * display and headline styles, so titleSmall or bodySmall, for example, keep the default family.
 */
private val typo = Typography(
    displaySmall = TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = Display, letterSpacing = 0.sp),
    headlineMedium = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = Display),
    headlineSmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Display),
    titleLarge = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    titleMedium = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
    bodyLarge = TextStyle(fontSize = 15.sp, lineHeight = 22.sp),
    bodyMedium = TextStyle(fontSize = 13.5.sp, lineHeight = 20.sp),
    labelLarge = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.2.sp),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.3.sp),
)

/**
 * Composables inside content read these values through MaterialTheme.colorScheme and
 * MaterialTheme.typography.
 */
@Composable
fun HbtTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = scheme, typography = typo, content = content)
}
