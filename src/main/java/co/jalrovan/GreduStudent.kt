/*
 * Starts Fabric with the Crashlytics kit when the application is created, after the base class
 * setup.
 */
package co.jalrovan

import android.app.Application

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

class GreduStudent : Application(){
    override fun onCreate() {
        super.onCreate()
        Fabric.with(this, Crashlytics())
    }
}
