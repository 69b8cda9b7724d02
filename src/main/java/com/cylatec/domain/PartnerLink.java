/*
 * Serializable record tying a user and a tag to a partner.
 */
package com.cylatec.domain;

import java.io.Serializable;

public class PartnerLink implements Serializable {
    public Partner partner;
    public long userId;
    public long tagId;
    public boolean unique;
}
