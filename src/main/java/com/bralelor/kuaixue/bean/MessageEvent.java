/*
 * Carries a message string and, when built with the two-argument constructor, a fastjson
 * JSONObject. The one-argument constructor leaves jsonObject null, so receivers must check it
 * before reading. Neither field has a setter, so an event cannot change once it is built.
 */
package com.bralelor.kuaixue.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus event: a message name, with an optional JSON payload.
 */
public class MessageEvent {
    private String message;
    private JSONObject jsonObject;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, JSONObject jsonObject) {
        this.message = message;
        this.jsonObject = jsonObject;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
