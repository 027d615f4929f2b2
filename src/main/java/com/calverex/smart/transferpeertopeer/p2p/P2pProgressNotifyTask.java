/*
 * Carries one progress value or file failure onto the executor. Operation 0 reports a failure and
 * passes the progress field as the error code. Any other value forwards progress, such as the 40
 * that onFileProgress sends with operation 1.
 */
package com.calverex.smart.transferpeertopeer.p2p;

public final class P2pProgressNotifyTask implements Runnable {
   public final int operation;
   public final P2PSdkManager$2 callback;
   public final int progress;

   /**
    * Unlike the other task classes, this constructor takes the value before the operation.
    */
   public P2pProgressNotifyTask(P2PSdkManager$2 callback, int progress, int operation) {
      this.operation = operation;
      this.callback = callback;
      this.progress = progress;
   }

   @Override
   public final void run() {
      switch (this.operation) {
         case 0: {
            P2PSdkManager$2.notifyFileFinishedFailure(this.callback, this.progress);
            return;
         }
         default: {
            P2PSdkManager$2.notifyFileProgress(this.callback, this.progress);
            return;
         }
      }

   }
}
