package unnamed;

final class UndoAction extends MenuItem {
    private final YesNoDialog owner;

    UndoAction(YesNoDialog owner, String label, int icon) {
        super(label, 1);
        this.owner = owner;
    }

    public final void activate() {
        // Same event as the hint and reset actions; the item id 1 distinguishes it.
        YesNoDialog.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(YesNoDialog.stateOf(owner))));
    }
}
