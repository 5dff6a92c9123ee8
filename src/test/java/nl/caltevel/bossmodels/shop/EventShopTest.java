/*
 * Exercises the event shop from the client side of an in-process host. /eventshop opens
 * EventShopScreen; screen() renders it into a GuiGraphics and returns the drawn texts in draw
 * order. Purchases go either through host clicks on the screen or straight through a BuyPacket.
 * reset() empties Dev's inventory, writes back the shop file captured in start(), reloads it and
 * closes any screen, so each test starts from the default offers. count() sums Dev's stacks by
 * registry path, ignoring the namespace.
 */
package nl.caltevel.bossmodels.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import host.ExampleHost;
import nl.caltevel.bossmodels.client.EventShopScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventShopTest {
    @TempDir static Path game;
    static ExampleHost host;
    static String defaults;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("gamedir", game.toString());
        host = new ExampleHost();
        // Captured right after the host starts, so it is the shop file present after start-up;
        // reset() restores it before every test.
        defaults = Files.readString(EventShopConfig.file());
    }

    /** Empty inventory, default shop file, no screen. */
    @BeforeEach
    void reset() throws Exception {
        for (int slot = 0; slot < host.dev.m_150109_().m_6643_(); slot++) host.dev.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        configure(defaults);
        host.mc.m_91152_(null);
    }

    static void configure(String json) throws Exception {
        Files.writeString(EventShopConfig.file(), json);
        // Each write is followed by a reload, so the offers the tests see are the ones just
        // written.
        host.run("/gzcontent reload");
    }

    static List<String> screen() {
        GuiGraphics g = new GuiGraphics(host.mc, host.mc.m_91269_().m_110104_());
        host.mc.f_91080_.m_88315_(g, 0, 0, 0);
        // The texts come back in draw order: title, subtitle and token count, then name, price and
        // CLICK TO BUY for each card, with the page label last.
        return g.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    static int count(String id) {
        // Matching compares only the registry path, so an id with this path counts in any
        // namespace, and empty stacks are skipped.
        return host.dev.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_() && ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().equals(id))
                .mapToInt(ItemStack::m_41613_).sum();
    }

    static void buy(String item) {
        // The packet bypasses the screen, so offers without a card (disabled or unknown ids) can
        // still be tried; one tick lets the server handle it.
        EventShopNetwork.CHANNEL.sendToServer(new EventShopNetwork.BuyPacket(item));
        host.tick();
    }

    @Test
    void commandOpensTheShopScreenWithTheOffers() {
        host.run("/gzcontent give Dev patient_zero_token 12");
        assertTrue(host.run("/eventshop").contains("Command result: 1"));
        assertTrue(host.mc.f_91080_ instanceof EventShopScreen);
        List<String> texts = screen();
        // Window 427x240: 4 columns by 2 rows of the 37 default offers, so 5 pages.
        assertEquals(List.of("PATIENT ZERO EVENT SHOP", "6 Months of Survival — Patient Zero rewards", "12 Patient Zero Tokens",
                "Containme…", "35 Patient Zer…", "CLICK TO BUY"), texts.subList(0, 6));
        // 4 columns × 2 rows give 8 buttons per page, and 37 offers at 8 per page need ceil(37 /
        // 8) = 5 pages.
        assertEquals(8, texts.stream().filter("CLICK TO BUY"::equals).count());
        assertEquals("1 / 5", texts.get(texts.size() - 1));
    }

    @Test
    void clickingACardBuysWithEnoughTokensAndRefusesWithTooFew() {
        host.run("/gzcontent give Dev patient_zero_token 40");
        host.run("/eventshop");
        // First card (Containment Mask, 35) spans x 23..113, y 68..121; the second (Jacket, 75) starts at x 120.
        assertTrue(host.run("click 30 75").contains("handled"));
        host.tick();
        // 40 tokens minus the mask's price of 35 leaves 5 tokens and one mask after the server
        // tick.
        assertEquals(5, count("patient_zero_token"));
        assertEquals(1, count("containment_mask"));
        List<String> texts = screen();
        assertTrue(texts.contains("5 Patient Zero Tokens"));
        assertTrue(texts.contains("§aPurchased Containment Mask."), texts.toString());

        host.run("click 130 75");
        host.tick();
        // The jacket costs 75, more than the 5 tokens left, so nothing is taken and no jacket is
        // given.
        assertEquals(5, count("patient_zero_token"));
        assertEquals(0, count("containment_jacket"));
        assertTrue(screen().contains("§cNot enough Patient Zero Tokens."));
    }

    @Test
    void closedShopRefusesToOpenAndToSell() throws Exception {
        host.run("/gzcontent give Dev patient_zero_token 64");
        host.run("/eventshop");
        // The shop is closed while its screen is still open: a click there gets the closed message
        // and all 64 tokens stay. With the screen closed, /eventshop then refuses to open it.
        configure(defaults.replace("\"active\": true", "\"active\": false"));
        host.run("click 30 75");
        assertTrue(screen().contains("§cEvent shop is currently closed."));
        assertEquals(64, count("patient_zero_token"));
        host.mc.m_91152_(null);
        assertTrue(host.run("/eventshop").contains("The event shop is currently closed."));
        assertNull(host.mc.f_91080_);
    }

    @Test
    void refusedOffersFullInventoryAndPaging() throws Exception {
        // Containment Mask disabled, and an enabled offer whose item does not exist.
        configure(defaults.replaceFirst("\"enabled\": true", "\"enabled\": false")
                .replaceFirst("\"items\": \\[", "\"items\": [{\"item\": \"caltevel_bossmodels:nope\", \"displayName\": \"Nope\", \"price\": 1},"));
        // 6400 tokens exceed the inventory: 36 slots × 64 = 2304 are kept, as the assertion below
        // checks, so every slot is full.
        host.run("/gzcontent give Dev patient_zero_token 6400");
        host.run("/eventshop");
        List<String> texts = screen();
        // Texts 3 to 7 show the new Nope card first; the disabled mask has no card, so the next
        // card is the 75-token jacket, its name also cut to Containme….
        assertEquals(List.of("Nope", "1 Patient Zer…", "CLICK TO BUY", "Containme…", "75 Patient Zer…"), texts.subList(3, 8));
        buy("caltevel_bossmodels:containment_mask");
        assertTrue(screen().contains("§cThat item is not available."));
        buy("caltevel_bossmodels:unknown");
        assertTrue(screen().contains("§cThat item is not available."));
        buy("caltevel_bossmodels:nope");
        // Disabled and unknown ids get the same not-available reply, while an enabled offer whose
        // item is missing gets the invalid reply; none of the three takes any tokens.
        assertTrue(screen().contains("§cConfigured shop item is invalid."));
        assertEquals(36 * 64, count("patient_zero_token"));

        // The inventory is full of tokens (paying 60 empties no slot), so the bought pants (third card) drop at Dev.
        host.run("click 220 75");
        // 2304 − 60 = 2244 tokens remain, and the pants are not in the inventory but lie in the
        // level as an ItemEntity.
        assertEquals(36 * 64 - 60, count("patient_zero_token"));
        assertEquals(0, count("containment_pants"));
        assertTrue(host.level.allEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()).m_135815_().equals("containment_pants")));

        // Page buttons: NEXT at x 342..404, PREV at x 23..85, both at y 208..223.
        assertFalse(host.run("click 30 212").contains(": handled"));
        host.run("click 350 212");
        assertTrue(screen().contains("2 / 5"));
        host.run("click 30 212");
        assertTrue(screen().contains("1 / 5"));
        // Six scroll steps of −1 from page 1 would reach page 7 but stop at 5 / 5. NEXT is not
        // handled there, and a +1 scroll goes back to page 4.
        for (int i = 0; i < 6; i++) host.mc.f_91080_.m_6050_(200, 100, -1);
        assertTrue(screen().contains("5 / 5"));
        assertFalse(host.run("click 350 212").contains(": handled"));
        host.mc.f_91080_.m_6050_(200, 100, 1);
        assertTrue(screen().contains("4 / 5"));
    }
}
