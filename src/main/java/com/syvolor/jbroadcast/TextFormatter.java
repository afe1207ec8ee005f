/*
 * Turns message strings into Adventure Components, reading either ampersand colour codes or
 * MiniMessage tags depending on the mode fixed when it is constructed. Format.from maps a
 * configuration value to that mode.
 */
package com.syvolor.jbroadcast;

import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

final class TextFormatter {
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacyAmpersand();

    private final Format format;

    TextFormatter(Format format) {
        this.format = format;
    }

    /**
     * Any mode other than LEGACY, including null, is parsed as MiniMessage.
     */
    Component format(String value) {
        return format == Format.LEGACY
                ? LEGACY.deserialize(value)
                : MINI_MESSAGE.deserialize(value);
    }

    enum Format {
        LEGACY,
        MINIMESSAGE;

        static Format from(String value) {
            if (value == null) {
                return null;
            }
            // The match ignores case and surrounding spaces, so " Legacy " gives LEGACY, and null
            // signals an unknown value.
            return switch (value.trim().toLowerCase(Locale.ROOT)) {
                case "legacy" -> LEGACY;
                case "minimessage" -> MINIMESSAGE;
                default -> null;
            };
        }
    }
}
