/*
 * Stand-in for the Matter (CHIP) controller library: one attribute's decoded value.
 */
package chip.devicecontroller.model;

public class AttributeState {
    private final Object value;

    public AttributeState(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
