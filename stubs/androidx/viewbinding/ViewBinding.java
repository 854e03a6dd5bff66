/*
 * Stand-in for androidx.viewbinding.ViewBinding, which no registry reachable here serves: the
 * interface that generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
