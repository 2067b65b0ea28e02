/*
 * Holds one composable lambda for a lazy list item, built once in this object so every use on the
 * trip detail screen shares the same instance.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The list's last item: room below the final entry so it is not hidden behind the Book now bar.
internal val `ComposableSingletons$TripDetailScreenKt$1`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
}

// Shared composable lambda for a lazy list item on the trip detail screen
object `ComposableSingletons$TripDetailScreenKt` {
    /**
     * The cast is unchecked because composableLambdaInstance returns a general composable lambda,
     * which is invoked here with a LazyItemScope, Composer and Int.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1737922725, false, `ComposableSingletons$TripDetailScreenKt$1`) as Function3<LazyItemScope, Composer, Int, Unit>
}
