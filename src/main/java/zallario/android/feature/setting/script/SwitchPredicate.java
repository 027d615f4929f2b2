/*
 * A Predicate that tests its argument against the fixed operand string, with the test chosen by
 * mode. Modes 0 to 2 accept a scene task or condition whose entity ID equals the operand, and any
 * other mode is plain string equality. (The modes that handed the operand to commons library
 * internals are gone: nothing used them.) A new instance is built for each operand, so one mode
 * can be reused with many operands.
 */
package zallario.android.feature.setting.script;

import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;

import java.util.function.Predicate;

/**
 * Predicate over a string operand whose test is selected by the mode passed at construction.
 */
public final class SwitchPredicate
    implements Predicate
{

    public final int mode;
    /**
     * Always the first value in each comparison. Cases 0, 1 and 2 compare it with the entity ID,
     * and the default case calls equals on it.
     */
    public final String operand;

    public SwitchPredicate(String s, int i)
    {
        mode = i;
        operand = s;
    }

    public final boolean test(Object obj)
    {
        switch (mode) {
        case 0: // '\0'
            String s = operand;
            obj = (SceneTask)obj;
            int i = ManagerScriptActivity.requestCode;
            // The entity ID is the receiver of equals, so a task with a null entity ID throws
            // NullPointerException, while a null operand simply gives false.
            return ((SceneTask) (obj)).getEntityId().equals(s);

        case 1: // '\001'
            String s1 = operand;
            obj = (SceneCondition)obj;
            int j = ManagerScriptActivity.requestCode;
            // Same entity-ID test as case 0, applied to a SceneCondition.
            return ((SceneCondition) (obj)).getEntityId().equals(s1);

        case 2: // '\002'
            String s2 = operand;
            obj = (SceneTask)obj;
            // Gives the same result as case 0 for a SceneTask.
            return ((SceneTask) (obj)).getEntityId().equals(s2);

        default:
            // A null argument gives false, but a null operand throws NullPointerException here.
            return operand.equals((String)obj);

        }
    }
}
