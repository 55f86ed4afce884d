/*
 * Immutable message passed through an EventSink: an integer type code plus an optional payload,
 * which stays null with the one-argument constructor.
 */
package unnamed;

public final class AppEvent
{
    private int type;
    private Object payload;

    public AppEvent( int type )
    {
        this.type = type;
    }

    public AppEvent( int type, Object payload )
    {
        this.type = type;
        this.payload = payload;
    }

    public final int getType()
    {
        return type;
    }

    public final String toString()
    {
        return "[ApplicationEvent: type=" + type + ", payload=" + payload + "]";
    }

    public final Object getPayload()
    {
        return payload;
    }
}
