/*
 * Empty type that bounds the view parameter of LoadCallback.
 */
package com.elrivo.social.base;

public interface LoadResult {

}
