/*
 * Stand-in for the SDK push center's message: one push (from MQTT or the OS push channel) with its
 * type, ids, texts, link and extra map, the device it is about and its picture.
 */
package com.calverex.smart.pushcenter.bean;

import com.calverex.smart.api.bean.PushImageInfoBean;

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
    private String devId;
    private PushImageInfoBean pic;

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
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public PushImageInfoBean getPic() { return pic; }
    public void setPic(PushImageInfoBean pic) { this.pic = pic; }

    @Override
    public String toString() {
        return "PushCenterBean{msgId=" + msgId + ", messageType=" + messageType + ", title=" + title
                + ", content=" + content + ", link=" + link + ", fromMQTT=" + fromMQTT + ", extra=" + extra + "}";
    }
}
