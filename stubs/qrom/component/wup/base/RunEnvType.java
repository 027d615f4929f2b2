/* Stand-in for the qrom WUP component's run environments (not served). */
package qrom.component.wup.base;

public enum RunEnvType {
    IDC,
    Gamma,
    EX,
    INNERDEV
}
