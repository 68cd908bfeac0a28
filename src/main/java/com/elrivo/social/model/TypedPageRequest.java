/*
 * Subclass of BaseRequest that adds no members of its own.
 */
package com.elrivo.social.model;

public class TypedPageRequest extends BaseRequest {
}
