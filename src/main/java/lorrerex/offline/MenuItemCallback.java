/*
 * Routes each menu item delivered through IMenuItemCallback to one of four static handlers of
 * LorreRexCloudSource, passing the stored list and source along with it.
 */
package lorrerex.offline;

import com.calverex.smart.panel.usecase.lorrerex.bean.IMenuBean;
import com.calverex.smart.panel.usecase.lorrerex.data.source.LorreRexCloudSource;
import com.calverex.smart.panel.usecase.lorrerex.service.IMenuItemCallback;

import java.util.ArrayList;

public final class MenuItemCallback implements IMenuItemCallback {
    // id picks which menu item handler of the source this instance forwards to
    public final int id;
    public final LorreRexCloudSource source;
    /**
     * Passed as the first argument to every handler, ahead of the source.
     */
    public final ArrayList list;

    @Override
    public final void setMenuItem(IMenuBean iMenuBean) {
        int kind = this.id;
        // Ids 0, 1 and 2 pick a named handler; 3 and any other value fall through to
        // onMenuItemReceived.
        if (kind == 0) {
            LorreRexCloudSource.onMenuItemReady(this.list, this.source, iMenuBean);
        } else if (kind == 1) {
            LorreRexCloudSource.onMenuItemUpdated(this.list, this.source, iMenuBean);
        } else if (kind == 2) {
            LorreRexCloudSource.onMenuItemAdded(this.list, this.source, iMenuBean);
        } else {
            LorreRexCloudSource.onMenuItemReceived(this.list, this.source, iMenuBean);
        }
    }

    public MenuItemCallback(ArrayList arrayList, LorreRexCloudSource lorreRexCloudSource, int id) {
        this.id = id;
        this.list = arrayList;
        this.source = lorreRexCloudSource;
    }
}
