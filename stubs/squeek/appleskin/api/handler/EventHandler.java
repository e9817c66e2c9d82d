package squeek.appleskin.api.handler;

/** Stand-in for AppleSkin's event handler type. */
public interface EventHandler<T> {
    void interact(T event);
}
