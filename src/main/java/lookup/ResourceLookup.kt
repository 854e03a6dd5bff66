package lookup

import android.content.res.Resources
import android.view.View

object ResourceLookup {
    /** The id of resource [name] of [type] in [view]'s package, 0 when there is none. */
    @JvmStatic
    fun getIdentifier(view: View, res: Resources, name: String, type: String): Int =
        res.getIdentifier(name, type, view.context.packageName)
}
