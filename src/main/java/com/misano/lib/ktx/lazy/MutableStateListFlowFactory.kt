/*
 * Each call creates a new MutableStateFlow whose initial value is the same captured list instance.
 */
package com.misano.lib.ktx.lazy

import kotlinx.coroutines.flow.MutableStateFlow

private class MutableStateListFlowFactory(
    private val value: List<*>
) : (() -> MutableStateFlow<*>) {

    override fun invoke(): MutableStateFlow<*> {
        return MutableStateFlow(value)
    }
}
