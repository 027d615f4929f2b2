/*
 * Stand-in for the SDK push center's notification meta: what the system notification shows and
 * the intent it opens.
 */
package com.calverex.smart.pushcenter.meta;

import android.content.Intent;

public class CommonMeta {
    private String title;
    private String content;
    private String link;
    private Intent intent;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public Intent getIntent() { return intent; }
    public void setIntent(Intent intent) { this.intent = intent; }
}
