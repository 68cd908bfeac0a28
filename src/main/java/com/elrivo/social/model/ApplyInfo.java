/*
 * Empty class with no fields, so it carries no data itself.
 */
package com.elrivo.social.model;

public class ApplyInfo {
}
