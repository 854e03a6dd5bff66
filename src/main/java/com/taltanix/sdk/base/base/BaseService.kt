/*
 * Base for services that cannot be bound: onBind always returns null.
 */
package com.taltanix.sdk.base.base

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class BaseService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
