/*
 * Queues the mod's items, blocks, one block entity type and one creative tab on four deferred
 * registers under the caltevel_bossmodels namespace. The static block calls small helpers that
 * register each entry and record it in ALL (items) or BLOCK_BY_ID (blocks). The block entity and
 * tab suppliers later read back from those maps. Nothing is created until register attaches the
 * registers to an event bus, and the queued suppliers run only then. Because ALL keeps insertion
 * order, the order of calls in the static block is the order in which the tab lists items.
 */
package nl.caltevel.bossmodels.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GzContent {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, "caltevel_bossmodels");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.f_256747_, "caltevel_bossmodels");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.f_256922_, "caltevel_bossmodels");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "caltevel_bossmodels");

    /**
     * Keyed by id in insertion order. It is filled by item, armor, block, storageBlock and the
     * direct puts, but not by propBlock, which adds no item.
     */
    public static final Map<String, RegistryObject<Item>> ALL = new LinkedHashMap<>();
    /**
     * Holds the blocks from propBlock (and so from block) and from storageBlock. The block entity
     * supplier reads the three storage blocks from this map.
     */
    public static final Map<String, RegistryObject<Block>> BLOCK_BY_ID = new LinkedHashMap<>();
    /**
     * The set cannot be changed, and Set.of throws when the class loads if any id is listed twice.
     */
    public static final Set<String> CLOTHING_IDS = Set.of(
            "pumpkin_mask", "witch_hat", "ghost_hood", "skeleton_helmet", "scarecrow_hat",
            "vampire_coat", "haunted_jacket", "bloody_pants", "pumpkin_boots",
            "containment_mask", "containment_jacket", "containment_pants", "containment_boots", "research_backpack", "six_month_survivor_cape",
            "field_medic_mask", "field_medic_jacket", "field_medic_pants", "field_medic_boots",
            "outbreak_guard_helmet", "outbreak_guard_vest", "outbreak_guard_pants", "outbreak_guard_boots",
            "source_hunter_cape",
            "hazmat_hood", "hazmat_jacket", "hazmat_pants", "hazmat_boots",
            "zero_operative_helmet", "zero_operative_vest", "zero_operative_pants", "zero_operative_boots");

    /**
     * These final fields are assigned once in the static block below, which is why they have no
     * initializer.
     */
    public static final RegistryObject<BlockEntityType<HalloweenStorageBlockEntity>> HALLOWEEN_STORAGE;
    public static final RegistryObject<CreativeModeTab> TAB;
    // The decoration blocks are registered by another version; these only look their entries up.
    public static final RegistryObject<Block> DECORATION_COLLISION = RegistryObject.create(new ResourceLocation("caltevel_bossmodels", "decoration_collision"), ForgeRegistries.BLOCKS);
    public static final RegistryObject<BlockEntityType<DecorationBlockEntity>> DECORATION_BLOCK_ENTITY = RegistryObject.create(new ResourceLocation("caltevel_bossmodels", "decoration_block_entity"), ForgeRegistries.BLOCK_ENTITY_TYPES);
    public static final RegistryObject<BlockEntityType<DecorationCollisionBlockEntity>> DECORATION_COLLISION_ENTITY = RegistryObject.create(new ResourceLocation("caltevel_bossmodels", "decoration_collision_entity"), ForgeRegistries.BLOCK_ENTITY_TYPES);

    static {
        armor("hazmat_hood", ArmorItem.Type.HELMET);
        armor("hazmat_jacket", ArmorItem.Type.CHESTPLATE);
        armor("hazmat_pants", ArmorItem.Type.LEGGINGS);
        armor("hazmat_boots", ArmorItem.Type.BOOTS);
        armor("zero_operative_helmet", ArmorItem.Type.HELMET);
        armor("zero_operative_vest", ArmorItem.Type.CHESTPLATE);
        armor("zero_operative_pants", ArmorItem.Type.LEGGINGS);
        armor("zero_operative_boots", ArmorItem.Type.BOOTS);

        // These entries use their own item classes instead of the helpers, so they are put into
        // ALL by hand to still appear in the tab.
        ALL.put("zombiefied_potion", ITEMS.register("zombiefied_potion", ZombiefiedPotion::new));
        ALL.put("source_spitter", ITEMS.register("source_spitter", SourceSpitter::new));
        block("quarantine_barricade", MapColor.f_283832_, SoundType.f_56743_, 0, true);
        block("biohazard_drum", MapColor.f_283784_, SoundType.f_56743_, 0, true);
        block("research_terminal", MapColor.f_283818_, SoundType.f_56743_, 6, true);
        block("sample_freezer", MapColor.f_283869_, SoundType.f_56743_, 0, true);
        block("zero_memorial", MapColor.f_283947_, SoundType.f_56742_, 4, true);
        armor("field_medic_mask", ArmorItem.Type.HELMET);
        armor("field_medic_jacket", ArmorItem.Type.CHESTPLATE);
        armor("field_medic_pants", ArmorItem.Type.LEGGINGS);
        armor("field_medic_boots", ArmorItem.Type.BOOTS);
        armor("outbreak_guard_helmet", ArmorItem.Type.HELMET);
        armor("outbreak_guard_vest", ArmorItem.Type.CHESTPLATE);
        armor("outbreak_guard_pants", ArmorItem.Type.LEGGINGS);
        armor("outbreak_guard_boots", ArmorItem.Type.BOOTS);
        armor("source_hunter_cape", ArmorItem.Type.CHESTPLATE);
        ALL.put("antidote_kit", ITEMS.register("antidote_kit", () -> new PatientZeroTool("antidote_kit", 16)));
        ALL.put("recon_scanner", ITEMS.register("recon_scanner", () -> new PatientZeroTool("recon_scanner", 1)));
        block("containment_beacon", MapColor.f_283913_, SoundType.f_56743_, 14, true);
        block("specimen_display", MapColor.f_283784_, SoundType.f_56744_, 7, true);
        armor("containment_mask", ArmorItem.Type.HELMET);
        armor("containment_jacket", ArmorItem.Type.CHESTPLATE);
        armor("containment_pants", ArmorItem.Type.LEGGINGS);
        armor("containment_boots", ArmorItem.Type.BOOTS);
        armor("research_backpack", ArmorItem.Type.CHESTPLATE);
        armor("six_month_survivor_cape", ArmorItem.Type.CHESTPLATE);
        item("containment_baton", 1);
        item("quarantine_blade", 1);
        item("research_injector", 16);
        item("patient_zero_token", 64);

        armor("pumpkin_mask", ArmorItem.Type.HELMET);
        armor("witch_hat", ArmorItem.Type.HELMET);
        armor("ghost_hood", ArmorItem.Type.HELMET);
        armor("skeleton_helmet", ArmorItem.Type.HELMET);
        armor("scarecrow_hat", ArmorItem.Type.HELMET);
        armor("vampire_coat", ArmorItem.Type.CHESTPLATE);
        armor("haunted_jacket", ArmorItem.Type.CHESTPLATE);
        armor("bloody_pants", ArmorItem.Type.LEGGINGS);
        armor("pumpkin_boots", ArmorItem.Type.BOOTS);
        // Each id in this loop passes 1 as the stack value to item.
        for (String id : new String[]{"candy_bucket", "pumpkin_carver", "haunted_lantern", "bone_club", "scythe", "trick_or_treat_bag", "cursed_book", "event_chainsaw"})
            item(id, 1);
        for (String id : new String[]{"candy", "halloween_token", "pumpkin_seed", "spooky_apple", "ghost_essence", "bat_wing", "zombie_heart", "mystery_treat", "jack_o_lantern_placer"})
            item(id, id.equals("halloween_token") ? 64 : 16);
        armor("devil_horns", ArmorItem.Type.HELMET);
        armor("corrupted_halo", ArmorItem.Type.HELMET);
        armor("halloween_backpack", ArmorItem.Type.CHESTPLATE);
        armor("shoulder_raven", ArmorItem.Type.CHESTPLATE);
        item("crow_perch", 1);
        armor("lantern_backpack", ArmorItem.Type.CHESTPLATE);
        armor("spider_shoulder_pet", ArmorItem.Type.CHESTPLATE);
        armor("candy_pouch", ArmorItem.Type.CHESTPLATE);
        armor("tombstone_cape", ArmorItem.Type.CHESTPLATE);
        block("jack_o_lantern", MapColor.f_283750_, SoundType.f_56736_, 13, true);
        block("spooky_hay_bale", MapColor.f_283832_, SoundType.f_56740_, 0, true);
        // Storage blocks register their own item and go into BLOCK_BY_ID. The HALLOWEEN_STORAGE
        // supplier looks up exactly these three ids there.
        storageBlock("haunted_crate", MapColor.f_283825_);
        storageBlock("candy_basket", MapColor.f_283750_);
        block("tombstone", MapColor.f_283947_, SoundType.f_56742_, 0, true);
        block("skeleton_pile", MapColor.f_283761_, SoundType.f_56724_, 0, false);
        block("wall_cobweb", MapColor.f_283779_, SoundType.f_56745_, 0, false);
        storageBlock("bloody_barrel", MapColor.f_283913_);
        block("halloween_banner", MapColor.f_283750_, SoundType.f_56745_, 0, false);
        // These use propBlock, not block, because haunted_lantern and crow_perch already have
        // items from item above. Calling block would register each id a second time in ITEMS and
        // replace their ALL entries with block items.
        propBlock("haunted_lantern", MapColor.f_283750_, SoundType.f_56743_, 13, true);
        propBlock("crow_perch", MapColor.f_283825_, SoundType.f_56736_, 0, true);

        // The supplier looks up the three storage blocks only when it runs, so those entries must
        // already be in BLOCK_BY_ID and registered. A missing id makes the map return null, and
        // the chained get call then fails.
        HALLOWEEN_STORAGE = BLOCK_ENTITIES.register("halloween_storage", () -> BlockEntityType.Builder.m_155273_(
                HalloweenStorageBlockEntity::new,
                BLOCK_BY_ID.get("haunted_crate").get(),
                BLOCK_BY_ID.get("candy_basket").get(),
                BLOCK_BY_ID.get("bloody_barrel").get()).m_58966_(null));

        // The icon comes from the pumpkin_mask entry. The contents lambda passes every ALL value
        // to output in map order, so any item added through the helpers appears in the tab without
        // changing this builder.
        TAB = TABS.register("halloween", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.caltevel_bossmodels.halloween"))
                .m_257737_(() -> ALL.get("pumpkin_mask").get().m_7968_())
                .m_257501_((parameters, output) -> ALL.values().forEach(v -> output.m_246326_(v.get())))
                .m_257652_());
    }

    /**
     * Registers a ConfigurableItem whose properties receive the stack value, records it in ALL and
     * returns the entry. Callers here pass 1, 16 or 64.
     */
    private static RegistryObject<Item> item(String id, int stack) {
        RegistryObject<Item> value = ITEMS.register(id, () -> new ConfigurableItem(id, new Item.Properties().m_41487_(stack)));
        ALL.put(id, value);
        return value;
    }

    /**
     * Follows the same pattern as item, but creates a ConfigurableArmorItem for the given slot
     * type.
     */
    private static RegistryObject<Item> armor(String id, ArmorItem.Type type) {
        RegistryObject<Item> value = ITEMS.register(id, () -> new ConfigurableArmorItem(id, type));
        ALL.put(id, value);
        return value;
    }

    /**
     * Builds block properties from the given color and sound plus the constant 2.0F, then
     * registers a FacingPropBlock with no item.
     */
    private static RegistryObject<Block> propBlock(String id, MapColor color, SoundType sound, int light, boolean collision) {
        BlockBehaviour.Properties props = BlockBehaviour.Properties.m_284310_().m_284180_(color).m_60978_(2.0F).m_60918_(sound).m_60955_();
        // Only blocks with collision set to false get this extra property call; skeleton_pile,
        // wall_cobweb and halloween_banner take this path.
        if (!collision) props = props.m_60910_();
        // A light value of 0 skips this call. Otherwise every state returns the same value, for
        // example 13 for jack_o_lantern.
        if (light > 0) props = props.m_60953_(state -> light);
        // props is reassigned above, so the lambda captures this effectively final copy, as Java
        // requires.
        BlockBehaviour.Properties finalProps = props;
        RegistryObject<Block> block = BLOCKS.register(id, () -> new FacingPropBlock(finalProps));
        BLOCK_BY_ID.put(id, block);
        return block;
    }

    /**
     * Registers the block through propBlock, then a BlockItem under the same id. The item supplier
     * calls block.get(), so it depends on the block already being registered when items are
     * created.
     */
    private static void block(String id, MapColor color, SoundType sound, int light, boolean collision) {
        RegistryObject<Block> block = propBlock(id, color, sound, light, collision);
        RegistryObject<Item> value = ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        ALL.put(id, value);
    }

    /**
     * Works like block, but builds a HalloweenStorageBlock with a fixed sound and no light or
     * collision options. The same id is used for both the block and its item.
     */
    private static void storageBlock(String id, MapColor color) {
        RegistryObject<Block> block = BLOCKS.register(id, () -> new HalloweenStorageBlock(BlockBehaviour.Properties.m_284310_()
                .m_284180_(color).m_60978_(2.0F).m_60918_(SoundType.f_56736_).m_60955_()));
        BLOCK_BY_ID.put(id, block);
        RegistryObject<Item> value = ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
        ALL.put(id, value);
    }

    /**
     * Calling this method loads GzContent, so the static block has queued every entry before the
     * four registers are attached to bus.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        TABS.register(bus);
    }

    private GzContent() {}
}
