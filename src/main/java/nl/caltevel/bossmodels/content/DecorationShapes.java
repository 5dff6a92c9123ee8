/*
 * Loads, once at class initialisation, a JSON catalogue mapping each decoration id to rows of cell
 * position and 64-bit voxel mask. It turns these into per-facing maps from cell offset to Cell,
 * each with a prebuilt VoxelShape. Every voxel is rotated about the anchor cell for each
 * horizontal facing, so both cell offsets and masks are rebuilt per facing. cells and shape serve
 * lookups for placement and the block classes, and bounds caches a render box per id and facing. A
 * missing or malformed catalogue makes class initialisation fail with IllegalStateException.
 */
package nl.caltevel.bossmodels.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Loads per-cell collision shapes of every decoration, in each
 * horizontal facing, from the voxel catalogue.
 */
public final class DecorationShapes {
    /**
     * One cell in one facing: its offset from the anchor, its 4x4x4 voxel mask with bit index x*16
     * + y*4 + z, and the shape built from that mask.
     */
    public record Cell(
            BlockPos offset,
            long mask,
            VoxelShape shape) {
    }

    /**
     * Id to facing to offset to Cell. Every level is unmodifiable, and only the four horizontal
     * facings are present.
     */
    private static final Map<String,
            Map<Direction,
                Map<BlockPos, Cell>>>
            MODELS = load();

    /** Cached render bounds per decoration and facing. */
    private static final Map<String, AABB>
            BOUNDS = new HashMap<>();

    /**
     * Box around all cells of a decoration in the given facing,
     * including the anchor cell, grown by two blocks.
     */
    public static AABB bounds(
            String id,
            Direction direction) {
        // The key is the id, a slash and the facing's m_122433_ name. The box starts as the anchor
        // cell from 0 to 1 and grows to cover each cell. For example, cells at (0, 0, 0) and (2,
        // 1, -1) give (0, 0, -1) to (3, 2, 1), which grows by 2 to (-2, -2, -3) to (5, 4, 3).
        return BOUNDS.computeIfAbsent(
            id + "/"
                + direction
                    .m_122433_(),
                key -> {
            double x0 = 0.0;
            double y0 = 0.0;
            double z0 = 0.0;
            double x1 = 1.0;
            double y1 = 1.0;
            double z1 = 1.0;
            for (BlockPos p
                    : cells(
                        id,
                        direction)
                            .keySet()) {
                x0 = Math.min(
                    x0,
                    p.m_123341_());
                y0 = Math.min(
                    y0,
                    p.m_123342_());
                z0 = Math.min(
                    z0,
                    p.m_123343_());
                x1 = Math.max(
                    x1,
                    p.m_123341_() + 1);
                y1 = Math.max(
                    y1,
                    p.m_123342_() + 1);
                z1 = Math.max(
                    z1,
                    p.m_123343_() + 1);
            }
            return new AABB(
                    x0, y0, z0, x1, y1, z1)
                .m_82400_(2.0);
        });
    }

