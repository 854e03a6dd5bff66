package com.taltanix.sdk.design.callbacks.inter;

import androidx.annotation.Keep;

/**
 * 引擎生命周期接口
 */
@Keep
public interface IEngineLifecycle {

}
