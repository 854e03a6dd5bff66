/*
 * Reports through one method whether the float window is enabled.
 */
package com.taltanix.sdk.design.callbacks.inter;

import androidx.annotation.Keep;

@Keep
public interface ITaltanix {

    boolean floatWindowEnable();

}
