package unnamed;

final class UndoAction extends MenuItem {
    private final GameScreen owner;

    UndoAction(GameScreen owner, String label, int icon) {
        super(label, 1);
        this.owner = owner;
    }

    public final void activate() {
        // Same event as the hint and reset actions; the item id 1 distinguishes it.
        GameScreen.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(GameScreen.stateOf(owner))));
    }
}
