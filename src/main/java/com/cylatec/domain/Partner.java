/*
 * Partners that authorization and link records refer to; one constant exists.
 */
package com.cylatec.domain;

public enum Partner {
    GEOZILLA
}
