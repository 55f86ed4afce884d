package unnamed;

/**
 * Inert controller: it ignores input and reset, and its state is always -1.
 */
public final class NullWidget extends Controller {

    public NullWidget(String name, PlaneSet model) {
        setModel(model);
    }

    public NullWidget() {}

    public final int getState() {
        return -1;
    }

    public final void handleInput(int x, int y, int opaque) {}
   
    public final void reset() {}
}
