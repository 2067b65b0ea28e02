/*
 * Holds one composable lambda for a lazy list item, built once in this object so every use on the
 * trip detail screen shares the same instance.
 */
package com.calmeren.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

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
