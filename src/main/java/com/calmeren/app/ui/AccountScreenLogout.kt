/*
 * Signs the user out: it calls LocalAuth.logout first and then sets the shared account state to
 * null, so any Compose code reading that state sees no account.
 */
package com.calmeren.app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.calmeren.app.data.LocalAuth

private class AccountScreenLogout(
    private val context: Context,
    private val accountState: MutableState<LocalAuth.Account?>
) : () -> Unit {
    override fun invoke() {
            LocalAuth.logout(context); accountState.value = null
        }
}
