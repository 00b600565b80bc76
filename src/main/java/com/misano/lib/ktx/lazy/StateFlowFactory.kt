/*
 * Each call returns a read-only StateFlow view of the same captured MutableStateFlow, so all views
 * share its value.
 */
package com.misano.lib.ktx.lazy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private class StateFlowFactory(
    private val stateFlow: MutableStateFlow<*>
) : (() -> StateFlow<*>) {

    override fun invoke(): StateFlow<*> {
        return stateFlow.asStateFlow()
    }
}
