// Stand-in for Crashlytics (not served; its service is gone): the kit handed to Fabric.with, which
// starts nothing.
package com.crashlytics.android;

public class Crashlytics {
}
