/*
 * Provides the logout button's row content, with the "logout" key passed through the given
 * translate function.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class AccountScreenLogoutLabel(
    private val translate: (String) -> String
) {
    @Composable
    fun RowScope.Content() {
            Text(translate("logout"))
        }
}
