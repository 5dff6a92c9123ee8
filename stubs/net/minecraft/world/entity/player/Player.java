// Stand-in for the host's Player: inventory, abilities, food, item cooldowns, game mode, open menu and the messages it was sent.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    // Every chat line and action-bar text sent to this player, oldest first.
    public final List<Message> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new LinkedHashMap<>();
    private final GameProfile gameProfile;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int containerCounter;
    // The open container menu; null while none is open.
    public AbstractContainerMenu f_36096_;

    protected Player(EntityType<? extends Player> type, Level level, String name) {
        super(type, level);
        this.gameProfile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        setUUID(gameProfile.getId());
    }

    protected Player(Level level, String name) { this(EntityType.PLAYER, level, name); }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).add(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return gameProfile; }

    @Override
    public Component m_7755_() { return getCustomName() != null ? getCustomName() : Component.m_237113_(gameProfile.getName()); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }

    // --- game mode and permissions ---
    public void setGameMode(GameMode mode) {
        // The host's modes also set flight and building rights, absent from Abilities here.
        this.gameMode = mode;
        abilities.f_35937_ = mode == GameMode.CREATIVE;
        abilities.invulnerable = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
    }

    public boolean m_7500_() { return gameMode == GameMode.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameMode.SPECTATOR; }

    public void setPermissionLevel(int level) { }

    // No teams here, so any player may harm any other.
    public boolean m_7099_(Player other) { return true; }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable && !source.bypassesInvulnerability();
    }

    // The host's melee attack: AttackEntityEvent (cancel stops it), then the attack-damage value (the held
    // item's modifiers included) as a player attack, then the held item's on-hit step.
    public boolean attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return false;
        // The host also weighs attack cooldown, crits, sweeps, knockback and enchantments; none
        // here.
        boolean hurt = target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt && target instanceof LivingEntity living) m_21205_().hurtEnemy(living, this);
        return hurt;
    }

    // --- messages and stats ---
    public void m_213846_(Component message) { messages.add(new Message(message, false)); }
    public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    // --- items ---
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    // Throws the stack from the player's eyes along its look, with a 40-tick pickup delay.
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.setPickUpDelay(40);
        // The host adds random spread and lift and can name the thrower; none here.
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // Builds the provider's menu with the next container id and keeps it as the open menu.
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        // Replaces any open menu without closing it, unlike the host, which closes it first.
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    // --- ticking ---
    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    // PlayerTickEvent START and END around the living tick; cooldowns and food tick in between.
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        foodData.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // A dead player stays in the level until it respawns.
    @Override
    protected void tickDeath() { f_20919_++; }

    public record Message(Component text, boolean actionBar) {
        @Override
        public String toString() { return (actionBar ? "[action bar] " : "") + text.getString(); }
    }

    public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

    // Stand-in for authlib's GameProfile: the player's id and name.
    public static final class GameProfile {
        private final UUID id;
        private final String name;

        public GameProfile(UUID id, String name) {
            this.id = id;
            this.name = name;
        }

        public UUID getId() { return id; }
        public String getName() { return name; }
    }
}
