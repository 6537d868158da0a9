// Stand-in for bignerdranch expandablerecyclerview: a parent row whose children the adapter shows when it is expanded.
package com.bignerdranch.expandablerecyclerview.model

interface Parent<C> {
    fun getChildList(): List<C>

    /** Expansion state a parent gets when the adapter first sees it. */
    val isInitiallyExpanded: Boolean
}
