package unnamed;

final class ResetAction extends MenuItem {
    private final YesNoDialog owner;

    ResetAction(YesNoDialog owner, String label, int icon) {
        super(label, 0);
        this.owner = owner;
    }

    public final void activate() {
        // Same event as the other two buttons; the selected button's index tells them apart.
        YesNoDialog.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(YesNoDialog.stateOf(owner))));
    }
}
