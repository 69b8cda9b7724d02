package com.cylatec.domain;

/**
 * A registered mobile user, as POST /users returns it (with password and secret) and as
 * GET /tags/{id}/users lists it.
 */
public class User {
    private long id;
    private String password;
    private String secret;
    private String alias;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }

    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
}
