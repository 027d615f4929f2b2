/*
 * Stand-in for the qrom WUP component's run environment (not served): which server set (IDC,
 * Gamma, EX, INNERDEV) the WUP calls go to. The stand-in cloud (SmartService.TvsCloud) keeps one
 * store per environment.
 */
package qrom.component.wup.base;

public final class RunEnv {
    private static final RunEnv INSTANCE = new RunEnv();
    private volatile RunEnvType envType = RunEnvType.IDC;

    public static RunEnv get() {
        return INSTANCE;
    }

    public void setEnvType(RunEnvType type) {
        envType = type;
    }

    public RunEnvType getEnvType() {
        return envType;
    }
}
