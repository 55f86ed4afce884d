package unnamed;

final class ResetAction extends MenuItem {
    private final YesNoDialog owner;

    ResetAction(YesNoDialog owner, String label, int icon) {
        super(label, 0);
        this.owner = owner;
    }

    public final void activate() {
        // Same event as the hint and undo actions; the item id 0 distinguishes it.
        YesNoDialog.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(YesNoDialog.stateOf(owner))));
    }
}
