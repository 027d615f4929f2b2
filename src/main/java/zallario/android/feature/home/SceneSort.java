/*
 * Orders scenes for voice matching: longer names first, so a spoken command that contains both
 * "bật đèn" and "bật đèn phòng khách" runs the more specific scene.
 */
package zallario.android.feature.home;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import java.util.Comparator;

public class SceneSort implements Comparator<SceneBean> {

    @Override
    public int compare(SceneBean first, SceneBean second) {
        String a = first.getName() == null ? "" : first.getName();
        String b = second.getName() == null ? "" : second.getName();
        return Integer.compare(b.length(), a.length());
    }
}
