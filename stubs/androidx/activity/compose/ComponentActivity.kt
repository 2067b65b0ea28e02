/*
 * Stand-in for androidx.activity.compose.setContent (Google Maven is unreachable): it provides the
 * activity as LocalContext, LocalLifecycleOwner and LocalViewModelStoreOwner, as Android does.
 */
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Where an Activity's composed content goes. Android attaches it to the window; here a host is
 * installed: a test installs one that hands it to its compose test rule, a desktop run one that
 * opens a window. Without a host the content is only kept on [ContentHost.last].
 */
fun interface ContentHost {
    fun show(activity: ComponentActivity, content: @Composable () -> Unit)

    companion object {
        @JvmStatic var current: ContentHost? = null
        /** The last activity and its content wrapped with LocalContext, for inspection. */
        @JvmStatic var last: Pair<ComponentActivity, @Composable () -> Unit>? = null
    }
}

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val activity = this
    val wrapped: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
        ) { content() }
    }
    ContentHost.last = activity to wrapped
    ContentHost.current?.show(activity, wrapped)
}
