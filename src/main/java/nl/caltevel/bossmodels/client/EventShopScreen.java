/*
 * Shows a paged grid of shop offers taken from an open-shop packet, coloured by the packet's hex
 * colour strings. Clicking an offer's card sends a buy packet naming that offer's item. The
 * server's reply reaches purchaseResult, which updates the balance and a timed status line on
 * whichever shop screen is open. The render, click and scroll handlers each recompute the same
 * layout from the window size and column count, so a change to card size, gaps or margins must be
 * made in all three.
 */
package nl.caltevel.bossmodels.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import nl.caltevel.bossmodels.shop.EventShopNetwork;

public final class EventShopScreen extends Screen {
    /**
     * Offers, texts and colours come only from this packet; the balance is kept in its own field
     * so purchase results can change it.
     */
    private final EventShopNetwork.OpenShopPacket data;
    /**
     * Zero-based page index; render pulls it back into range, and scroll and nav clicks only move
     * it within 0..maxPage.
     */
    private int page = 0;
    private int balance;
    private String status = "";
    /**
     * Wall-clock milliseconds after which the status line is no longer drawn.
     */
    private long statusUntil = 0L;

    public EventShopScreen(EventShopNetwork.OpenShopPacket data) {
        super(Component.m_237113_(data.title()));
        this.data = data;
        this.balance = data.balance();
    }

    public static void open(EventShopNetwork.OpenShopPacket data) {
        Minecraft.m_91087_().m_91152_(new EventShopScreen(data));
    }

    /**
     * If the shop was closed or another screen is open, the result is dropped.
     */
    public static void purchaseResult(EventShopNetwork.BuyResultPacket p) {
        if (Minecraft.m_91087_().f_91080_ instanceof EventShopScreen s) {
            s.balance = p.balance();
            // §a and §c are the green and red formatting codes, so successes and failures show in
            // different colours.
            s.status = (p.success() ? "§a" : "§c") + p.message();
            s.statusUntil = System.currentTimeMillis() + 2600;
        }
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int bg = color(data.background(), 0xFF101116);
        int accent = color(data.accent(), 0xFFF0781D);
        int panel = color(data.panel(), 0xFF241B1A);
        int text = color(data.text(), 0xFFFFF4E6);
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, bg);
        // The panel is at most 430 by 270 and keeps 9 pixels of margin per side on small windows;
        // a 480 by 300 window gives 430 by 270 placed at x 25, y 15.
        int w = Math.min(430, this.f_96543_ - 18), h = Math.min(270, this.f_96544_ - 18);
        int x = (this.f_96543_ - w) / 2, y = (this.f_96544_ - h) / 2;
        g.m_280509_(x, y, x + w, y + h, 0xEE08090D);
        g.m_280509_(x, y, x + w, y + 4, accent);
        g.m_280509_(x + 8, y + 12, x + w - 8, y + 48, panel);
        g.m_280056_(this.f_96547_, data.title(), x + 16, y + 18, text, true);
        g.m_280056_(this.f_96547_, data.subtitle(), x + 16, y + 32, 0xFFB8B8BE, false);

        String bal = balance + " " + data.currencyName();
        // Right-aligned by subtracting the measured text width from the panel's right edge.
        g.m_280056_(this.f_96547_, bal, x + w - 16 - this.f_96547_.m_92895_(bal), y + 24, accent, true);

        // Columns are clamped to 2..6 whatever the packet says, which also keeps the card-width
        // division away from zero.
        int cols = Math.max(2, Math.min(6, data.columns()));
        int gap = 7;
        int innerW = w - 28;
        // With w 430 and 4 columns, innerW is 402 and cardW is (402 - 21) / 4 = 95.
        int cardW = (innerW - gap * (cols - 1)) / cols;
        int cardH = 58;
        // 92 pixels go to the header and nav bar; at h 270 this gives (270 - 92) / 58 = 3 rows, so
        // 12 cards per page with 4 columns, and never fewer than one row.
        int rows = Math.max(1, (h - 92) / cardH);
        int perPage = cols * rows;
        // Last zero-based page: 25 offers at 12 per page give 24 / 12 = 2, i.e. three pages; with
        // no offers, -1 / 12 truncates to 0, leaving one empty page.
        int maxPage = Math.max(0, (data.offers().size() - 1) / Math.max(1, perPage));
        // Needed after a resize leaves fewer pages than the current index.
        if (page > maxPage) page = maxPage;
        int start = page * perPage;
        int gridY = y + 59;

        for (int i = 0; i < perPage && start + i < data.offers().size(); i++) {
            EventShopNetwork.OfferData o = data.offers().get(start + i);
            int col = i % cols;
            int row = i / cols;
            int cx = x + 14 + col * (cardW + gap);
            int cy = gridY + row * cardH;
            // The hit area stops 5 pixels short of the card height, leaving that strip as the gap
            // between rows; the click handler uses the same bounds.
            boolean hover = mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH - 5;
            g.m_280509_(cx, cy, cx + cardW, cy + cardH - 5, hover ? 0xFF343139 : panel);
            g.m_280509_(cx, cy, cx + 3, cy + cardH - 5, accent);

            ItemStack stack = stack(o.item());
            if (!stack.m_41619_()) {
                // Push and pop confine the 1.35 scale to this icon so later text keeps its normal
                // size.
                g.m_280168_().m_85836_();
                g.m_280168_().m_252880_(cx + 8, cy + 8, 0);
                g.m_280168_().m_85841_(1.35f, 1.35f, 1f);
                g.m_280480_(stack, 0, 0);
                g.m_280168_().m_85849_();
            }

            // Names are cut to the width right of the 34-pixel icon column.
            String name = trim(o.name(), cardW - 34);
            g.m_280056_(this.f_96547_, name, cx + 34, cy + 9, text, false);
            String price = o.price() + " " + shortCurrency(data.currencyName());
            g.m_280056_(this.f_96547_, price, cx + 34, cy + 24, accent, true);
            // Single-item offers show a prompt instead of a count.
            String qty = o.amount() > 1 ? "x" + o.amount() : "CLICK TO BUY";
            g.m_280056_(this.f_96547_, qty, cx + 34, cy + 38, 0xFF9E9EA6, false);
            if (hover && !stack.m_41619_()) g.m_280153_(this.f_96547_, stack, mouseX, mouseY);
        }

