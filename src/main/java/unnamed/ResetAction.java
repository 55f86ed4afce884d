package unnamed;

final class ResetAction extends MenuItem {
    private final GameScreen owner;

    ResetAction(GameScreen owner, String label, int icon) {
        super(label, 0);
        this.owner = owner;
    }

    public final void activate() {
        // Same event as the hint and undo actions; the item id 0 distinguishes it.
        GameScreen.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(GameScreen.stateOf(owner))));
    }
}
