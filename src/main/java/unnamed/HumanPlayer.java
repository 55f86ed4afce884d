/*
 * Controller that passes the given model to setModel, reports state -1 and ignores input and
 * reset.
 */
package unnamed;

public final class HumanPlayer extends Controller {

    public HumanPlayer(String name, PlaneSet model) {
        setModel(model);
    }

    public HumanPlayer() {}

    public final int getState() {
        return -1;
    }

    public final void handleInput(int x, int y, int opaque) {}
   
    public final void reset() {}
}
