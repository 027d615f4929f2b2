/*
 * One learned IR key of a TV remote (ControlTVActivity): the key id and whether it is learned.
 */
package zallario.android.model;

public class KeyModel {

    private int idKey;
    private boolean state;

    public int getIdKey() {
        return idKey;
    }

    public void setIdKey(int idKey) {
        this.idKey = idKey;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
