/*
 * Stand-in for the SDK push center's base spec: the default parser turns a PushCenterBean into
 * the meta (title, content, link) the push center shows as a system notification.
 */
package com.calverex.smart.pushcenter.spec;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

public abstract class AbstractPushSpec implements IPushSpec {
    @Override
    public CommonMeta parser(Object o, IPushSpec iPushSpec) {
        if (!(o instanceof PushCenterBean)) {
            return null;
        }
        PushCenterBean bean = (PushCenterBean) o;
        CommonMeta meta = new CommonMeta();
        meta.setTitle(bean.getTitle());
        meta.setContent(bean.getContent());
        meta.setLink(bean.getLink());
        return meta;
    }

    @Override
    public boolean onReceive(PushCenterBean bean) {
        return false;
    }
}
