/*
 * Function object that creates a fresh MutableStateFlow starting at null on each call.
 */
package com.misano.lib.ktx.lazy

import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyStateFlowFactory : (() -> MutableStateFlow<*>) {

    override fun invoke(): MutableStateFlow<*> {
        return MutableStateFlow(null as Any?)
    }
}
