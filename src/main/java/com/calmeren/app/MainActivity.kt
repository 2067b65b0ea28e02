/*
 * Starts the app by loading a local catalogue and private preferences, then renders HbtApp inside
 * HbtTheme; a one-shot effect may later swap in a catalogue fetched on the IO dispatcher.
 */
package com.calmeren.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calmeren.app.data.ApiClient
import com.calmeren.app.data.Catalog
import com.calmeren.app.ui.HbtTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("hbt", MODE_PRIVATE)
        val local = Catalog.load(this)
        setContent {
            // The live catalogue is fetched once the UI is up; the locally loaded
            // catalogue is shown until it lands and stays if the fetch yields nothing.
            var trips by remember { mutableStateOf(local) }
            // Keyed on Unit, so the fetch runs when this composition starts and is not repeated on
            // recomposition.
            LaunchedEffect(Unit) {
                val base = ApiClient.baseUrl(this@MainActivity)
                // A blank base URL skips all network work.
                if (base.isBlank()) return@LaunchedEffect
                val live = withContext(Dispatchers.IO) {
                    // Live prices are merged into the local catalogue only when the full fetch
                    // returns null.
                    ApiClient.fetchAll(base) ?: ApiClient.mergeLivePrices(base, local)
                }
                if (live != null) trips = live
            }
            HbtTheme { HbtApp(trips, prefs) }
        }
    }
}
