/*
 * Draws the signed-in profile block as one lazy-list item: the account's name and handle on an
 * ocean-coloured panel, with a logout button below them. The button repeats the standalone logout
 * action. It clears the login through LocalAuth and then nulls accountState, so every reader of
 * that state sees no account. The text comes from the fields of the Account it was built with, and
 * the button label goes through translate.
 */
package com.calmeren.app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calmeren.app.data.LocalAuth

private class AccountScreenProfileItem(
    private val me: LocalAuth.Account,
    private val context: Context,
    private val accountState: MutableState<LocalAuth.Account?>,
    private val translate: (String) -> String
) {
    @Composable
    fun LazyItemScope.Content() {
            // The background comes before the padding in the modifier chain, so the ocean colour
            // also fills the 20 dp inset around the text.
            Column(
                modifier = Modifier.fillMaxWidth().background(HbtColors.Ocean).padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(me.name, color = Color.White, style = MaterialTheme.typography.headlineMedium)
                // The handle uses white at 80% opacity so it reads as secondary to the name above
                // it.
                Text(me.handle, color = Color.White.copy(.8f), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(10.dp))
                // The order matters here: the stored login is cleared before the state is set to
                // null, so no reader of the null state can still find a saved login.
                OutlinedButton(
                    onClick = {
                        LocalAuth.logout(context); accountState.value = null
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White)
                ) { Text(translate("logout")) }
            }
        }
}
