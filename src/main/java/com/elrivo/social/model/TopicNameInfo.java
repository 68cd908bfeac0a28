/*
 * Serializable read-only holder of one topic name.
 */
package com.elrivo.social.model;

import java.io.Serializable;

public class TopicNameInfo implements Serializable {
    private String topicName;

    public String getTopicName() {
        return topicName;
    }
}
