// Stand-in for the host's game start: loads the mod into a single-player game (integrated server and client in one process) and takes typed commands.
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraft.core.registries.BuiltInRegistries;

import nl.caltevel.bossmodels.client.ClientBossState;

/**
 * Runs the server and the client one after the other in a single thread, one step per typed line,
 * and brings the client's entity copies up to date by copying their fields, where the game runs
 * the integrated server on its own thread and sends packets.
 */
public final class ExampleHost {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    public final ServerPlayer dev;
    public final Minecraft mc = Minecraft.m_91087_();
    public final ClientLevel clientLevel = new ClientLevel();
    // The client's entity renderers, built from one context (the mod gets it too, through AddLayers).
    private final EntityRendererProvider.Context renderContext = mc.entityRendererContext();
    private final PlayerRenderer playerRenderer = new PlayerRenderer(renderContext, false);
    private final MobRenderer mobRenderer = new MobRenderer(renderContext);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    private final PrintStream out = new PrintStream(captured, true, StandardCharsets.UTF_8);
    private int messagesShown;
    private static final int FLOOR_Y = 63;
    private final BlockState floor;

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        System.out.print(host.take());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            System.out.print(host.run(line));
        }
    }

    /** Loads the mod the way the game does, then builds the world and logs Dev in. */
    public ExampleHost() throws Exception {
        for (Class<?> constants : List.of(Blocks.class, net.minecraft.world.item.Items.class, net.minecraft.world.effect.MobEffects.class,
                net.minecraft.world.entity.EntityType.class, net.minecraft.sounds.SoundEvents.class)) {
            Class.forName(constants.getName(), true, constants.getClassLoader());
        }
        List.of("minecraft", "forge", "geckolib").forEach(ModList.get()::addLoaded);
        List<Path> modRoots = modRoots();
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        for (Path root : modRoots) {
            for (Class<?> type : classes(root)) {
                if (type.isAnnotationPresent(Mod.class)) modClasses.add(type);
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> modClass : modClasses) {
            ModList.get().addLoaded(modClass.getAnnotation(Mod.class).value());
            modClass.getDeclaredConstructor().newInstance();
        }
        // This host is a client too, so subscribers for either side are registered.
        for (Class<?> type : subscribers) type.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().get().register(type);

        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        for (var registry : List.of(ForgeRegistries.MOB_EFFECTS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES,
                ForgeRegistries.BLOCK_ENTITY_TYPES, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        Map<net.minecraft.world.entity.EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        ModLoadingContext.get().getConfigs().forEach(ModConfig::load);

        // No FMLCommonSetupEvent is posted before client setup, so the mod's common setup
        // listeners never run here, unlike in the game.
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
        // Unlike the game, RegisterRenderers is not posted, so entity renderers a mod registers go
        // unused and every non-player living entity is drawn by MobRenderer.
        modBus.post(new EntityRenderersEvent.AddLayers(renderContext));
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        ResourceManager resources = resources(modRoots);
        loadLanguage(resources);
        reload.getListeners().forEach(listener -> listener.m_6213_(resources));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        floor = Blocks.f_50069_.m_49966_();
        level.setFloor(FLOOR_Y, floor);
        // The client gets the same terrain (blocks set later are not copied over).
        clientLevel.setFloor(FLOOR_Y, floor);
        dev = new ServerPlayer(server, level, "Dev");
        dev.setPermissionLevel(4);
        dev.m_7678_(0.5, 64, 0.5, 0, 0);
        SimpleChannel.localPlayer = () -> dev;
        PacketDistributor.allPlayers = level::m_6907_;
        // A client-bound message is handled after the client's copies caught up with the server.
        SimpleChannel.clientSide = work -> { syncClient(); work.run(); };
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = new LocalPlayer(clientLevel, "Dev");
        level.m_7967_(dev);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(dev));
        syncClient();
        out.println("Dev joined the game at " + BlockPos.m_274446_(dev.m_20182_()) + " (game folder " + FMLPaths.GAMEDIR.get() + ")");
    }

    /** Runs one typed line and returns what it printed. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) command(line.substring(1));
            else switch (words[0]) {
                case "tick" -> { int n = Integer.parseInt(words[1]); for (int i = 0; i < n; i++) tick(); out.println("Ran " + n + " tick(s)."); }
                case "use" -> use();
                case "useon" -> useOn(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                case "attack" -> attack();
                case "click" -> click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                case "look" -> look();
                case "frame" -> frame();
                case "sneak" -> { dev.setShiftKeyDown(!dev.m_6144_()); out.println(dev.m_6144_() ? "Dev sneaks." : "Dev stands up."); }
                case "select" -> select(Integer.parseInt(words[1]));
                case "turn" -> { dev.m_146922_(Float.parseFloat(words[1])); dev.f_20885_ = dev.m_146908_(); out.println("Dev looks at yaw " + dev.m_146908_() + "."); }
                case "setblock" -> setBlock(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), words[4]);
                case "" -> { }
                default -> out.println("Unknown word '" + words[0] + "'. Words: /command, tick N, use, useon X Y Z, attack, click X Y, look, frame, sneak, select N, turn YAW, setblock X Y Z ID");
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        return take();
    }

    private void command(String command) {
        CommandSourceStack source = new CommandSourceStack(dev, level, server, 4, message -> out.println(message.getString()));
        try {
            int result = dispatcher.execute(command, source);
            out.println("Command result: " + result);
        } catch (CommandSyntaxException | RuntimeException e) {
            out.println("Command failed: " + e.getMessage());
        }
    }

    public void tick() {
        level.advanceGameTime();
        server.tick();
        level.tickEntities();
        syncClient();
        clientLevel.advanceGameTime();
        clientLevel.tickEntities();
        // Both client tick phases are posted after the client level has ticked, where the game
        // posts START before the client's own tick work and END after it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void use() {
        ItemStack stack = dev.m_21205_();
        if (stack.m_41619_()) { out.println("Nothing in hand."); return; }
        if (dev.m_36335_().m_41519_(stack.m_41720_())) { out.println("The item is cooling down."); return; }
        InteractionResultHolder<ItemStack> result = stack.use(level, dev, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) dev.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        // An item with a use duration, such as food, is finished at once here, where the game
        // completes it only after that many ticks of holding use.
        if (dev.isUsingItem()) dev.completeUsingItem();
        out.println("Use: " + result.getResult() + "; in hand: " + describe(dev.m_21205_()));
    }

    private void useOn(BlockPos pos) {
        Vec3 eye = dev.m_146892_();
        Vec3 center = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        // The face that looks toward Dev's eyes is the one clicked.
        Vec3 toEye = eye.m_82546_(center);
        Direction face = Math.abs(toEye.f_82480_) >= Math.max(Math.abs(toEye.f_82479_), Math.abs(toEye.f_82481_))
                ? (toEye.f_82480_ > 0 ? Direction.UP : Direction.DOWN) : Direction.fromYRot(Math.toDegrees(Math.atan2(-toEye.f_82479_, toEye.f_82481_)));
        BlockHitResult hit = new BlockHitResult(center.add(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5), face, pos, false);
        BlockState state = level.m_8055_(pos);
        InteractionResult result = InteractionResult.PASS;
        // As in the game, the block is used first unless the player sneaks.
        if (!dev.m_6144_()) result = state.m_60734_().m_6227_(state, level, pos, dev, InteractionHand.MAIN_HAND, hit);
        // Neither the item's cooldown nor the distance is checked before useOn, where the game
        // skips an item that is cooling down and refuses a block out of reach.
        if (!result.m_19077_() && !dev.m_21205_().m_41619_()) result = dev.m_21205_().useOn(new UseOnContext(dev, InteractionHand.MAIN_HAND, hit));
        out.println("Use on " + pos + " (" + face + " face): " + result + "; in hand: " + describe(dev.m_21205_()));
    }

    private void select(int slot) {
        if (slot < 0 || slot > 8) { out.println("Hotbar slots are 0 to 8."); return; }
        dev.m_150109_().selected = slot;
        out.println("Selected slot " + slot + ": " + describe(dev.m_21205_()));
    }

    // As the game's /setblock: the block's default state, or a refusal for an id no block is registered under.
    private void setBlock(BlockPos pos, String id) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        if (key == null || !ForgeRegistries.BLOCKS.containsKey(key)) { out.println("Unknown block type '" + id + "'."); return; }
        BlockState state = ForgeRegistries.BLOCKS.getValue(key).m_49966_();
        out.println(level.m_7731_(pos, state, 3) ? "Set " + pos + " to " + state + "." : "Could not set the block.");
    }

    private void attack() {
        // The target is the nearest living entity at any distance, not the one under the crosshair
        // within reach as in the game.
        LivingEntity target = nearest();
        if (target == null) { out.println("Nothing to attack."); return; }
        boolean hurt = dev.attack(target);
        out.println("Attack " + name(target) + ": " + (hurt ? "hit" : "no damage") + ", health " + target.m_21223_() + "/" + target.m_21233_());
    }

    private void click(double x, double y) {
        if (mc.f_91080_ == null) { out.println("No screen is open."); return; }
        out.println("Click at " + x + "," + y + ": " + (mc.f_91080_.m_6375_(x, y, 0) ? "handled" : "not handled"));
    }

    private void look() {
        out.println("Dev: health " + dev.m_21223_() + "/" + dev.m_21233_() + ", food " + dev.m_36324_().getFoodLevel() + ", at " + dev.m_20182_());
        dev.bossBars.forEach(bar -> out.println("  boss bar " + bar.getName().getString() + " " + bar.getProgress()));
        for (MobEffectInstance effect : dev.getActiveEffects()) out.println("  effect " + effect);
        for (int slot = 0; slot < dev.m_150109_().m_6643_(); slot++) {
            ItemStack stack = dev.m_150109_().m_8020_(slot);
            if (!stack.m_41619_()) out.println("  slot " + slot + ": " + describe(stack));
        }
        List<Entity> near = new ArrayList<>(level.allEntities());
        near.removeIf(e -> e == dev || e.m_20280_(dev) > 64 * 64);
        near.sort(Comparator.comparingDouble(e -> e.m_20280_(dev)));
        for (Entity e : near) {
            ClientBossState.Binding binding = ClientBossState.get(e.m_19879_());
            out.println("  entity " + e.m_19879_() + " " + name(e) + " " + e.m_20148_()
                    + (e instanceof LivingEntity living ? " health " + living.m_21223_() + "/" + living.m_21233_() : "")
                    + (e instanceof ItemEntity item ? " " + describe(item.m_32055_()) : "")
                    + " at " + BlockPos.m_274446_(e.m_20182_())
                    + (binding == null ? "" : " model " + binding.modelId() + (binding.animationKey().isEmpty() ? "" : " animation " + binding.animationKey())));
            if (e instanceof LivingEntity living) living.getActiveEffects().forEach(effect -> out.println("    effect " + effect));
        }
        // The blocks other than the floor within 8 blocks, with what a container block holds.
        BlockPos at = dev.m_20183_();
        for (int x = -8; x <= 8; x++) for (int y = -8; y <= 8; y++) for (int z = -8; z <= 8; z++) {
            BlockPos pos = new BlockPos(at.getX() + x, at.getY() + y, at.getZ() + z);
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_() || pos.getY() == FLOOR_Y && state.equals(floor)) continue;
            out.println("  block " + pos + " " + state);
            if (level.m_7702_(pos) instanceof Container container) printSlots(container);
        }
        if (dev.f_36096_ instanceof ChestMenu menu) {
            out.println("Open menu ChestMenu (" + menu.getRowCount() + " rows) on a container of " + menu.getContainer().m_6643_() + " slots");
            printSlots(menu.getContainer());
        }
        if (mc.f_91080_ != null) {
            mc.m_91269_().m_110104_().clear();
            GuiGraphics graphics = new GuiGraphics(mc, mc.m_91269_().m_110104_());
            mc.f_91080_.m_88315_(graphics, 0, 0, 0);
            out.println("Screen " + mc.f_91080_.getClass().getSimpleName() + ":");
            graphics.texts.forEach(text -> out.println("  " + text.text()));
            // What the item slots' custom renderers drew.
            printDrawn(graphics.bufferSource(), Vec3.ZERO);
        }
    }

    /**
     * Draws one client frame from Dev's eyes: the level stages and, before AFTER_ENTITIES, each entity near the camera
     * (Dev too, as seen in third person), then Dev's first-person hand. Prints for each drawing whether the host's own
     * drawing was cancelled and what the buffers received.
     */
    private void frame() {
        LocalPlayer player = mc.f_91074_;
        Camera camera = new Camera();
        camera.setPosition(player.m_146892_());
        camera.setRotation(player.m_146908_(), player.m_146909_());
        // The field of view and aspect ratio are fixed here, where the game takes them from the
        // options and the window size.
        Frustum frustum = Frustum.of(camera, 70.0f, 16.0f / 9.0f);
        Vec3 eye = camera.m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_ENTITIES) for (Entity e : clientLevel.allEntities()) {
                AABB box = e.m_20191_();
                // As in the game, an entity is drawn within 64 times its mean box size of the camera.
                double reach = (box.getXsize() + box.getYsize() + box.getZsize()) / 3.0 * 64.0;
                // Only distance is checked; the game also skips an entity whose box lies outside
                // the frustum.
                if (e.m_20238_(eye) > reach * reach) continue;
                Vec3 at = e.m_20182_().m_82546_(eye);
                PoseStack pose = new PoseStack();
                pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
                int light = LevelRenderer.m_109541_(clientLevel, e.m_20183_());
                buffers.clear();
                LivingEntityRenderer<?, ?> renderer = e instanceof AbstractClientPlayer ? playerRenderer : mobRenderer;
                // Entities are drawn at partial tick 1 with their current yaw, where the game
                // interpolates between the last and the current tick.
                if (e instanceof AbstractClientPlayer p) playerRenderer.m_7392_(p, p.m_146908_(), 1.0f, pose, buffers, light);
                else if (e instanceof LivingEntity living) mobRenderer.m_7392_(living, living.m_146908_(), 1.0f, pose, buffers, light);
                else if (e instanceof ItemEntity item) mc.getItemRenderer().renderStatic(item.m_32055_(), ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, pose, buffers);
                else continue;
                out.println("  entity " + e.m_19879_() + " " + name(e) + (e instanceof ItemEntity item ? " (" + describe(item.m_32055_()) + " on the ground)"
                        : ": host drawing " + (renderer.cancelled ? "cancelled" : "done")));
                printDrawn(buffers, at);
            }
            buffers.clear();
            // The level renderer is not handed out: nothing of the mod asks for it.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, null, new PoseStack(), new Matrix4f(), (int) clientLevel.m_46467_(), 1.0f, camera, frustum));
            if (!buffers.buffers().isEmpty()) out.println("  stage " + stage + ":");
            printDrawn(buffers, Vec3.ZERO);
        }
        // Only the right main hand is drawn, with an identity pose and no RenderHandEvent, where
        // the game posts RenderHandEvent for each hand, also draws the off hand and places each
        // hand by its swing and equip progress.
        PoseStack pose = new PoseStack();
        int light = LevelRenderer.m_109541_(clientLevel, player.m_20183_());
        buffers.clear();
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            // An empty main hand shows the arm, unless RenderArmEvent is cancelled.
            boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderArmEvent(pose, buffers, light, player, HumanoidArm.RIGHT));
            if (!cancelled) playerRenderer.renderRightHand(pose, buffers, light, player);
            out.println("  first-person arm: host drawing " + (cancelled ? "cancelled" : "done"));
        } else {
            mc.getItemRenderer().renderStatic(held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, light, OverlayTexture.f_118083_, pose, buffers);
            out.println("  first-person " + describe(held) + ":");
        }
        printDrawn(buffers, Vec3.ZERO);
    }

    private void printSlots(Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (!container.m_8020_(slot).m_41619_()) out.println("    slot " + slot + ": " + describe(container.m_8020_(slot)));
        }
    }

    // One line per render type the buffers got: name, texture, vertex count and the box the vertices span around the origin.
    private void printDrawn(MultiBufferSource.BufferSource buffers, Vec3 origin) {
        buffers.buffers().forEach((type, consumer) -> {
            Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
            consumer.positions().forEach(p -> { min.min(p); max.max(p); });
            out.println("    " + type.name() + " " + type.texture() + " " + consumer.vertexCount() + " vertices" + (consumer.vertexCount() == 0 ? ""
                    : String.format(java.util.Locale.ROOT, " from (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)", min.x - origin.f_82479_, min.y - origin.f_82480_,
                    min.z - origin.f_82481_, max.x - origin.f_82479_, max.y - origin.f_82480_, max.z - origin.f_82481_)));
        });
    }

    /** The host's drawing of a non-player living entity: a humanoid model with the texture textures/entity/<type>.png. */
    private static final class MobRenderer extends LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> {
        MobRenderer(EntityRendererProvider.Context context) {
            super(context, new HumanoidModel<>(0.0f), 0.5f);
        }

        @Override
        public ResourceLocation m_5478_(LivingEntity entity) {
            ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.getType());
            return new ResourceLocation(type.m_135827_(), "textures/entity/" + type.m_135815_() + ".png");
        }
    }

    /** Gives the client a copy of each server entity (same id, UUID and type) and copies their state over. */
    private void syncClient() {
        // Every entity is copied whatever its distance, living copies get all effects and player
        // copies the whole inventory, where the game tracks only entities in range and sends a
        // client the effects and inventory of its own player only.
        Map<Integer, Entity> copies = new HashMap<>();
        for (Entity copy : clientLevel.allEntities()) copies.put(copy.m_19879_(), copy);
        for (Entity entity : level.allEntities()) {
            Entity copy = copies.remove(entity.m_19879_());
            if (copy == null) {
                copy = entity == dev ? mc.f_91074_ : entity.getType().m_20615_(clientLevel);
                if (copy == null) continue;
                copy.setId(entity.m_19879_());
                copy.setUUID(entity.m_20148_());
                clientLevel.m_7967_(copy);
            }
            copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
            copy.m_20256_(entity.m_20184_());
            copy.m_6593_(entity.getCustomName());
            if (entity instanceof LivingEntity living && copy instanceof LivingEntity mirror) {
                mirror.f_20885_ = living.f_20885_;
                mirror.f_20883_ = living.f_20883_;
                mirror.m_21051_(Attributes.f_22276_).m_22100_(living.m_21051_(Attributes.f_22276_).m_22115_());
                mirror.m_21153_(living.m_21223_());
                mirror.getActiveEffectsMap().clear();
                living.getActiveEffects().forEach(effect -> mirror.getActiveEffectsMap().put(effect.m_19544_(), new MobEffectInstance(effect)));
                for (EquipmentSlot slot : EquipmentSlot.values()) mirror.m_8061_(slot, living.m_6844_(slot).m_41777_());
            }
            if (entity instanceof ItemEntity item && copy instanceof ItemEntity mirror) mirror.setItem(item.m_32055_().m_41777_());
            if (entity instanceof Player player && copy instanceof Player mirror) {
                for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) mirror.m_150109_().m_6836_(slot, player.m_150109_().m_8020_(slot).m_41777_());
                mirror.m_150109_().selected = player.m_150109_().selected;
            }
        }
        copies.values().forEach(clientLevel::removeEntity);
    }

    private LivingEntity nearest() {
        return level.allEntities().stream()
                .filter(e -> e instanceof LivingEntity && e != dev && e.m_6084_())
                .map(e -> (LivingEntity) e)
                .min(Comparator.comparingDouble(e -> e.m_20280_(dev))).orElse(null);
    }

    private static String name(Entity entity) {
        return entity.m_7755_().getString();
    }

    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "nothing" : stack.m_41613_() + "x " + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }

    private String take() {
        String text = captured.toString(StandardCharsets.UTF_8);
        captured.reset();
        StringBuilder chat = new StringBuilder();
        for (; messagesShown < dev.messages.size(); messagesShown++) chat.append("[chat] ").append(dev.messages.get(messagesShown)).append('\n');
        return text + chat;
    }

    /** The class-path roots that hold a mod, found the way the loader finds them: by META-INF/mods.toml. */
    private static List<Path> modRoots() throws Exception {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            roots.add(path(url.toURI()).getParent().getParent());
        }
        return roots;
    }

    private static Path path(URI uri) throws Exception {
        if ("jar".equals(uri.getScheme())) {
            try { FileSystems.newFileSystem(uri, Map.of()); } catch (java.nio.file.FileSystemAlreadyExistsException ignored) { }
        }
        return Path.of(uri);
    }

    private static List<Class<?>> classes(Path root) throws Exception {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    out.add(Class.forName(name.substring(0, name.length() - 6), false, ExampleHost.class.getClassLoader()));
                } catch (LinkageError | ClassNotFoundException ignored) {
                    // A class that cannot load is not a mod or subscriber class.
                }
            }
        }
        out.removeIf(type -> Modifier.isPrivate(type.getModifiers()));
        return out;
    }

    /** The mod's own assets, then each resource pack folder in resourcepacks/ (a later one wins). */
    private static ResourceManager resources(List<Path> modRoots) throws Exception {
        List<Path> roots = new ArrayList<>();
        for (Path modRoot : modRoots) if (Files.isDirectory(modRoot.resolve("assets"))) roots.add(modRoot.resolve("assets"));
        Path packs = FMLPaths.GAMEDIR.get().resolve("resourcepacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                // Every folder in resourcepacks is used, in name order, and zipped packs are
                // skipped, where the game uses only the packs chosen in the options, in the order
                // chosen there.
                list.sorted().map(pack -> pack.resolve("assets")).filter(Files::isDirectory).forEach(roots::add);
            }
        }
        return new FolderResourceManager(roots);
    }

    private static void loadLanguage(ResourceManager resources) throws Exception {
        // Only en_us files are read, where the game loads the selected language on top of en_us.
        for (Map.Entry<ResourceLocation, Resource> entry : resources.m_214159_("lang", id -> id.m_135815_().endsWith("en_us.json")).entrySet()) {
            try (var reader = new InputStreamReader(entry.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }
}
