/*
 * One family (home) in the family popup: its id, its name as the title, the user's invitation
 * state in it (1 = invited, not answered) and whether it is the current family.
 */
package com.calverex.smart.familylist.ui.bean;

public class FamilyItem {
    private final long id;
    private final String title;
    private final int dealStatus;
    private final boolean current;

    public FamilyItem(long id, String title, int dealStatus, boolean current) {
        this.id = id;
        this.title = title;
        this.dealStatus = dealStatus;
        this.current = current;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public boolean isCurrent() {
        return current;
    }
}
