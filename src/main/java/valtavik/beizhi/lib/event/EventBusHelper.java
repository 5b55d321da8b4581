/*
 * Wraps the default EventBus behind one shared instance. register skips objects that are already
 * registered and swallows the exception EventBus raises for a subscriber with no @Subscribe
 * method. unregister skips objects that are not registered, so lifecycle code such as
 * ScreenSupport.destroy can call both freely.
 */
package valtavik.beizhi.lib.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers with the default EventBus without failing on repeats or on objects that subscribe
 * to nothing.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (EventBusException e) {
                // the object has no @Subscribe method: nothing to deliver to it
            }
        }
    }

    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
