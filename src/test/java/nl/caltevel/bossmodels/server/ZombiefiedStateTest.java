/*
 * Checks the zombiefied state from drinking its potion to its end. The test covers the dose count
 * and the bottle handed back, a second use refused while the state lasts, zombie damage refused, a
 * removal that is refused, and an effect duration that follows the GZZombiefiedUntil deadline in
 * Dev's persistent data. It ends with the effect and food level left afterwards and a new dose
 * being accepted. ticks() reads the remaining duration and gives 0 when the effect is absent.
 */
package nl.caltevel.bossmodels.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import host.ExampleHost;
import nl.caltevel.bossmodels.content.ZombiefiedEffect;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZombiefiedStateTest {
    @TempDir static Path game;
    static ExampleHost host;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
    }

    static int ticks(net.minecraft.world.effect.MobEffect effect) {
        MobEffectInstance e = host.dev.m_21124_(effect);
        // Returning 0 for a missing effect lets the assertions compare durations without a null
        // check.
        return e == null ? 0 : e.m_19557_();
    }

    @Test
    void potionStartsTheStateWhichEndsInWeaknessAndHunger() {
        ServerPlayer dev = host.dev;
        host.run("/gzcontent give Dev zombiefied_potion 2");
        ItemStack potion = dev.m_21205_();
        host.run("use");
        assertEquals(600, ticks(ZombiefiedEffect.ZOMBIEFIED.get()));
        assertEquals(1, potion.m_41613_());
        assertTrue(dev.m_150109_().m_8020_(1).m_150930_(Items.f_42590_));
        // While the state lasts a second use fails and the stack stays at one potion.
        assertTrue(host.run("use").contains("Use: FAIL"));
        assertEquals(1, potion.m_41613_());

        host.run("/gzboss testspawn x");
        Zombie zombie = (Zombie) host.level.allEntities().stream().filter(e -> e instanceof Zombie).findFirst().orElseThrow();
        // Damage from the zombie that testspawn creates is refused while the state lasts, so
        // health stays at 20.
        assertFalse(dev.m_6469_(host.level.m_269111_().m_269333_(zombie), 6));
        assertEquals(20, dev.m_21223_());
        // Removing the effect is refused, and the effect follows the stored deadline.
        assertFalse(dev.m_21195_(ZombiefiedEffect.ZOMBIEFIED.get()));
        CompoundTag data = dev.getPersistentData();
        // Moving the stored deadline 300 ticks earlier and ticking once takes the effect from 600
        // to 299: 600 − 300 for the deadline, minus 1 for the tick.
        data.m_128356_("GZZombiefiedUntil", data.m_128454_("GZZombiefiedUntil") - 300);
        host.tick();
        assertEquals(299, ticks(ZombiefiedEffect.ZOMBIEFIED.get()));

        // 298 more ticks leave one tick of the state, and the next tick ends it. After that
        // f_19613_ must run for 300 ticks, the food level must be 2, and zombie damage must land
        // again.
        host.run("tick 298");
        assertTrue(dev.m_21023_(ZombiefiedEffect.ZOMBIEFIED.get()));
        host.tick();
        assertFalse(dev.m_21023_(ZombiefiedEffect.ZOMBIEFIED.get()));
        assertEquals(300, ticks(MobEffects.f_19613_));
        assertEquals(2, dev.m_36324_().getFoodLevel());
        assertTrue(dev.m_6469_(host.level.m_269111_().m_269333_(zombie), 6));

        // A new dose is taken once the state is over; the last one leaves the bottle in hand.
        host.run("use");
        assertEquals(600, ticks(ZombiefiedEffect.ZOMBIEFIED.get()));
        assertTrue(dev.m_21205_().m_150930_(Items.f_42590_));
    }
}
