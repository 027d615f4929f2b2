/*
 * What HomeFuncPresenter answers the family popup with.
 */
package com.calverex.smart.familylist.ui.view;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

public interface IHomeFuncView {
    void showDialog();

    void updateList(List<FamilyItem> familyItems);

    void getListFailed(String errorCode, String error);
}
