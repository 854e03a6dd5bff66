/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served by any public
 * registry. It keeps only the members this SDK calls: init succeeds, a load with a code id delivers
 * a plain placeholder ad on the main thread, and a load without one reports an error.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationBaseManager {
    private final String slotId;
    private boolean destroyed;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return destroyed ? null : new MediationAdEcpmInfo(slotId);
    }

    public void destroy() {
        destroyed = true;
    }
}
