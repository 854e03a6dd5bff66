/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served by any public
 * registry. It keeps only the members this SDK calls: init succeeds, a load with a code id delivers
 * a plain placeholder ad on the main thread, and a load without one reports an error.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation layer behind a loaded ad; the splash destroys it with its activity. */
public final class MediationBaseManager {
    public void destroy() {
    }
}
