/*
 * Single-method callback through which menu items and game threads post AppEvents.
 */
package unnamed;

public interface EventSink
{
	void enqueueEvent( AppEvent event );
}
