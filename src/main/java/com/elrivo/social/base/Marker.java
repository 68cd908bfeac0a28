/*
 * Declares no members; implementing it only tags a type.
 */
package com.elrivo.social.base;

public interface Marker {

}
