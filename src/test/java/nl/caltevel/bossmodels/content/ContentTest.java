/*
 * Exercises the mod's content through commands on one shared example host. It covers the give
 * command's stacking, overflow drops and input checks, and config reloads that change item
 * attributes and boss settings. It also covers placing blocks and seeds, and storage blocks that
 * open a chest menu and save their items. Before each test every inventory slot is emptied and the
 * first slot is selected, so items do not carry over between tests.
 */
package nl.caltevel.bossmodels.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import host.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContentTest {
    @TempDir static Path game;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    @BeforeEach
    void emptyHands() {
        for (int slot = 0; slot < host.dev.m_150109_().m_6643_(); slot++) host.dev.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        host.dev.m_150109_().selected = 0;
        host.dev.m_146922_(0);
    }

    static Item item(String id) { return GzContent.ALL.get(id).get(); }
    static Block block(BlockPos pos) { return host.level.m_8055_(pos).m_60734_(); }
    static Block block(String id) { return GzContent.BLOCK_BY_ID.get(id).get(); }

    /**
     * Sums the item over every slot and asserts that no stack holds more than 16, which is the
     * stack limit the give checks below rely on.
     */
    static int count(Item item) {
        int n = 0;
        for (int slot = 0; slot < host.dev.m_150109_().m_6643_(); slot++) {
            ItemStack stack = host.dev.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == item) { assertTrue(stack.m_41613_() <= 16); n += stack.m_41613_(); }
        }
        return n;
    }

    static double modifier(String id, EquipmentSlot slot, Attribute attribute) {
        // Builds a fresh stack so the sum reflects the definitions loaded at that moment, adding
        // every modifier value for the attribute in that slot.
        return new ItemStack(item(id)).getAttributeModifiers(slot).get(attribute).stream().mapToDouble(m -> m.m_22218_()).sum();
    }

    @Test
    void giveStacksDropsTheRestAndChecksItsInput() {
        assertTrue(host.run("/gzcontent give Dev candy 100").contains("[GZ Content] Gave 100x candy to Dev."));
        // 100 candy at 16 per stack fill slots 0 to 5 and leave 4 in slot 6.
        assertEquals(4, host.dev.m_150109_().m_8020_(6).m_41613_());
        // A quoted id with the mod namespace and in upper case still resolves to candy, bringing
        // the total to 100 + 12 = 112.
        assertTrue(host.run("/gzcontent give Dev \"caltevel_bossmodels:CANDY\" 12").contains("Gave 12x candy to Dev."));
        assertEquals(112, count(item("candy")));

        emptyHands();
        host.run("/gzcontent give Dev candy 600");
        // 576 is 36 stacks of 16, so the other 24 of the 600 are dropped near the player.
        assertEquals(576, count(item("candy")));
        int dropped = 0;
        for (ItemEntity drop : host.level.m_6443_(ItemEntity.class, host.dev.m_20191_().m_82400_(3), e -> true)) {
            dropped += drop.m_32055_().m_41613_();
            // Each counted drop is discarded so it cannot be picked up later.
            drop.m_146870_();
        }
        assertEquals(24, dropped);

        assertTrue(host.run("/gzcontent give Dev x 5").contains("[GZ Content] Unknown item 'x'."));
        // Counts of 0 and 6401 are rejected by the command itself, while 600 above was accepted.
        assertTrue(host.run("/gzcontent give Dev candy 0").contains("Command failed"));
        assertTrue(host.run("/gzcontent give Dev candy 6401").contains("Command failed"));
    }

    @Test
    void reloadAppliesEditedDefinitions() throws Exception {
        // The default scythe modifier is 10; after a definition of 15 the modifier is 14, one
        // below the configured damage.
        assertEquals(10, modifier("scythe", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        Files.writeString(ContentConfig.root().resolve("items/scythe/definition.json"), "{\"damage\": 15}");
        Files.writeString(ContentConfig.root().resolve("clothing/pumpkin_mask/definition.json"), "{\"protection\": 5, \"toughness\": 2}");
        assertTrue(host.run("/gzcontent reload").contains("[GZ Content] Item, clothing, mob and event shop configs reloaded."));
        assertEquals(14, modifier("scythe", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        assertEquals(5, modifier("pumpkin_mask", EquipmentSlot.HEAD, Attributes.f_22284_));
        assertEquals(2, modifier("pumpkin_mask", EquipmentSlot.HEAD, Attributes.f_22285_));

        // Worn, the mask's 5 armor and 2 toughness take 4% off a hit of 10.
        host.run("/gzcontent give Dev pumpkin_mask 1");
        host.run("use");
        host.tick();
        // 10 damage less 4% is 9.6, so health falls from 20 to 10.4.
        host.dev.m_6469_(host.level.m_269111_().generic(), 10);
        assertEquals(10.4F, host.dev.m_21223_(), 1e-4);
        // Health is reset to 20 for the other tests.
        host.dev.m_21153_(20);
    }

    @Test
    void invalidDefinitionsKeepPreviousOrDefaultSettings() throws Exception {
        Path zero = ContentConfig.root().resolve("mobs/patient_zero/definition.json");
        Path headless = ContentConfig.root().resolve("mobs/headless_survivor/definition.json");
        Files.writeString(zero, "{\"health\": 5000}");
        Files.writeString(headless, "{\"health\": 4000, \"harvestReworkVersion\": 1, \"harvestCombatVersion\": 1}");
        host.run("/gzcontent reload");
        assertEquals(5000, PatientZeroContent.boss().health);
        assertEquals(4000, ContentConfig.headless().health);

        // With phase2AtPercent 20, Patient Zero keeps 5000 while the headless survivor drops to
        // 3000.
        Files.writeString(zero, "{\"health\": 5000, \"phase2AtPercent\": 20}");
        Files.writeString(headless, "{\"health\": 4000, \"phase2AtPercent\": 20, \"harvestReworkVersion\": 1, \"harvestCombatVersion\": 1}");
        // The truncated JSON leaves bone_club at a modifier of 7.
        Files.writeString(ContentConfig.root().resolve("items/bone_club/definition.json"), "{\"damage\": ");
        host.run("/gzcontent reload");
        assertEquals(5000, PatientZeroContent.boss().health);
        assertEquals(3000, ContentConfig.headless().health);
        assertEquals(7, modifier("bone_club", EquipmentSlot.MAINHAND, Attributes.f_22281_));
    }

    @Test
    void placersAndSeedPlaceTheirBlocks() {
        host.run("/gzcontent give Dev haunted_lantern 1");
        // Used on the block at y 63, the lantern is placed above it at y 64 and the single item is
        // used up.
        host.run("useon 0 63 2");
        assertSame(block("haunted_lantern"), block(new BlockPos(0, 64, 2)));
        assertTrue(host.dev.m_21205_().m_41619_());

        host.run("/gzcontent give Dev crow_perch 1");
        // Using the perch on the lantern at 0 64 2 places it beside the lantern at z 1.
        host.run("useon 0 64 2");
        assertSame(block("crow_perch"), block(new BlockPos(0, 64, 1)));

        host.run("/gzcontent give Dev jack_o_lantern_placer 2");
        assertTrue(host.run("useon 1 63 2").contains("CONSUME"));
        assertSame(block("jack_o_lantern"), block(new BlockPos(1, 64, 2)));
        // The second use on the same spot fails because the space above is now taken, so one
        // placer is left.
        assertTrue(host.run("useon 1 63 2").contains("FAIL"));
        assertEquals(1, host.dev.m_21205_().m_41613_());

        emptyHands();
        host.run("/gzcontent give Dev pumpkin_seed 3");
        // On the untouched ground the seed does not plant; once the block below is farmland it
        // plants, and two of three seeds remain.
        host.run("useon -2 63 0");
        assertSame(Blocks.f_50016_, block(new BlockPos(-2, 64, 0)));
        host.run("setblock -2 63 0 minecraft:farmland");
        host.run("useon -2 63 0");
        assertSame(Blocks.f_50189_, block(new BlockPos(-2, 64, 0)));
        assertEquals(2, host.dev.m_21205_().m_41613_());
    }

    @Test
    void storageBlocksOpenAChestAndKeepTheirItems() {
        for (String id : new String[]{"haunted_crate", "candy_basket", "bloody_barrel"}) {
            emptyHands();
            host.run("/gzcontent give Dev " + id + " 1");
            host.run("useon 0 63 -2");
            BlockPos pos = new BlockPos(0, 64, -2);
            assertSame(block(id), block(pos));
            // Using the placed block opens a chest menu whose container is that same 27-slot block
            // entity.
            host.run("useon 0 64 -2");
            HalloweenStorageBlockEntity crate = (HalloweenStorageBlockEntity) host.level.m_7702_(pos);
            assertSame(crate, ((ChestMenu) host.dev.f_36096_).getContainer());
            assertEquals(27, crate.m_6643_());

            crate.m_6836_(0, new ItemStack(item("candy"), 5));
            crate.m_6836_(26, new ItemStack(item("scythe")));
            // A fresh entity with a stray item in slot 3 loads the saved data, which empties slot
            // 3 and restores slots 0 and 26.
            HalloweenStorageBlockEntity loaded = new HalloweenStorageBlockEntity(pos, host.level.m_8055_(pos));
            loaded.m_6836_(3, new ItemStack(item("candy")));
            loaded.m_142466_(crate.m_187482_());
            assertEquals(5, loaded.m_8020_(0).m_41613_());
            assertSame(item("scythe"), loaded.m_8020_(26).m_41720_());
            assertTrue(loaded.m_8020_(3).m_41619_());
            // The block is removed after each round so the next storage type can be placed at the
            // same spot.
            host.level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }

        // The prop faces opposite the way the player looks, so facing south means the player now
        // looks north.
        host.run("turn 180");
        host.run("/gzcontent give Dev tombstone 1");
        host.run("useon -1 63 -2");
        assertEquals(Direction.SOUTH, host.level.m_8055_(new BlockPos(-1, 64, -2)).m_61143_(FacingPropBlock.FACING));
    }
}
