/*
 * An RTSP camera of the home (accountInfo linkRTSP): id, display name and stream link.
 */
package zallario.android.model;

public class CameraRTSPModel {

    private String id;
    private String name;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
