// Stand-in for the host's BlockState: an immutable value of a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** getBlock. */
    public Block m_60734_() { return owner; }

    /** is(Block). */
    public boolean m_60713_(Block block) { return owner == block; }

    /** isAir. */
    public boolean m_60795_() { return owner instanceof AirBlock; }

    /** hasBlockEntity. */
    public boolean m_155947_() { return owner instanceof EntityBlock; }

    /** canBeReplaced: only air gives way to a placed block here. */
    public boolean m_247087_() { return m_60795_(); }

    /** getFluidState: no fluids are modelled, so every state holds none. */
    public FluidState m_60819_() { return FluidState.EMPTY; }

    /** getCollisionShape; the context is not modelled and passed as null. */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(this, level, pos, null); }

    /** The outline shape. */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.m_5940_(this, level, pos, null); }

    /** getValue. */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        return property.getValueClass().cast(value);
    }

    /** setValue: a new state; the value must be one the property allows. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // Each call builds a new state object, unlike Minecraft, which hands back the one state
        // made up front for that combination of values. Two equal states can therefore be
        // different objects here, so compare them with equals rather than ==.
        return new BlockState(owner, changed);
    }

    @Override
    public boolean equals(Object other) {
        // Equality here compares the block and the property values, while Minecraft's states rely
        // on identity because each combination exists only once.
        return other instanceof BlockState state && state.owner == owner && state.values.equals(values);
    }

    @Override
    public int hashCode() { return Objects.hash(System.identityHashCode(owner), values); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String toString() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(owner);
        String name = "Block{" + (key == null ? owner.getClass().getSimpleName() : key.toString()) + "}";
        if (values.isEmpty()) return name;
        return name + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
