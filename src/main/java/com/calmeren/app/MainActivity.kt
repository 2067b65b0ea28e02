/*
 * Starts the app by loading a local catalogue and private preferences, then renders HbtApp inside
 * HbtTheme; a one-shot effect may later swap in a catalogue fetched on the IO dispatcher.
 */
package com.calmeren.app

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.calmeren.app.data.ApiClient
import com.calmeren.app.data.Catalog
import com.calmeren.app.data.Trip
import com.calmeren.app.ui.Acc
import com.calmeren.app.ui.AccountScreen
import com.calmeren.app.ui.Assistant
import com.calmeren.app.ui.AssistantScreen
import com.calmeren.app.ui.BookingScreen
import com.calmeren.app.ui.CatalogScreen
import com.calmeren.app.ui.HbtColors
import com.calmeren.app.ui.HbtTheme
import com.calmeren.app.ui.HomeScreen
import com.calmeren.app.ui.L10n
import com.calmeren.app.ui.TripDetailScreen
import com.calmeren.app.ui.hwPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = hwPrefs()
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

/*
 * Builds the app's single composable shell. A language value read from SharedPreferences drives
 * both the layout direction and every screen's text, and a NavHost maps string routes to screens.
 * Screens are handed callbacks that call the shared NavController, so every route string is built
 * here. The current back-stack route is observed to decide whether the bottom bar shows and which
 * item is selected, so the route strings in the NavHost and in the bar checks must stay in step.
 */

/** App shell: navigation host with a bottom bar, RTL layout and persisted language. */
@Composable
fun HbtApp(trips: List<Trip>, prefs: SharedPreferences) {
    // The stored "lang" is read only when this state is first remembered, and "en" covers both a
    // missing key and a null stored value. Later changes go through setLang rather than a re-read.
    var lang by remember { mutableStateOf(prefs.getString("lang", "en") ?: "en") }

    // Sets the state first so the UI recomposes in the new language at once, then persists it.
    // apply() writes asynchronously, so the call does not block composition.
    fun setLang(l: String) {
        lang = l
        prefs.edit().putString("lang", l).apply()
    }

    val nav = rememberNavController()
    // Observing the entry as state makes each navigation recompose this function. The route is the
    // destination's pattern, not the filled path: after navigating to "catalog?cat=diving" it
    // reads "catalog?cat={cat}".
    val backStack by nav.currentBackStackEntryAsState()
    val route = backStack?.destination?.route
    val dir = if (L10n.isRtl(lang)) LayoutDirection.Rtl else LayoutDirection.Ltr

    // Wrapping the whole column makes both the screens and the bottom bar flip for right-to-left
    // languages.
    CompositionLocalProvider(LocalLayoutDirection provides dir) {
        Column(modifier = Modifier.fillMaxSize().background(HbtColors.Sand)) {
            // weight(1f) gives the NavHost all the height the bar leaves free, so the bar sits at
            // the bottom whenever it is shown.
            Box(modifier = Modifier.weight(1f)) {
                NavHost(navController = nav, startDestination = "home") {
                    composable("home") {
                        HomeScreen(
                            lang = lang,
                            trips = trips,
                            onLang = { setLang(it) },
                            onTrip = { nav.navigate("trip/${it.id}") },
                            onAllTrips = { nav.navigate("catalog") },
                            onCategory = { cat -> nav.navigate("catalog?cat=$cat") },
                        )
                    }
                    // The optional query argument lets one destination serve both plain "catalog"
                    // and "catalog?cat=X". Without a query, initialCategory is null.
                    composable(
                        "catalog?cat={cat}",
                        arguments = listOf(navArgument("cat") {
                            type = NavType.StringType
                            // Being nullable with a null default is what lets a
                            // navigate("catalog") call match this pattern with no value supplied.
                            nullable = true
                            defaultValue = null
                        }),
                    ) { entry ->
                        CatalogScreen(
                            lang = lang,
                            trips = trips,
                            initialCategory = entry.arguments?.getString("cat"),
                            null,
                            onTripClick = { nav.navigate("trip/${it.id}") },
                            onBack = { nav.popBackStack() },
                        )
                    }
                    composable("assistant") {
                        AssistantScreen(
                            lang = lang,
                            trips = trips,
                            onBack = { nav.popBackStack() },
                            onTrip = { nav.navigate("trip/${it.id}") },
                        )
                    }
                    composable("account") {
                        AccountScreen(
                            lang = lang,
                            trips = trips,
                            onTrip = { nav.navigate("trip/${it.id}") },
                            onBrowse = { nav.navigate("catalog") },
                        )
                    }
                    // Finds the trip whose id equals the path segment. If none matches, this entry
                    // pops itself instead of rendering anything.
                    composable("trip/{id}") { entry ->
                        val id = entry.arguments?.getString("id")
                        trips.firstOrNull { it.id == id }
                            ?.let { TripDetailScreen(it, lang, { nav.popBackStack() }, { nav.navigate("book/${it.id}") }) }
                            ?: nav.popBackStack()
                    }
                    // Same lookup as the detail route. The last callback pushes "account" on top
                    // of the booking entry rather than replacing it.
                    composable("book/{id}") { entry ->
                        val id = entry.arguments?.getString("id")
                        trips.firstOrNull { it.id == id }
                            ?.let { BookingScreen(it, lang, { nav.popBackStack() }, { nav.navigate("account") }) }
                            ?: nav.popBackStack()
                    }
                }
            }

            // Bottom navigation, shown only on the top-level routes.
            val showNav = route == "home" || route == "account" ||
                route == "assistant" || route?.startsWith("catalog") == true
            if (showNav) {
                NavigationBar(containerColor = Color.White, tonalElevation = 3.dp) {
                    // Pops up to and including the existing home entry before navigating, so
                    // tapping Home leaves one fresh home entry instead of stacking another copy.
                    NavigationBarItem(selected = route == "home",
                        onClick = { nav.navigate("home") { popUpTo("home") { inclusive = true } } },
                        icon = {},
                        label = { Text(L10n.t(lang, "home"), style = MaterialTheme.typography.labelSmall) })
                    // A prefix match is needed because the observed route is the pattern
                    // "catalog?cat={cat}", never "catalog". This and the remaining items push a
                    // new entry on every tap.
                    NavigationBarItem(selected = route?.startsWith("catalog") == true, onClick = { nav.navigate("catalog") },
                        icon = {},
                        label = { Text(L10n.t(lang, "trips"), style = MaterialTheme.typography.labelSmall) })
                    NavigationBarItem(selected = route == "assistant", onClick = { nav.navigate("assistant") },
                        icon = {},
                        label = { Text(Assistant.label(lang), style = MaterialTheme.typography.labelSmall) })
                    NavigationBarItem(selected = route == "account", onClick = { nav.navigate("account") },
                        icon = {},
                        label = { Text(Acc.t(lang, "account"), style = MaterialTheme.typography.labelSmall) })
                }
            }
        }
    }
}
