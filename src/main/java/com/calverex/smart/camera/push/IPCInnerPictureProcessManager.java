/*
 * Fetches the large notification image for a camera push: the thumbnail or the big image, chosen
 * by thumbnail() or bigImage(), one of which must be called before fetchImage. Plain images go to
 * the picture process from PushPictureProcessFactory. Encrypted images need a per-device key, so
 * fetchImage looks up the secret and downloads on an IO thread. It blocks the caller until that
 * finishes or 30 seconds pass, and the result comes back through mBitmap.
 */
package com.calverex.smart.camera.push;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.push.bean.IPCPushPictureSecretBean;
import com.calverex.smart.camera.push.utils.IPCPushPictureUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;

import textutil.LogMessageBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class IPCInnerPictureProcessManager {


    public static final String TAG = "IPCInnerPictureProcessManager";


    /**
     * The getEncrypted() value that marks an image as encrypted; any other value is treated as
     * plain.
     */
    private static final int ENCRPTED =1;

    private static final String IPC_TYPE = "ipc";

    private PushCenterBean pushCenterBean;

    /**
     * Written by the IO task and read by fetchImage after the latch; the same field is reused
     * across calls on one instance.
     */
    private Bitmap mBitmap = null;

    // 0: 缩略图，1: 大图，-1: 未设置
    private int pictureType = -1;


    public IPCInnerPictureProcessManager(PushCenterBean pushCenterBean){
        this.pushCenterBean = pushCenterBean;
    }


    @Nullable
    private String getSouce(){
        if (pushCenterBean == null || pushCenterBean.getPic() == null){
            return null;
        }

        // While pictureType is still -1 neither branch matches and null is returned, so fetchImage
        // stops with "source is empty".
        if (pictureType == 0){
            L.i(TAG,LogMessageBuilder.k("get thumbnail source: ").append(pushCenterBean.getPic().getThumbnail()).toString());
            return pushCenterBean.getPic().getThumbnail();
        }else if (1 == pictureType){
            L.i(TAG,LogMessageBuilder.k("get bigimage source: ").append(pushCenterBean.getPic().getBigImage()).toString());

            return pushCenterBean.getPic().getBigImage();
        }

        return null;
    }


    public Bitmap fetchImage(){
        L.i(TAG,"start fetchImage");

        if(pushCenterBean == null){
            L.i(TAG,"pushcenterbean is null");

            return null;
        }

        PushImageInfoBean imageInfoBean = pushCenterBean.getPic();
        if (imageInfoBean == null){
            L.i(TAG,"imageinfobean is null");

            return null;
        }

        final String source = getSouce();
        if(TextUtils.isEmpty(source)){

            L.i(TAG,"source is empty");

            return null;
        }

        if (ENCRPTED != imageInfoBean.getEncrypted()){
            //不需要加密
            L.i(TAG,"not need encrypted");

            // The bean's picture type is cleared, and the bean then goes to the process returned
            // for a null type.
            imageInfoBean.setType(null);
            pushCenterBean.setPic(imageInfoBean);
            return PushPictureProcessFactory.getInstance().getProcess(null).fetchLargeIcon(pushCenterBean);
        }else {
            //需要加密
            if(TextUtils.isEmpty(pushCenterBean.getDevId())){
                L.i(TAG,"devid is empty");

                return null;
            }

            // Count of one: every exit of the task below counts it down exactly once, which
            // releases the waiting caller.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // getSecret makes a blocking network request, which is why it runs off the
                    // calling thread.
                    IPCPushPictureSecretBean secretBean = new IPCPicturePushBusiness().getSecret(pushCenterBean.getDevId());
                    if (secretBean == null){
                        L.w(TAG,"secret is null");

                        mBitmap = null;
                        countDownLatch.countDown();
                        return;
                    }

                    String key = secretBean.getEncryptKey();
                    if (TextUtils.isEmpty(key)){
                        L.w(TAG,"secret is null");

                        mBitmap = null;
                        countDownLatch.countDown();
                        return;
                    }

                    IPCPushPictureUtils utils = new IPCPushPictureUtils();
                    mBitmap = utils.downloadEncryptedImg(source,key);

                    L.i(TAG,"encrypted img download success");

                    countDownLatch.countDown();
                }
            });

            try {
                // The boolean from await is not checked, so after a 30 second timeout this returns
                // whatever mBitmap holds at that moment.
                countDownLatch.await(30, TimeUnit.SECONDS);
                return mBitmap;
            } catch (InterruptedException e) {
                L.w(TAG,e.getMessage());

                return null;
            }

        }
    }


    /**
     * Selects the big image and returns this so calls can chain, as in new
     * IPCInnerPictureProcessManager(bean).bigImage().fetchImage().
     */
    public IPCInnerPictureProcessManager bigImage(){
        this.pictureType = 1;
        return this;
    }


    public IPCInnerPictureProcessManager thumbnail(){
        this.pictureType = 0;
        return this;
    }

}
