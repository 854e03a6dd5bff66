package callbacks

/** A module that takes payments. */
interface PayableCallback {
    val isPay: Boolean
}
