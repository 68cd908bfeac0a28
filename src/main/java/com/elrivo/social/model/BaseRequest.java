package com.elrivo.social.model;

import com.google.gson.Gson;

/**
 * A request goes to the server as the "data" form field: toString() gives the JSON of its fields.
 */
public class BaseRequest {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