    private static Map<String,
            Map<Direction, Map<BlockPos, Cell>>>
            load() {
        Map<String,
                Map<Direction,
                    Map<BlockPos, Cell>>>
            result = new HashMap<>();
        try (InputStream in =
                DecorationShapes.class.getResourceAsStream(
                    "/assets/caltevel_bossmodels/decorations/halloween/collision.json")) {
            // A missing resource throws here and is rewrapped by the catch below.
            if (in == null) {
                throw new IllegalStateException(
                    "Missing decoration collision catalogue");
            }
            JsonObject data =
                JsonParser
                    .parseReader(
                        new InputStreamReader(
                            in,
                            StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // Each entry's value is an array of rows [x, y, z, mask as hex]. The mask is parsed as
            // unsigned, so the top bit can be set.
            for (var entry
                    : data.entrySet()) {
                Map<Direction,
                    Map<BlockPos, Cell>>
                    rotations =
                        new EnumMap<>(
                            Direction.class);
                for (Direction facing
                        : Direction.Plane
                            .HORIZONTAL) {
                    // Insertion order follows the first voxel seen in each cell, and it becomes
                    // the iteration order that callers of cells() see.
                    Map<BlockPos, Long>
                        masks =
                            new LinkedHashMap<>();
                    for (JsonElement value
                            : entry
                                .getValue()
                                .getAsJsonArray()) {
                        JsonArray row =
                            value.getAsJsonArray();
                        int x =
                            row.get(0)
                                .getAsInt();
                        int y =
                            row.get(1)
                                .getAsInt();
                        int z =
                            row.get(2)
                                .getAsInt();
                        long mask =
                            Long.parseUnsignedLong(
                                row.get(3)
                                    .getAsString(),
                                16);
                        // Each bit is one quarter-block voxel; rotate it about the anchor cell.
                        for (
                            int bit = 0;
                            bit < 64;
                            bit++) {
                            if ((mask
                                    & (1L
                                        << bit))
                                == 0) {
                                continue;
                            }
                            // Voxel coordinates in quarter blocks, where bit b sits at x = b/16, y
                            // = (b/4)%4, z = b%4 within its cell. For example, row (1, 0, 0) with
                            // bit 17 gives qx = 5, qy = 0, qz = 1.
                            int qx =
                                x * 4
                                    + bit / 16;
                            int qy =
                                y * 4
                                    + bit / 4
                                        % 4;
                            int qz =
                                z * 4
                                    + bit
                                        % 4;
                            int rx = qx;
                            int rz = qz;
                            // Rotation about the vertical axis in quarter units; 3 - q mirrors
                            // across the anchor cell, so the anchor cell maps onto itself. EAST
                            // maps (qx, qz) to (3 - qz, qx), so the example (5, 1) becomes (2, 5),
                            // which is cell (0, 0, 1) with bit 2*16 + 0 + 1 = 33. NORTH falls to
                            // the default case and is left unchanged.
                            switch (facing) {
                                case EAST -> {
                                    rx =
                                        3
                                            - qz;
                                    rz =
                                        qx;
                                }
                                case SOUTH -> {
                                    rx =
                                        3
                                            - qx;
                                    rz =
                                        3
                                            - qz;
                                }
                                case WEST -> {
                                    rx = qz;
                                    rz =
                                        3
                                            - qx;
                                }
                                default -> {
                                }
                            }
                            // floorDiv and floorMod keep negative quarter coordinates in the right
                            // cell; for example, rx = -1 gives cell x -1 and voxel x 3.
                            BlockPos
                                position =
                                    new BlockPos(
                                        Math
                                            .floorDiv(
                                                rx,
                                                4),
                                        Math
                                            .floorDiv(
                                                qy,
                                                4),
                                        Math
                                            .floorDiv(
                                                rz,
                                                4));
                            int rbit =
                                Math
                                    .floorMod(
                                        rx,
                                        4)
                                    * 16
                                    + Math
                                        .floorMod(
                                            qy,
                                            4)
                                        * 4
                                    + Math
                                        .floorMod(
                                            rz,
                                            4);
                            // Voxels from different rows that land in the same cell are combined
                            // with OR.
                            masks.merge(
                                position,
                                1L << rbit,
                                (a,
                                    b) -> a
                                            | b);
                        }
                    }
                    // Offset zero is always present, even with no voxels; it then has mask 0,
                    // which builds no boxes.
                    masks.putIfAbsent(
                        BlockPos.f_121853_,
                        0L);
                    Map<BlockPos, Cell>
                        cells =
                            new LinkedHashMap<>();
                    masks.forEach(
                        (position,
                            cellMask) -> cells.put(
                                position,
                                new Cell(
                                    position,
                                    cellMask,
                                    shape(
                                        cellMask))));
                    rotations.put(
                        facing,
                        Collections
                            .unmodifiableMap(
                                cells));
                }
                result.put(
                    entry.getKey(),
                    Collections
                        .unmodifiableMap(
                            rotations));
            }
            return Collections
                .unmodifiableMap(result);
        } catch (Exception exception) {
            throw new IllegalStateException(
                "Could not load decoration collision geometry",
                exception);
        }
    }

    /**
     * Builds a shape from a 4x4x4 voxel mask, merging runs of set
     * voxels along z into single boxes.
     */
    private static VoxelShape shape(
            long mask) {
        // A full mask returns m_83144_ directly instead of unioning sixteen boxes.
        if (mask == -1L) {
            return Shapes.m_83144_();
        }
        VoxelShape result =
            Shapes.m_83040_();
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                for (int z = 0;
                        z < 4;
                        z++) {
                    int bit =
                        x * 16 + y * 4 + z;
                    if ((mask
                            & (1L << bit))
                        == 0) {
                        continue;
                    }
                    // Extends the run along z while bits stay set. For example, at x = 0, y = 0
                    // with bits 1 and 2 set and bits 0 and 3 clear, this gives one box from z 0.25
                    // to 0.75. z is then set to end - 1 = 2, so the loop resumes at 3.
                    int end = z + 1;
                    while (end < 4) {
                        int next =
                            x * 16 + y * 4
                                + end;
                        if ((mask
                                & (1L << next))
                            == 0) {
                            break;
                        }
                        end++;
                    }
                    result =
                        Shapes.m_83110_(
                            result,
                            Shapes.m_83048_(
                                x / 4.0,
                                y / 4.0,
                                z / 4.0,
                                (x + 1) / 4.0,
                                (y + 1) / 4.0,
                                end / 4.0));
                    z = end - 1;
                }
            }
        }
        return result.m_83296_();
    }

    public static Map<BlockPos, Cell> cells(
            String id,
            Direction facing) {
        Map<Direction,
                Map<BlockPos, Cell>>
            model = MODELS.get(id);
        // Throws IllegalArgumentException for an unknown id; for a known id, any facing other than
        // the four horizontal ones returns null.
        if (model == null) {
            throw new IllegalArgumentException(
                "Unknown decoration: "
                    + id);
        }
        return model.get(facing);
    }

    public static VoxelShape shape(
            String id,
            Direction facing,
            BlockPos position) {
        Cell cell =
            cells(id, facing)
                .get(position);
        // Offsets with no Cell in this decoration give m_83040_.
        return cell == null
            ? Shapes.m_83040_()
            : cell.shape();
    }

    private DecorationShapes() {
    }
}
