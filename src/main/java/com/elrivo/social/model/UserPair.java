/*
 * Type with no members; an instance carries no data beyond its class.
 */
package com.elrivo.social.model;

public class UserPair {
}
