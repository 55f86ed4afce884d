package unnamed;

/**
 * Input passed from a canvas to its content or panel: a key, a pointer or a selection.
 */
public interface InputEvent
{
}
