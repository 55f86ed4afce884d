/*
 * Immutable input event carrying a key code, a meta value and a type; toString names types 0, 1
 * and 2 as pressed, released and repeated, and any other type as unknown.
 */
package unnamed;

public final class KeyEvent implements InputEvent {

    private int code;
    private int meta;
    private int type;

    public KeyEvent(int code, int meta, int type) {
        this.code = code;
        this.meta = meta;
        this.type = type;
    }

    public final int getCode() {
        return code;
    }

    public final int getType() {
        return type;
    }

    public final String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("[KeyboardEvent: code=");
        stringbuffer.append(code);
        stringbuffer.append(", type=");
        stringbuffer.append(
            ((type) == 0 ? "PRESSED" :
            (type == 1) ? "RELEASED" :
            ((type == 2) ? "REPEATED" : "UNKNOWN"))
        );
        stringbuffer.append("]");
        return stringbuffer.toString();
    }

    /**
     * LicenseScreen compares this value with Canvas game actions such as UP and FIRE.
     */
    public final int getMeta() {
        return meta;
    }
}
