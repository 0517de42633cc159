/*
 * Orders items by HomeModel priority, lowest first; any item that is not a HomeModel makes the
 * cast throw.
 */
package com.lanribex.fragments

import com.lanribex.models.fantasyhomeKt.HomeModel

class HomeModelComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as HomeModel).priority, (o2 as HomeModel).priority)
    }
}
