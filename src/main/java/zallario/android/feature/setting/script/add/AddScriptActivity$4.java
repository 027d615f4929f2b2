/*
 * Confirmation callback for deleting the scene being edited. Any non-cancel result deletes
 * activity.scene through DataManager, sets the shared initialized flag and closes the screen.
 */
package zallario.android.feature.setting.script.add;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;

class AddScriptActivity$4 implements Functions.Callback
{

        /**
         * Held so the callback can reach the scene currently being edited and finish its screen
         * after deleting it.
         */
        public final AddScriptActivity activity;

    public AddScriptActivity$4(AddScriptActivity addScriptActivity) {
        activity = addScriptActivity;
    }

    /**
     * Gọi khi người dùng nhấn nút trong dialog xác nhận.
     * @param index -1 là hủy, các giá trị khác là xác nhận xóa.
     */
    @Override
    public final void onResult2(int index) {
        // Nếu người dùng không hủy
        if (index != -1) {
            // Xóa scene khỏi cơ sở dữ liệu
            DataManager.getInstance().deleteScene(activity.scene);
            // Đặt cờ khởi tạo là true
            DataManager.getInstance().initialized = true;
            // Đóng activity hiện tại
            activity.finish();
        }
        // Nếu người dùng hủy, không làm gì cả
    }
}
