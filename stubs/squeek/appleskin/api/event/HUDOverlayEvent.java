package squeek.appleskin.api.event;

import net.fabricmc.fabric.api.event.Event;
import squeek.appleskin.api.handler.EventHandler;

/** Stand-in for AppleSkin's HUD overlay event: a handler may cancel the overlay about to be drawn. */
public abstract class HUDOverlayEvent {

    public boolean isCanceled;

    /** Fired before the saturation overlay is drawn. */
    public static class Saturation extends HUDOverlayEvent {
        public static final Event<EventHandler<Saturation>> EVENT = new Event<>(
                handlers -> event -> handlers.forEach(handler -> handler.interact(event)));
    }
}
