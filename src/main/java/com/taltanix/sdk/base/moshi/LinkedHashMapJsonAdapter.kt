package com.taltanix.sdk.base.moshi

/** Reads and writes a declared LinkedHashMap through Moshi's map adapter, keeping the order. */
object LinkedHashMapJsonAdapter {
    @JvmField
    val FACTORY = HashMapJsonAdapter.factory(LinkedHashMap::class.java) { LinkedHashMap(it) }
}
