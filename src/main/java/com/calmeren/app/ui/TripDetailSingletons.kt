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

/**
 * The composable LazyItemScope lambda that bottomSpacer wraps: the list's last item, room below the
 * final entry so that it is not hidden behind the Book now bar. composableLambdaInstance needs a
 * function of exactly three parameters (scope, Composer, changed); a composable lambda value is
 * wrapped by the Compose compiler into one of many arities, so this object is that function and
 * hands each call on to the wrapped lambda.
 */
internal object TripDetailBottomSpacer : (LazyItemScope, Composer, Int) -> Unit {
    private val spacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        spacer.erased<(LazyItemScope, Composer, Int) -> Unit>()(scope, composer, changed)
}

// A cast that the compiler does not check against a function arity.
@Suppress("UNCHECKED_CAST")
private fun <T> Any.erased(): T = this as T

// Shared composable lambda for a lazy list item on the trip detail screen
object TripDetailSingletons {
    /**
     * composableLambdaInstance returns a general composable lambda, which is invoked here with a
     * LazyItemScope, Composer and Int. No cast: a cast to a function type is checked against the
     * lambda's first arity (two) and fails, so the result is typed Any? as the lambda gives it.
     */
    internal val bottomSpacer: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(-1737922725, false, TripDetailBottomSpacer)
}
