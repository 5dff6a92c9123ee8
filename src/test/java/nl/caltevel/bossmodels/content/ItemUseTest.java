/*
 * Drives the content items through an ExampleHost started once in a temporary game directory. Each
 * test sends chat-style commands to give, use, sneak, select, attack and tick, then checks the
 * single player Dev's effects, stack counts, food, cooldowns and any target's health. reset() runs
 * before every test and is also called inside the loops, so each item starts from the same empty
 * state. It does not touch cooldowns, which therefore carry over between items and tests. Effects
 * are compared through their joined string form, so the expected text fixes order, amplifier
 * display and duration in ticks.
 */
package nl.caltevel.bossmodels.content;

import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;

import host.ExampleHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemUseTest {
    @TempDir static Path game;
    static ExampleHost host;
    static ServerPlayer dev;

    @BeforeAll
    static void start() throws Exception {
        // The temporary directory is published through the gamedir property before the host is
        // built, so these two lines must stay in this order.
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
        dev = host.dev;
    }

    /** Empty inventory with slot 0 selected, no effects, standing, survival, nothing else in the level. */
    @BeforeEach
    void reset() {
        for (int slot = 0; slot < dev.m_150109_().m_6643_(); slot++) dev.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        dev.m_150109_().selected = 0;
        dev.getActiveEffectsMap().clear();
        dev.setShiftKeyDown(false);
        dev.setGameMode(Player.GameMode.SURVIVAL);
        // Dev is excluded, so only zombies, snowballs and other leftovers from earlier items are
        // cleared away.
        host.level.allEntities().stream().filter(e -> e != dev).forEach(Entity::m_146870_);
    }

    /** Gives the stack through the command; into an empty inventory it lands in the selected slot. */
    static ItemStack hand(String id, int n) {
        host.run("/gzcontent give Dev " + id + " " + n);
        return dev.m_21205_();
    }

    static String effects(Entity entity) {
        // The cast is unchecked, so callers must pass a living entity; an entity with no effects
        // yields an empty string.
        return ((net.minecraft.world.entity.LivingEntity) entity).getActiveEffects().stream().map(Object::toString).collect(Collectors.joining("; "));
    }

    static int ticks(Entity entity, MobEffect effect) {
        MobEffectInstance e = ((net.minecraft.world.entity.LivingEntity) entity).m_21124_(effect);
        // An absent effect gives 0 rather than failing, so assertions can check that something was
        // not applied.
        return e == null ? 0 : e.m_19557_();
    }

    static Zombie testZombie() {
        host.run("/gzboss testspawn x");
        // With several zombies the first found is taken, which is why reset() clears the level
        // first; orElseThrow fails the test if testspawn left none.
        return (Zombie) host.level.allEntities().stream().filter(e -> e instanceof Zombie).findFirst().orElseThrow();
    }

    @Test
    void effectItemsApplyEffectsCooldownsAndAreUsedUpInSurvival() {
        // Map.of has no fixed iteration order, so each item resets first and no assertion in the
        // loop depends on which item ran before.
        Map<String, String> expected = Map.of(
                "candy", "minecraft:speed x 1, Duration: 100",
                "ghost_essence", "minecraft:night_vision x 1, Duration: 600; minecraft:slow_falling x 1, Duration: 240",
                "zombie_heart", "minecraft:regeneration x 2, Duration: 140; minecraft:absorption x 1, Duration: 400",
                "bat_wing", "minecraft:slow_falling x 1, Duration: 500",
                "cursed_book", "minecraft:strength x 2, Duration: 220; minecraft:darkness x 1, Duration: 80");
        for (var e : expected.entrySet()) {
            reset();
            // Food starts at 10 so candy's gain is visible: 10 becomes 13, while every other item
            // here leaves it at 10.
            dev.m_36324_().m_38705_(10);
            ItemStack stack = hand(e.getKey(), 2);
            host.run("use");
            assertEquals(e.getValue(), effects(dev), e.getKey());
            // cursed_book (one per stack) is kept; the rest are eaten one at a time.
            assertEquals(1, dev.m_21205_().m_41613_(), e.getKey());
            assertEquals(e.getKey().equals("candy") ? 13 : 10, dev.m_36324_().getFoodLevel(), e.getKey());
            // Only cursed_book puts its item on cooldown when used.
            assertEquals(e.getKey().equals("cursed_book"), dev.m_36335_().m_41519_(stack.m_41720_()), e.getKey());
        }
        var book = GzContent.ALL.get("cursed_book").get();
        // reset() leaves cooldowns alone, so the book's cooldown from the loop is still running
        // here: still set after 299 more ticks, gone after the 300th.
        host.run("tick 299");
        assertTrue(dev.m_36335_().m_41519_(book));
        host.run("tick 1");
        assertFalse(dev.m_36335_().m_41519_(book));

        reset();
        // mystery_treat picks one of four effects, so the check accepts any of them, each shown as
        // x 1 for 400 ticks, and the joined string must hold exactly that one effect.
        hand("mystery_treat", 2);
        host.run("use");
        assertEquals(1, dev.m_21205_().m_41613_());
        assertTrue(List.of("speed", "strength", "jump_boost", "night_vision").stream()
                .anyMatch(name -> effects(dev).equals("minecraft:" + name + " x 1, Duration: 400")), effects(dev));

        reset();
        // In creative mode, using bat_wing keeps the stack at 2.
        dev.setGameMode(Player.GameMode.CREATIVE);
        hand("bat_wing", 2);
        host.run("use");
        assertEquals(2, dev.m_21205_().m_41613_());
    }

    @Test
    void candyBagLoadsUpTo16WhileSneakingAndEatsOneOtherwise() {
        // The inventory is empty, so the bag takes slot 0 and the 20 candy go to the slots after
        // it, which the later checks read as slots 1 and 2.
        ItemStack bag = hand("trick_or_treat_bag", 1);
        host.run("/gzcontent give Dev candy 20");
        // With nothing stored and no sneaking, use only replies with the loading hint.
        assertTrue(host.run("use").contains("Sneak-right-click to load candy first."));
        host.run("sneak");
        // Loading stops at the bag's cap of 16, leaving 4 of the 20 candy in the inventory.
        assertTrue(host.run("use").contains("Stored candy: §f16§7/16"));
        assertEquals(4, dev.m_150109_().m_8020_(2).m_41613_() + dev.m_150109_().m_8020_(1).m_41613_());

        // The second sneak command turns sneaking off, so this use eats one stored candy instead
        // of loading: 16 becomes 15, food goes from 10 to 13, and the bag gets a cooldown.
        host.run("sneak");
        dev.m_36324_().m_38705_(10);
        host.run("use");
        assertEquals(15, bag.m_41784_().m_128451_("GZCandyStored"));
        assertEquals(13, dev.m_36324_().getFoodLevel());
        assertEquals(80, ticks(dev, f_19596_));
        assertTrue(dev.m_36335_().m_41519_(bag.m_41720_()));

        // After 20 ticks sneaking is switched back on and one more use tops the bag up; only one
        // candy fits under the cap of 16, so the inventory drops from 4 to 3.
        host.run("tick 20");
        host.run("sneak");
        host.run("use");
        assertEquals(16, bag.m_41784_().m_128451_("GZCandyStored"));
        assertEquals(3, dev.m_150109_().m_8020_(2).m_41613_() + dev.m_150109_().m_8020_(1).m_41613_());
    }

    @Test
    void definitionEffectAppliesWithDurationCooldownAndUseUp() throws Exception {
        // The default definition gives speed for 400 ticks, uses up one of the two apples and sets
        // no cooldown.
        ItemStack apple = hand("spooky_apple", 2);
        host.run("use");
        assertEquals("minecraft:speed x 1, Duration: 400", effects(dev));
        assertEquals(1, apple.m_41613_());
        assertFalse(dev.m_36335_().m_41519_(apple.m_41720_()));

        Path definition = ContentConfig.root().resolve("items/spooky_apple/definition.json");
        // Seconds are converted at 20 ticks each and the amplifier shows one higher: 3 seconds
        // becomes Duration 60, amplifier 1 shows as x 2, and the 2-second cooldown lasts 40 ticks.
        // This definition does not use the apple up, so the count stays 1.
        Files.writeString(definition, "{\"effect\":\"strength\",\"effectSeconds\":3,\"effectAmplifier\":1,\"cooldownSeconds\":2}");
        host.run("/gzcontent reload");
        host.run("use");
        // The earlier speed still reads 400, so no tick has passed since it was applied.
        assertEquals("minecraft:speed x 1, Duration: 400; minecraft:strength x 2, Duration: 60", effects(dev));
        assertEquals(1, apple.m_41613_());
        // 39 ticks leave the cooldown running; the 40th ends it before the next definition is
        // tried.
        host.run("tick 39");
        assertTrue(dev.m_36335_().m_41519_(apple.m_41720_()));
        host.run("tick 1");
        // An effect name the item does not know applies nothing but still starts the cooldown.
        Files.writeString(definition, "{\"effect\":\"glowing\",\"effectSeconds\":3,\"cooldownSeconds\":2}");
        host.run("/gzcontent reload");
        // Effects are cleared so that the empty string proves the glowing definition added
        // nothing.
        dev.getActiveEffectsMap().clear();
        host.run("use");
        assertEquals("", effects(dev));
        assertTrue(dev.m_36335_().m_41519_(apple.m_41720_()));
    }

    @Test
    void antidoteClearsItsThreeEffectsAndScannerMarksMonstersWithin16() {
        // Four effects of 200 ticks each go on first; the antidote removes three of them and
        // leaves only the speed one.
        for (MobEffect effect : List.of(f_19614_, f_19613_, f_19597_, f_19596_)) dev.m_7292_(new MobEffectInstance(effect, 200, 0));
        ItemStack kit = hand("antidote_kit", 2);
        host.run("use");
        assertEquals("minecraft:speed x 1, Duration: 200", effects(dev));
        assertEquals(1, kit.m_41613_());
        assertTrue(dev.m_36335_().m_41519_(kit.m_41720_()));

        // The near zombie comes from testspawn, and the far one is placed by hand at (12.5, 64,
        // 12.5); the count of 1 in the reply shows only the near one is inside the 16-block scan.
        Zombie near = testZombie();
        Zombie far = EntityType.f_20501_.m_20615_(host.level);
        far.m_7678_(12.5, 64, 12.5, 0, 0);
        host.level.m_7967_(far);
        // Slot 0 still holds the antidote kit, so slot 1 is selected to receive the scanner in
        // hand.
        host.run("select 1");
        hand("recon_scanner", 1);
        assertTrue(host.run("use").contains("[chat] Research scan: 1 hostile targets within 16 blocks."));
        // A scanned monster gets a 160-tick effect; the zombie out of range gets none, which
        // ticks() reports as 0.
        assertEquals(160, ticks(near, f_19619_));
        assertEquals(0, ticks(far, f_19619_));
        assertTrue(dev.m_36335_().m_41519_(dev.m_21205_().m_41720_()));
    }

    @Test
    void sourceSpitterSnowballDamagesAndSlowsTheTarget() {
        Zombie target = testZombie();
        ItemStack spitter = hand("source_spitter", 1);
        host.run("use");
        assertTrue(dev.m_36335_().m_41519_(spitter.m_41720_()));
        // Ticks until the target's health first leaves 20, giving up after 20 ticks so that a miss
        // fails at the assertion below.
        for (int i = 0; i < 20 && target.m_21223_() == 20; i++) host.tick();
        // The zombie's 2 armor points take 0.08 off the 5.
        assertEquals(15.08F, target.m_21223_());
        // The effect is checked as a range because a few ticks may pass between the hit and this
        // line while it counts down from 80.
        assertTrue(ticks(target, f_19597_) > 75 && ticks(target, f_19597_) <= 80, effects(target));
        // The snowball is gone after its hit, and Dev takes no damage from it.
        assertTrue(host.level.allEntities().stream().noneMatch(e -> e instanceof Snowball));
        assertEquals(20, dev.m_21223_());
    }

    @Test
    void weaponsAddTheirOnHitEffectsToTheConfiguredDamage() {
        for (String id : List.of("bone_club", "scythe", "event_chainsaw", "pumpkin_carver")) {
            reset();
            // Dev starts at 10 health so healing on hit shows: the scythe brings Dev to 12, while
            // the other weapons leave 10.
            dev.m_21153_(10);
            Zombie target = testZombie();
            hand(id, 1);
            host.tick();
            host.run("attack");
            // The zombie's 2 armor points let 98.4% of each of these hits through.
            String seen = id + ": " + Math.round((20 - target.m_21223_()) / 0.984F) + ", " + effects(target) + ", fire " + target.getRemainingFireTicks() + ", dev " + dev.m_21223_();
            switch (id) {
                case "bone_club" -> {
                    assertEquals("bone_club: 8, , fire 0, dev 10.0", seen);
                    assertTrue(target.m_20184_().f_82481_ > 1, "pushed away from Dev along +z");
                }
                case "scythe" -> assertEquals("scythe: 11, , fire 0, dev 12.0", seen);
                // event_chainsaw also sets the target on fire for 40 ticks and slows it for 45.
                case "event_chainsaw" -> assertEquals("event_chainsaw: 13, minecraft:slowness x 1, Duration: 45, fire 40, dev 10.0", seen);
                default -> assertEquals("pumpkin_carver: 7, minecraft:weakness x 1, Duration: 40, fire 0, dev 10.0", seen);
            }
        }
    }
}
