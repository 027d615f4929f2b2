/*
 * Carries one manager notification onto the executor. Operation 0 reports cancel and operation 1
 * reports a missing transfer object. Any other value, such as the 2 that upload passes, reports a
 * failed upload start.
 */
package com.calverex.smart.transferpeertopeer.p2p;

public final class P2pNotifyTask implements Runnable {
   public final int operation;
   public final P2PSdkManager manager;

   public P2pNotifyTask(P2PSdkManager manager, int operation) {
      this.operation = operation;
      this.manager = manager;
   }

   @Override
   public final void run() {
      switch (this.operation) {
         case 0: {
            P2PSdkManager.notifyCancel(this.manager);
            return;
         }
         case 1: {
            P2PSdkManager.notifyPhotoFrameMissing(this.manager);
            return;
         }
         default: {
            P2PSdkManager.notifyUploadStartFailed(this.manager);
            return;
         }
      }

   }

}
