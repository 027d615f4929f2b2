/*
 * Stand-in for the activator core kit's guide data of a product after pairing: the assist guide and
 * the "more settings" guide (steps, a web page or a mini program, and what closing it opens), and
 * the step buttons' texts.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.util.List;

public class SuccessDeviceMoreInfoBean {
    private Guide moreConfigGuide;
    private Guide assistGuide;
    private String guidePreStep;
    private String guideNextStep;
    private String guideConfirm;

    public Guide getMoreConfigGuide() { return moreConfigGuide; }
    public void setMoreConfigGuide(Guide guide) { this.moreConfigGuide = guide; }
    public Guide getAssistGuide() { return assistGuide; }
    public void setAssistGuide(Guide guide) { this.assistGuide = guide; }
    public String getGuidePreStep() { return guidePreStep; }
    public void setGuidePreStep(String text) { this.guidePreStep = text; }
    public String getGuideNextStep() { return guideNextStep; }
    public void setGuideNextStep(String text) { this.guideNextStep = text; }
    public String getGuideConfirm() { return guideConfirm; }
    public void setGuideConfirm(String text) { this.guideConfirm = text; }

    /** guideType: 1 steps, 2 web page, 3 mini program; guideCloseType: 2 web page, 3 mini program, 5 panel. */
    public static class Guide {
        private int guideType;
        private String guideTitle;
        private List<String> guideList;
        private String guideH5Url;
        private String appletsPath;
        private int guideCloseType;
        private String closeGuideH5Url;
        private String closeAppletsPath;
        private String closePanelPath;

        public int getGuideType() { return guideType; }
        public void setGuideType(int type) { this.guideType = type; }
        public String getGuideTitle() { return guideTitle; }
        public void setGuideTitle(String title) { this.guideTitle = title; }
        public List<String> getGuideList() { return guideList; }
        public void setGuideList(List<String> list) { this.guideList = list; }
        public String getGuideH5Url() { return guideH5Url; }
        public void setGuideH5Url(String url) { this.guideH5Url = url; }
        public String getAppletsPath() { return appletsPath; }
        public void setAppletsPath(String path) { this.appletsPath = path; }
        public int getGuideCloseType() { return guideCloseType; }
        public void setGuideCloseType(int type) { this.guideCloseType = type; }
        public String getCloseGuideH5Url() { return closeGuideH5Url; }
        public void setCloseGuideH5Url(String url) { this.closeGuideH5Url = url; }
        public String getCloseAppletsPath() { return closeAppletsPath; }
        public void setCloseAppletsPath(String path) { this.closeAppletsPath = path; }
        public String getClosePanelPath() { return closePanelPath; }
        public void setClosePanelPath(String path) { this.closePanelPath = path; }
    }
}
