package unnamed;

public final class ListHolder {

    /**
     * The argument is not stored.
     */
    public ListHolder(Board2 occupied) {
    }
}
