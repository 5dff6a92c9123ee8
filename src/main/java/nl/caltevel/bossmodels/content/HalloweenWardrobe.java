/*
 * Defines the Halloween set: ten outfits of four armor pieces and six reward items, all registered
 * under one id prefix into GzContent. register must run before these items are looked up. defaults
 * derives each id's starting config from its name suffix, using clothing to tell wearables from
 * reward items.
 */
package nl.caltevel.bossmodels.content;

import java.util.List;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public final class HalloweenWardrobe {
    public static final String PREFIX = "halloween_2026_";
    public static final List<String> OUTFITS=List.of("pumpkin_raider","haunted_scarecrow","gravekeeper","ghost_hunter","plague_harvest","bone_collector","witch_hunter","pumpkin_cultist","headless_survivor","spider_stalker");
    public static final List<String> PIECES=List.of("helmet","chestplate","leggings","boots"), ITEMS=List.of("pumpkin_bazooka","ghost_blaster","candy_corn_club","haunted_lantern","bone_scythe","trick_or_treat_bag");
    /**
     * True for prefixed ids whose suffix is not a reward item, plus the bag:
     * "halloween_2026_gravekeeper_boots" is clothing, "halloween_2026_bone_scythe" is not.
     */
    public static boolean clothing(String id){ return id.startsWith(PREFIX) && (!ITEMS.contains(id.substring(PREFIX.length())) || id.endsWith("trick_or_treat_bag")); }
    public static void register(){
        // The piece index picks the armor slot in PIECES order, giving 40 armor entries.
        for(String outfit:OUTFITS) for(int i=0;i<PIECES.size();i++){ String id=PREFIX+outfit+"_"+PIECES.get(i); ArmorItem.Type type=switch(i){case 0->ArmorItem.Type.HELMET;case 1->ArmorItem.Type.CHESTPLATE;case 2->ArmorItem.Type.LEGGINGS;default->ArmorItem.Type.BOOTS;}; GzContent.ALL.put(id,GzContent.ITEMS.register(id,()->new ConfigurableArmorItem(id,type))); }
        // The bag is worn as a chestplate; the other five are reward items with a stack size of 1.
        for(String name:ITEMS){ String id=PREFIX+name; GzContent.ALL.put(id,GzContent.ITEMS.register(id,()->name.equals("trick_or_treat_bag")?new ConfigurableArmorItem(id,ArmorItem.Type.CHESTPLATE):new HalloweenRewardItem(id,new Item.Properties().m_41487_(1)))); }
    }
    /**
     * Protection is 4 for chestplates, 3 for leggings and 1 for other clothing, so helmets, boots
     * and the bag get 1; the display name is the suffix with underscores as spaces.
     */
    public static ContentConfig.ItemSettings defaults(String id){ ContentConfig.ItemSettings s=new ContentConfig.ItemSettings(); s.displayName=id.substring(PREFIX.length()).replace('_',' '); if(clothing(id)) s.protection=id.endsWith("chestplate")?4:id.endsWith("leggings")?3:1; if(id.endsWith("bone_scythe")) s.damage=3; if(id.endsWith("candy_corn_club")) s.damage=4; if(id.endsWith("haunted_lantern")){ s.effect="night_vision"; s.effectSeconds=25; s.cooldownSeconds=15; } return s; }
    private HalloweenWardrobe() {}
}
