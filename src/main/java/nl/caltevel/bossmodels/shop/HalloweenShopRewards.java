/*
 * Builds shop offers from registered item ids. It skips decorations, tokens, spawn eggs and ids
 * that carry their own outbreak price. Each remaining id is mapped by reference to a reference id,
 * which is priced from outbreak or from fallback and then scaled by 2.5.
 */
package nl.caltevel.bossmodels.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HalloweenShopRewards {
    public record Offer(String id, String reference, int price) {}
    public static List<Offer> offers(Set<String> registered, Set<String> decorations, Map<String, Integer> outbreak) {
        ArrayList<Offer> result = new ArrayList<>();
        for (String id : registered) {
            if (decorations.contains(id) || id.startsWith("halloween_deco_") || id.endsWith("_token") || id.endsWith("_spawn_egg") || outbreak.containsKey(id)) continue;
            String ref = reference(id);
            int base = outbreak.getOrDefault(ref, fallback(ref));
            // A stored price of zero or less counts as missing and is replaced by the fallback.
            if (base <= 0) base = fallback(ref);
            // Two ids are fixed at 600 whatever their reference. Otherwise Math.round returns a
            // long, which is capped at Integer.MAX_VALUE before the cast. For example, boots with
            // fallback 55 give 137.5, which rounds to 138.
            int price = id.equals("halloween_2026_pumpkin_bazooka") || id.equals("halloween_2026_ghost_blaster") ? 600 : (int) Math.min(Integer.MAX_VALUE, Math.round(base * 2.5));
            result.add(new Offer(id, ref, price));
        }
        // The result is an unmodifiable copy whose order follows the iteration order of
        // registered.
        return List.copyOf(result);
    }
    /**
     * Rules are tried in order and the first match wins, so an id ending in _boots never reaches a
     * later rule. Any id that matches none becomes research_backpack, which fallback prices at 65
     * through its default.
     */
    private static String reference(String id) {
        if (id.endsWith("_boots")) return "zero_operative_boots";
        if (id.endsWith("_leggings") || id.endsWith("_pants")) return "zero_operative_pants";
        if (id.endsWith("_chestplate") || id.endsWith("_coat") || id.endsWith("_jacket")) return "zero_operative_vest";
        if (id.endsWith("_helmet") || id.endsWith("_hat") || id.endsWith("_hood") || id.endsWith("_mask") || id.equals("devil_horns") || id.equals("corrupted_halo")) return "zero_operative_helmet";
        if (id.endsWith("_cape")) return "source_hunter_cape";
        if (id.endsWith("bazooka") || id.endsWith("blaster") || id.equals("event_chainsaw")) return "source_spitter";
        if (id.endsWith("scythe") || id.equals("pumpkin_carver")) return "quarantine_blade";
        if (id.endsWith("club")) return "containment_baton";
        if (Set.of("candy", "pumpkin_seed", "spooky_apple", "ghost_essence", "bat_wing", "zombie_heart", "mystery_treat").contains(id)) return "research_injector";
        if (id.equals("cursed_book") || id.endsWith("haunted_lantern")) return "recon_scanner";
        return "research_backpack";
    }
    private static int fallback(String id) { return switch (id) { case "zero_operative_helmet" -> 60; case "zero_operative_vest", "source_hunter_cape" -> 100; case "zero_operative_pants" -> 80; case "zero_operative_boots" -> 55; case "source_spitter" -> 120; case "quarantine_blade" -> 80; case "containment_baton" -> 45; case "research_injector" -> 8; case "recon_scanner" -> 85; default -> 65; }; }
    private HalloweenShopRewards() {}
}
