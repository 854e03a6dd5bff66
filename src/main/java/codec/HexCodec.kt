package codec

object HexCodec {
    /** The bytes that a hex string spells, two digits a byte. */
    @JvmStatic
    fun toBytes(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd hex length" }
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
