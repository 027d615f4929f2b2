/*
 * Whitelists the core tracking event ids that may be reported. Each id is a public constant, the
 * constants are gathered into the eventIds array, and isAllowed answers membership by exact string
 * comparison; TrackControlFilter consults it for both of its checks. Adding an event needs both a
 * constant and an entry in eventIds, because isAllowed looks only at the array.
 */
package com.calverex.smart.sdktrackcontrol;

import java.util.Arrays;

/**
 * 允许上报的核心埋点事件
 */
public class StaticEventUtils {

  public static final String EVENT_ID_START_ACTIVATING = "bc78b0af622a504d8d1d7dc12bf84f0c";

  public static final String EVENT_ID_ACTIVATING_FAILED = "f22f53893cedc95aa34844b792f341ba";

  public static final String EVENT_ID_ACTIVATING_SUCCEEDED = "3c99d3ab3debaf41d896296b490d2a85";

  public static final String EVENT_ID_ACTIVATING_CANCELLED = "thing_1sjnsf1yol72dxmwj2xsveozqswhpxcs";

  public static final String EVENT_ID_BANNER_EXPOSED = "thing_BPUuBAwn2iN9s0VZWYNvErXltVikCGeE";

  public static final String EVENT_ID_BANNER_CLICKED = "thing_3YHbLcwNA4CAawp1CjV34MRmfbcwncLc";

  public static final String EVENT_ID_POPUP_EXPOSED = "thing_BA5hk9pda8kHo1lwfWAOYqtS39URWVU4";

  public static final String EVENT_ID_POPUP_CLICKED = "thing_Ce5KUAbosQBVBRiLljgAvljRp1mAy4M1";

  public static final String EVENT_ID_PUSH_CLICKED = "thing_3dcav0kru4mp5r2k7c6c4nxv6uyzq9cb";

  public static final String EVENT_ID_SPLASH_SCREEN_EXPOSED = "thing_bTiYSjzMr7y9rM3dgVzGvI5vUxmOjnY2";

  public static final String EVENT_ID_SPLASH_SCREEN_CLICKED = "thing_kicLNDo1iluSKNrmX3HBioSqOmD1auxW";

  public static final String EVENT_ID_STORE_REVIEW_POPUP_EXPOSED = "thing_3aiyt5g5yf88665am1b5z91l2khd9sgi";

  public static final String EVENT_ID_STORE_REVIEW_POPUP_CLICKED = "thing_jiaqu5dle4ptv9lihfwucleu327c945x";

  public static final String EVENT_ID_MULTI_BUTTON_POPUP_EXPOSED = "ty_rkalcuq65eoba5x7rp96agrnke0qbwcn";

  public static final String EVENT_ID_MULTI_BUTTON_POPUP_CLICKED = "ty_2pczrxvxsmysminsti80eywtvftxt6sc";

  /**
   * A null id returns false before any lookup. Otherwise the array is wrapped in a list view and
   * searched linearly with equals, so matching is case-sensitive and an id with an extra trailing
   * space is rejected.
   */
  public static boolean isAllowed(String eventId) {
    if (eventId == null) {
      return false;
    }
    return Arrays.asList(eventIds).contains(eventId);
  }

  /**
   * Though declared after isAllowed, this static array is set when the class loads, so it is
   * filled before any call; entry order does not affect the lookup.
   */
  private static final String[] eventIds = {
      EVENT_ID_START_ACTIVATING,
      EVENT_ID_ACTIVATING_FAILED,
      EVENT_ID_ACTIVATING_SUCCEEDED,
      EVENT_ID_ACTIVATING_CANCELLED,
      EVENT_ID_BANNER_EXPOSED,
      EVENT_ID_BANNER_CLICKED,
      EVENT_ID_POPUP_EXPOSED,
      EVENT_ID_POPUP_CLICKED,
      EVENT_ID_PUSH_CLICKED,
      EVENT_ID_SPLASH_SCREEN_EXPOSED,
      EVENT_ID_SPLASH_SCREEN_CLICKED,
      EVENT_ID_STORE_REVIEW_POPUP_EXPOSED,
      EVENT_ID_STORE_REVIEW_POPUP_CLICKED,
      EVENT_ID_MULTI_BUTTON_POPUP_EXPOSED,
      EVENT_ID_MULTI_BUTTON_POPUP_CLICKED,
  };

}
