package com.elrivo.social.bean;

import com.elrivo.social.model.OrderNoRequest;

/**
 * The order an answer (accept, refuse) is about: sent as {"orderNo": ...}.
 */
public class GrabOrderRequest extends OrderNoRequest {

    public GrabOrderRequest(String orderNo) {
        super(orderNo);
    }
}
