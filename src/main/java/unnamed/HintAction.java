package unnamed;

final class HintAction extends MenuItem {
    private final YesNoDialog owner;

    HintAction(YesNoDialog owner, String label, int icon) {
        super(label, 2);
        this.owner = owner;
    }

    public final void activate() {
        // Yes, No and the third button all post event 6 with the index of the selected button.
        YesNoDialog.hostOf(owner).enqueueEvent(new AppEvent(6, new Integer(YesNoDialog.stateOf(owner))));
    }
}
