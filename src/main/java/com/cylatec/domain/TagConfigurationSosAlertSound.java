/*
 * Wraps the SOS alert sound setting as one public boolean field.
 */
package com.cylatec.domain;

public class TagConfigurationSosAlertSound {
    public boolean sosAlertSoundEnabled;
}
