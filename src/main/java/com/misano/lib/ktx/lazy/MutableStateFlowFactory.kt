/*
 * Each call creates a new MutableStateFlow starting at the same captured value.
 */
package com.misano.lib.ktx.lazy

import kotlinx.coroutines.flow.MutableStateFlow

private class MutableStateFlowFactory(
    private val value: Any?
) : (() -> MutableStateFlow<*>) {

    override fun invoke(): MutableStateFlow<*> {
        return MutableStateFlow(value)
    }
}
