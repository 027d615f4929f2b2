/*
 * Stand-in for the SDK push center's message: one push (from MQTT or the OS push channel) with its
 * type, ids, texts, link and extra map.
 */
package com.calverex.smart.pushcenter.bean;

import java.util.HashMap;
import java.util.Map;

public class PushCenterBean {
    private String msgId;
    private String messageType;
    private String title;
    private String content;
    private String link;
    private boolean fromMQTT;
    private Map<String, Object> extra = new HashMap<>();

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getMessageType() { return messageType; }
    public void setMessageType(String messageType) { this.messageType = messageType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public boolean isFromMQTT() { return fromMQTT; }
    public void setFromMQTT(boolean fromMQTT) { this.fromMQTT = fromMQTT; }
    public Map<String, Object> getExtra() { return extra; }
    public void setExtra(Map<String, Object> extra) { this.extra = extra; }

    @Override
    public String toString() {
        return "PushCenterBean{msgId=" + msgId + ", messageType=" + messageType + ", title=" + title
                + ", content=" + content + ", link=" + link + ", fromMQTT=" + fromMQTT + ", extra=" + extra + "}";
    }
}
