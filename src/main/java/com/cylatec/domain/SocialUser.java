package com.cylatec.domain;

/**
 * The social user of a tag (GET/POST /tags/{id}/socialuser). No code reads its fields.
 */
public class SocialUser {
}
