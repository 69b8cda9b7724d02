/*
 * Serializable partner authorization: its id, whether it was granted, and a login URL.
 */
package com.cylatec.domain;

import java.io.Serializable;

public class PartnerAuthorization implements Serializable {
    public Partner partner;
    public long authId;
    public boolean authorized;
    public String loginUrl;
}
