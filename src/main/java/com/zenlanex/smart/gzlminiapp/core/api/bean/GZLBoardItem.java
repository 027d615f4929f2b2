/*
 * One item of the mini-app container's board (menu) list that IContainerView.resetSystemMenus and
 * resetBordMenus take.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

public class GZLBoardItem {
}