        int navY = y + h - 23;
        // Each nav button is only drawn when there is a page in its direction; the click handler
        // checks the same condition.
        if (page > 0) {
            g.m_280509_(x + 14, navY, x + 76, navY + 15, panel);
            g.m_280056_(this.f_96547_, "< PREV", x + 26, navY + 4, accent, false);
        }
        if (page < maxPage) {
            g.m_280509_(x + w - 76, navY, x + w - 14, navY + 15, panel);
            g.m_280056_(this.f_96547_, "NEXT >", x + w - 65, navY + 4, accent, false);
        }
        String pages = (page + 1) + " / " + (maxPage + 1);
        g.m_280056_(this.f_96547_, pages, x + w / 2 - this.f_96547_.m_92895_(pages) / 2, navY + 4, 0xFF8D8D96, false);
        // Checked every frame, so the message disappears once the time passes without any tick
        // logic.
        if (!status.isEmpty() && System.currentTimeMillis() < statusUntil) {
            g.m_280056_(this.f_96547_, status, x + w / 2 - this.f_96547_.m_92895_(status) / 2, y + h - 39, 0xFFFFFFFF, true);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);
        int w = Math.min(430, this.f_96543_ - 18), h = Math.min(270, this.f_96544_ - 18);
        int x = (this.f_96543_ - w) / 2, y = (this.f_96544_ - h) / 2;
        int cols = Math.max(2, Math.min(6, data.columns()));
        int gap = 7;
        int innerW = w - 28;
        int cardW = (innerW - gap * (cols - 1)) / cols;
        int cardH = 58;
        int rows = Math.max(1, (h - 92) / cardH);
        int perPage = cols * rows;
        // Uses the page as last clamped by render, so clicks map to the same offers that were
        // drawn.
        int start = page * perPage;
        int gridY = y + 59;
        for (int i = 0; i < perPage && start + i < data.offers().size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int cx = x + 14 + col * (cardW + gap);
            int cy = gridY + row * cardH;
            if (mouseX >= cx && mouseX < cx + cardW && mouseY >= cy && mouseY < cy + cardH - 5) {
                // Sends the item id, not an index, and changes nothing locally; balance and status
                // change only when the reply arrives.
                EventShopNetwork.CHANNEL.sendToServer(new EventShopNetwork.BuyPacket(data.offers().get(start + i).item()));
                return true;
            }
        }
        int maxPage = Math.max(0, (data.offers().size() - 1) / Math.max(1, perPage));
        int navY = y + h - 23;
        if (mouseY >= navY && mouseY <= navY + 15 && mouseX >= x + 14 && mouseX <= x + 76 && page > 0) { page--; return true; }
        if (mouseY >= navY && mouseY <= navY + 15 && mouseX >= x + w - 76 && mouseX <= x + w - 14 && page < maxPage) { page++; return true; }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int cols = Math.max(2, Math.min(6, data.columns()));
        int w = Math.min(430, this.f_96543_ - 18), h = Math.min(270, this.f_96544_ - 18);
        int rows = Math.max(1, (h - 92) / 58);
        int maxPage = Math.max(0, (data.offers().size() - 1) / Math.max(1, cols * rows));
        // Scrolling down (negative delta) turns to the next page and up to the previous; the event
        // is consumed even at either end.
        if (delta < 0 && page < maxPage) page++;
        else if (delta > 0 && page > 0) page--;
        return true;
    }

    /**
     * Unparsable ids make the ResourceLocation constructor throw, and unknown ids fail the
     * registry check; both return the empty stack, so the card shows no icon or tooltip.
     */
    private ItemStack stack(String id) {
        try {
            ResourceLocation key = new ResourceLocation(id);
            return BuiltInRegistries.f_257033_.m_7804_(key) ? new ItemStack(BuiltInRegistries.f_257033_.m_7745_(key)) : ItemStack.f_41583_;
        } catch (Exception ignored) {
            return ItemStack.f_41583_;
        }
    }

    /**
     * Drops one trailing character at a time until text plus ellipsis fits in max pixels, stopping
     * at two characters, so very narrow cards can still overflow.
     */
    private String trim(String s, int max) {
        if (this.f_96547_.m_92895_(s) <= max) return s;
        String v = s;
        while (v.length() > 2 && this.f_96547_.m_92895_(v + "…") > max) v = v.substring(0, v.length() - 1);
        return v + "…";
    }

    /**
     * Names over 12 characters become their first 11 plus an ellipsis.
     */
    private static String shortCurrency(String s) {
        return s.length() > 12 ? s.substring(0, 11) + "…" : s;
    }

    /**
     * Parses hex with an optional leading # and forces opaque alpha: "#F0781D" gives 0xFFF0781D.
     * Null or non-hex input throws, is caught, and yields the fallback.
     */
    private static int color(String s, int fallback) {
        try {
            String v = s.startsWith("#") ? s.substring(1) : s;
            return (int) (0xFF000000L | Long.parseLong(v, 16));
        } catch (Exception ignored) {
            return fallback;
        }
    }
}
