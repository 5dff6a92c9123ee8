// Stand-in for the host's Component: chat text, literal or translated through a language map the host can fill.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** Translation key -> text (e.g. from lang/en_us.json); a key missing here reads as itself. */
    Map<String, String> LANGUAGE = new HashMap<>();

    /** The text, translated when it is a key. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, false); }
    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }

    static MutableComponent m_237113_(String text) { return literal(text); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
}
