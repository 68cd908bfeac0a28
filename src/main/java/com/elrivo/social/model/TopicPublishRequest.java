/*
 * Request that publishes a topic with an amount, an addMoney value and sex, age and city filters.
 * All six are strings set only in the constructor. The amounts therefore go out in exactly the
 * text form the caller passes.
 */
package com.elrivo.social.model;

public class TopicPublishRequest extends BaseRequest {
    private String topicName;
    private String amount;
    private String addMoney;
    private String sendSex;
    private String sendAge;
    private String sendCity;

    public TopicPublishRequest(String topicName, String amount, String addMoney, String sendSex,
                               String sendAge, String sendCity) {
        this.topicName = topicName;
        this.amount = amount;
        this.addMoney = addMoney;
        this.sendSex = sendSex;
        this.sendAge = sendAge;
        this.sendCity = sendCity;
    }
}
