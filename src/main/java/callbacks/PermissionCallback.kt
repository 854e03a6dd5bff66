package callbacks

/** A module that asks for runtime permissions. */
interface PermissionCallback {
    val isPermission: Boolean
}
