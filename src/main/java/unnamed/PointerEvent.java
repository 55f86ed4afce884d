/*
 * Pointer input holding canvas coordinates and a type code: 0 pressed, 1 released, 2 dragged, as
 * BaseCanvas creates them and toString names them.
 */
package unnamed;

public final class PointerEvent implements InputEvent {
  private int x;
  private int y;
  private int type;

  public PointerEvent(int x, int y, int type) {
    this.x = x;
    this.y = y;
    this.type = type;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final int getType() {
    return this.type;
  }

  public final String toString() {
    return
        "[PointerEvent: x=" + this.x + "," + "y=" + this.y +
        ", type=" + 
        ((type == 0) ? "PRESSED" :
          ((type == 1) ? "RELEASED" :
            ((type == 2)  ? "DRAGGED"  : "UNKNOWN"))) +
        "]";
  }
}
