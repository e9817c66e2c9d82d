/*
 * Hooks into the AppleSkin saturation overlay event through reflection, so the mod loads whether
 * or not AppleSkin is present. The event object is read from the static EVENT field. A dynamic
 * proxy implementing AppleSkin's handler interface is registered on it. On each overlay event, the
 * proxy sets the event's public isCanceled field to true, but only while clean mode is on and
 * hideAppleSkinSaturation is set. If a looked-up class or field is missing, the method returns
 * without registering anything.
 */
package com.meltavel.vanillatogglekeybind.client;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.Event;

@Environment(EnvType.CLIENT)
public final class AppleSkinIntegration {

    private AppleSkinIntegration() {
    }

    public static void registerSaturationHandler() {
        try {
            Class<?> saturationEventClass = Class.forName("squeek.appleskin.api.event.HUDOverlayEvent$Saturation");
            Field eventField = saturationEventClass.getField("EVENT");
            Object rawEvent = eventField.get(null);
            // If EVENT holds anything other than a Fabric Event, or holds null, nothing is
            // registered.
            if (!(rawEvent instanceof Event<?> event)) {
                return;
            }

            Class<?> eventHandlerClass = Class.forName("squeek.appleskin.api.handler.EventHandler");
            // This field is looked up before the proxy is built, so a missing field ends
            // registration through the ReflectiveOperationException catch rather than failing
            // later inside the handler.
            Field canceledField = saturationEventClass.getField("isCanceled");

            Object handler = Proxy.newProxyInstance(
                    eventHandlerClass.getClassLoader(),
                    new Class<?>[]{eventHandlerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Only a one-argument call named "interact" is acted on; every other
                            // method called on the proxy returns null.
                            if ("interact".equals(method.getName()) && args != null && args.length == 1) {
                                // The config is read on every event, so a change saved from the
                                // config screen takes effect without registering again.
                                if (!VanillaToggleConfigManager.getConfig().hideAppleSkinSaturation) {
                                    return null;
                                }
                                Object overlayEvent = args[0];
                                // The handler only ever sets the flag to true; outside clean mode
                                // the event is left as it arrived.
                                if (VanillaToggleState.isCleanMode()) {
                                    try {
                                        // An IllegalAccessException is swallowed, which leaves
                                        // that overlay event uncanceled.
                                        canceledField.setBoolean(overlayEvent, true);
                                    } catch (IllegalAccessException ignored) {
                                    }
                                }
                                return null;
                            }
                            return null;
                        }
                    }
            );

            //noinspection unchecked
            Event<Object> typedEvent = (Event<Object>) event;
            typedEvent.register(handler);
        } catch (ClassNotFoundException ignored) {
            // AppleSkin not installed.
        } catch (ReflectiveOperationException ignored) {
            // Unsupported AppleSkin version.
        }
    }
}
