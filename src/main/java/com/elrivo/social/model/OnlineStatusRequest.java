/*
 * Has no fields, so BaseRequest.toString produces an empty JSON object.
 */
package com.elrivo.social.model;

public class OnlineStatusRequest extends BaseRequest {
}
