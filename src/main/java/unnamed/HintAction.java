package unnamed;

final class HintAction extends MenuItem {
    private final YesNoDialog owner;

    HintAction(YesNoDialog owner, String label, int icon) {
        super(label, 2);
        this.owner = owner;
    }

    public final void activate() {
        // Hint, undo and reset all post event 6 with the screen state; only the item id passed to
        // super differs.
        YesNoDialog.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(YesNoDialog.stateOf(owner))));
    }
}
