// Stand-in for the host's CommandSourceStack: who runs a command (entity, level, server, position, permission) and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> sink;

    // The position is the entity's at creation, or the origin for a source without an entity.
    public CommandSourceStack(Entity entity, ServerLevel level, MinecraftServer server, int permissionLevel, Consumer<Component> sink) {
        this(entity, entity != null ? entity.m_20182_() : new Vec3(0.0D, 0.0D, 0.0D), level, server, permissionLevel, sink);
    }

    public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, MinecraftServer server, int permissionLevel, Consumer<Component> sink) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.sink = sink;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 m_81371_() {
        return position;
    }

    // Failures and successes both go to the sink; broadcasting to other operators is not modelled.
    public void m_81352_(Component message) {
        // Sent as given; the host colours failures red.
        sink.accept(message);
    }

    /**
     * Always calls the supplier; the host calls it only when the message goes somewhere.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        sink.accept(message.get());
    }
}
