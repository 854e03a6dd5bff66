/*
 * Shares one Moshi instance for JSON conversion. Reading builds an anonymous TypeToken subclass so
 * generic types like List<Foo> reach Moshi intact, while writing looks up the adapter by the
 * erased class.
 */
package com.taltanix.sdk.base.model.api

import androidx.annotation.Keep
import com.taltanix.sdk.base.moshi.HashMapJsonAdapter
import com.taltanix.sdk.base.moshi.LinkedHashMapJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Keep
object MoshiHelper {

    /**
     * Factories registered with add are consulted before addLast ones, so the map adapters take
     * precedence over Kotlin reflection.
     */
    val moshi: Moshi =
        Moshi.Builder()
            .add(HashMapJsonAdapter.FACTORY)
            .add(LinkedHashMapJsonAdapter.FACTORY)
            // Moshi has no adapter of its own for Number (Role.ext): read as a double.
            .add(Number::class.java, object : JsonAdapter<Number>() {
                override fun fromJson(reader: JsonReader): Number = reader.nextDouble()
                override fun toJson(writer: JsonWriter, value: Number?) {
                    writer.value(value)
                }
            }.nullSafe())
            .addLast(KotlinJsonAdapterFactory())
            .build()

    @Throws(IOException::class)
    inline fun <reified T> fromJson(json: String): T? {
        return moshi.adapter<T>(object : TypeToken<T>() {}.type).fromJson(json)
    }

    // Captures the generic type argument of an anonymous subclass
    abstract class TypeToken<T> {
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    inline fun <reified T> getType(): Type {
        return object : TypeToken<T>() {}.type
    }

    inline fun <reified T : Any> toJson(obj: T): String {
        // Type arguments of T are dropped here, unlike in fromJson.
        return moshi.adapter(T::class.java).toJson(obj)
    }
}
