/*
 * Adapts one of several unrelated target objects to a Callable. The stored mode picks both the
 * cast applied to the target and the call made when call() runs, and the result comes back untyped
 * as Any?.
 */
package androidx.work.impl.utils

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import java.util.concurrent.Callable
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableCallable

class a_2
/*
 Target type by mode:
 0. androidx.work.impl.utils.IdGenerator,
 1. com.google.firebase.crashlytics.internal.common.CrashlyticsCore,
 2. org.apache.commons.lang3.Functions$FailableCallable,
 any other. org.apache.commons.lang3.function.FailableCallable,
 */(val targetObject :Any, val mode : Int)  : Callable<Any?> {
      override fun call(): Any? {
        // A mode that does not match the real type of targetObject fails with ClassCastException
        // at the cast, not at construction.
        return if(mode == 0){
            val target = targetObject as IdGenerator
            // The value from the alarm manager id sequence is returned as it is, with no range
            // check or write-back.
            val id = target.workDatabase.nextId("next_alarm_manager_id")
            id
        }else if(mode ==1){
            val target = targetObject as CrashlyticsCore
            CrashlyticsCore.a(target)
        }
        else{
            // Every mode other than 0, 1 and 2 lands in the Failable branch, so unknown modes are
            // never rejected.
            if(mode == 2){
                val target = targetObject as  Functions.FailableCallable<*,*>
                Functions.c(target)
            }else{
                val target = targetObject as  FailableCallable<*,*>
                Failable.e(target)
            }
        }
    }
}
