/*
 * Request carrying one image URL string, set in the constructor.
 */
package com.elrivo.social.model;

public class UploadRequest extends BaseRequest {
    private String imgUrl;

    public UploadRequest(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
