/*
 * Lets Moshi read and write fields declared as HashMap or LinkedHashMap, not only as Map. The
 * factory picks declared types whose raw class matches and that carry no annotations. It then
 * wraps Moshi's own Map adapter for the same type arguments. The parsed map is copied into the
 * concrete class by the create function.
 */
package com.taltanix.sdk.base.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

/** Reads and writes a declared HashMap through Moshi's map adapter. */
class HashMapJsonAdapter(
    private val mapAdapter: JsonAdapter<Map<Any?, Any?>>,
    private val create: (Map<Any?, Any?>) -> MutableMap<Any?, Any?>
) : JsonAdapter<MutableMap<Any?, Any?>>() {

    /**
     * Parses into whatever Map Moshi builds, then copies it through create into the declared
     * class.
     */
    override fun fromJson(reader: JsonReader): MutableMap<Any?, Any?>? = mapAdapter.fromJson(reader)?.let(create)

    /**
     * Writing needs no conversion, since every MutableMap is a Map.
     */
    override fun toJson(writer: JsonWriter, value: MutableMap<Any?, Any?>?) = mapAdapter.toJson(writer, value)

    companion object {
        @JvmField
        val FACTORY: JsonAdapter.Factory = factory(HashMap::class.java) { HashMap(it) }

        /** A factory for the map class [rawType], which [create] makes from the parsed map. */
        fun factory(rawType: Class<*>, create: (Map<Any?, Any?>) -> MutableMap<Any?, Any?>) =
            JsonAdapter.Factory { type, annotations, moshi ->
                if (annotations.isNotEmpty() || Types.getRawType(type) != rawType) return@Factory null
                // A raw HashMap with no type arguments is read as Map<Any, Any>; HashMap<String,
                // Int> gives an adapter for Map<String, Int>.
                val args = (type as? ParameterizedType)?.actualTypeArguments ?: arrayOf(Any::class.java, Any::class.java)
                // nullSafe makes a JSON null read and write as null, instead of reaching the Map
                // adapter.
                HashMapJsonAdapter(moshi.adapter(Types.newParameterizedType(Map::class.java, *args)), create).nullSafe()
            }
    }
}
