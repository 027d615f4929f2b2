/*
 * Carries one file-transfer outcome onto the executor. Operation 0, submitted by onP2pResponse,
 * reports a signal exchange failure. Any other value, such as onFileFinished's 1, reports success.
 */
package com.calverex.smart.transferpeertopeer.p2p;

public final class P2pCallbackNotifyTask implements Runnable {
   public final int operation;
   public final P2PSdkManager$2 callback;

   public P2pCallbackNotifyTask(P2PSdkManager$2 callback, int operation) {
      this.operation = operation;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch (this.operation) {
         case 0: {
            P2PSdkManager$2.notifyExchangeFailure(this.callback);
            return;
         }
         default: {
            P2PSdkManager$2.notifyFileFinishedSuccess(this.callback);
            return;
         }
      }

   }
}
