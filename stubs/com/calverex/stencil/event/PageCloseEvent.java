/*
 * Stand-in for the SDK stencil's page-close event subscriber.
 */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel eventModel);
}
