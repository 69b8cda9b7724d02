/*
 * Lists the operating modes a tag can be in.
 */
package com.cylatec.domain;

public class TagMode {

    public enum Mode {
        POLLING, RX, SOS_ONLY, CONSTANT_ALERT, ON_DEMAND_TRACKING
    }

}
