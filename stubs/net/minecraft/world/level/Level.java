// Stand-in for the host's Level: a world holding entities, blocks, block entities and a game clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Level implements BlockGetter {
    /** The build height of an overworld: y from -64 up to 319. */
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    /** isClientSide. */
    public final boolean f_46443_;

    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final WorldBorder border = new WorldBorder();
    private Integer floorY;
    private BlockState floorState;
    private long gameTime;
    private final DamageSources damageSources = new DamageSources();

    /** What was played or spawned, for a run to print; the host may clear these. */
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<ParticleRecord> particles = new ArrayList<>();

    public record SoundRecord(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record ParticleRecord(ParticleOptions particle, double x, double y, double z, int count,
                                 double dx, double dy, double dz, double speed) {}

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    // ---- host hooks ----

    /** Every position at height y that was never set reads as the given state (an endless flat floor). */
    public void setFloor(int y, BlockState state) {
        floorY = y;
        floorState = state;
    }

    public void advanceGameTime() { gameTime++; }

    /** Ticks each entity that is still present (on a copy of the list), then drops the removed ones. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.tick();
        }
        entities.removeIf(Entity::m_213877_);
    }

    public List<Entity> allEntities() { return new ArrayList<>(entities); }

    /** Drops the entity from the list (Entity's discard calls this after its leave event). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.m_19879_() == id && !entity.m_213877_()) return entity;
        return null;
    }

    // ---- entities ----

    /**
     * addFreshEntity: fires EntityJoinLevelEvent (cancelling keeps the entity out), adds it, and on
     * the server lets the level's players start tracking it (and a joining player start tracking
     * everything already there).
     */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        if (!f_46443_) {
            for (Player player : m_6907_()) {
                if (player != entity) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            }
            if (entity instanceof Player joining) {
                for (Entity other : new ArrayList<>(entities)) {
                    if (other != joining && !other.m_213877_()) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(joining, other));
                }
            }
        }
        return true;
    }

    /** players. */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof Player player && !player.m_213877_()) players.add(player);
        return players;
    }

    /** getEntitiesOfClass: present entities of the class whose box intersects the area and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && type.isInstance(entity) && intersects(entity.m_20191_(), area)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    /** getEntities: like m_6443_ for every entity but the excluded one. */
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, entity -> entity != except && filter.test(entity));
    }

    private static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_
                && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    // ---- collision ----

    /** True when no box of any block's collision shape overlaps the box. */
    private boolean noBlockCollision(AABB box) {
        int minX = (int) Math.floor(box.f_82288_), maxX = (int) Math.floor(box.f_82291_);
        int minY = (int) Math.floor(box.f_82289_), maxY = (int) Math.floor(box.f_82292_);
        int minZ = (int) Math.floor(box.f_82290_), maxZ = (int) Math.floor(box.f_82293_);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
                    for (AABB part : shape.toAabbs()) {
                        AABB placed = new AABB(part.f_82288_ + x, part.f_82289_ + y, part.f_82290_ + z,
                                part.f_82291_ + x, part.f_82292_ + y, part.f_82293_ + z);
                        if (intersects(placed, box)) return false;
                    }
                }
            }
        }
        return true;
    }

    /** noCollision(entity): the entity's own box is free of blocks. */
    public boolean m_45786_(Entity entity) {
        return noBlockCollision(entity.m_20191_());
    }

    /** noCollision(entity, box): the box is free of blocks. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // The entity is ignored; Minecraft also checks collidable entities and the world border
        // for it.
        return noBlockCollision(box);
    }

    /** noCollision(box): the box is free of blocks and of present entities. */
    public boolean m_45772_(AABB box) {
        // Every present entity counts here; Minecraft counts only collidable ones such as boats.
        return noBlockCollision(box) && m_6443_(Entity.class, box, entity -> true).isEmpty();
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        if (floorState != null && pos.m_123342_() == floorY) return floorState;
        // Outside the build height this still gives air (or the floor); Minecraft gives void air.
        return Blocks.f_50016_.m_49966_();
    }

    /**
     * setBlock: stores the state (flags are accepted, no neighbour updates happen). When the block
     * changes, the old block's removal hook runs, and a new entity block gets its block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old.equals(state)) return false;
        boolean floorCell = floorState != null && key.m_123342_() == floorY;
        if (state.m_60795_() && !floorCell) blocks.remove(key);
        else blocks.put(key, state);
        // Only on a block change, client too; Minecraft runs onRemove on every server-side state
        // change, then the new onPlace, which never runs here.
        if (!old.m_60713_(state.m_60734_())) old.m_60734_().m_6810_(old, this, key, state, false);
        BlockEntity present = blockEntities.get(key);
        if (present != null) present.setBlockState(state);
        else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(key, state);
            if (created != null) setBlockEntity(created);
        }
        return true;
    }

    /** removeBlock. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air and flag 3; Minecraft leaves the cell's fluid and sets the moving flag when
        // asked.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: no drops are made here. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    /** destroyBlock(pos, drop, breaker). */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        // No break sound or particles are recorded, unlike Minecraft's destroyBlock.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** isEmptyBlock. */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** isOutsideBuildHeight. */
    public boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < MIN_BUILD_HEIGHT || pos.m_123342_() >= MAX_BUILD_HEIGHT;
    }

    /** isLoaded: every position inside the build height is loaded. */
    public boolean m_46805_(BlockPos pos) {
        return !m_151570_(pos);
    }

    /** getChunk: chunks are not modelled; this gives a handle on the column. */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(this, chunkX, chunkZ);
    }

    /** getWorldBorder. */
    public WorldBorder m_6857_() {
        return border;
    }

    /** sendBlockUpdated: there is no separate client copy of the blocks to update. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Puts a block entity at its own position, replacing any other there, and runs its onLoad. */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos key = blockEntity.getBlockPos().m_7949_();
        BlockEntity previous = blockEntities.put(key, blockEntity);
        if (previous != null && previous != blockEntity) previous.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntity.onLoad();
    }

    /** removeBlockEntity. */
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    // ---- game time, server, effects ----

    /** getGameTime. */
    public long m_46467_() {
        return gameTime;
    }

    /** damageSources. */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** getServer: none on a client level. */
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    /** playSound: recorded only. */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(player, pos, sound, source, volume, pitch));
    }

    /** addParticle: recorded only; the last three values are the particle's motion. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new ParticleRecord(particle, x, y, z, 1, dx, dy, dz, 0.0D));
    }
}
