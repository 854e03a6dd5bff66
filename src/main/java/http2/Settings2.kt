/*
 * Keeps a table of ten Int settings in which a bitmask records which ids were assigned, so a
 * stored zero differs from an unset id. Values come in through set or merge and go out through
 * getValue or the typed getters, which substitute defaults for unset ids.
 */
package http2

/**
 * Holds up to ten setting values by id. A bit per id in [presentFlags] records which values
 * have been set; getters fall back to a default when their value is absent.
 */
class Settings2 {
    private var presentFlags: Int = 0
    private val values = IntArray(10)

    /** Stores [value] for [id]; ids outside the table are ignored. */
    fun set(id: Int, value: Int): Settings2 {
        if (id < 0 || id >= values.size) return this
        // Bit id of presentFlags marks the id as present; for example, id 7 sets 0x80.
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
        return this
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    /**
     * Unlike set, this does no range check, so an id outside 0..9 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getValue(id: Int): Int = values[id]

    fun size(): Int = Integer.bitCount(presentFlags)

    /**
     * Each getter's mask equals 1 shl the index it reads: 0x2 for values[1], 0x80 for values[7],
     * 0x10 for values[4] and 0x20 for values[5].
     */
    val headerTableSize: Int
        get() = if (presentFlags and 0x2 != 0) values[1] else -1

    val initialWindowSize: Int
        get() = if (presentFlags and 0x80 != 0) values[7] else 65535

    val maxConcurrentStreams: Int
        get() = if (presentFlags and 0x10 != 0) values[4] else Int.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (presentFlags and 0x20 != 0) {
            values[5]
        } else {
            defaultValue
        }
    }

    /** Copies every value that is set in [other] into this instance. */
    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (!other.isSet(i)) continue
            set(i, other.getValue(i))
        }
    }

    companion object
}
