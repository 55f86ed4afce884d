/*
 * A final class with no state; its constructor accepts a PlaneSet and keeps nothing.
 */
package unnamed;

public final class ListHolder {

    public ListHolder(PlaneSet occupied) {
    }
}
