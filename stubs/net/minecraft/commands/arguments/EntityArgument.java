// Stand-in for the host's EntityArgument: a player argument given as a name, UUID, @s or @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    // The parsed text; it is resolved against the source's players when the command runs.
    public record Selector(String text) {}

    private EntityArgument() {
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char type = reader.canRead() ? reader.read() : ' ';
            // Only @s and @p are accepted, and no bracketed filters are read; the game's parser
            // also takes @a, @e and @r, with options such as distance or limit.
            if (type != 's' && type != 'p') {
                reader.setCursor(start);
                throw reader.error("Unknown selector type '@" + (type == ' ' ? "" : type) + "'");
            }
            return new Selector("@" + type);
        }
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.isEmpty()) throw reader.error("Invalid name or UUID");
        return new Selector(text);
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String text = context.getArgument(name, Selector.class).text();
        CommandSourceStack source = context.getSource();
        ServerPlayer found = switch (text) {
            case "@s" -> source.getEntity() instanceof ServerPlayer player ? player : null;
            case "@p" -> source.m_81372_() == null ? null : source.m_81372_().m_6907_().stream()
                    .min(Comparator.comparingDouble(p -> p.m_20238_(source.m_81371_()))).orElse(null);
            default -> players(source).stream()
                    .filter(p -> p.m_36316_().getName().equalsIgnoreCase(text) || p.m_20148_().toString().equalsIgnoreCase(text))
                    .findFirst().orElse(null);
        };
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }

    // Players of every level the server has, or of the source's level when there is no server.
    private static List<ServerPlayer> players(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>();
        if (source.m_81377_() != null) {
            for (ServerLevel level : source.m_81377_().m_129785_()) players.addAll(level.m_6907_());
        } else if (source.m_81372_() != null) {
            players.addAll(source.m_81372_().m_6907_());
        }
        return players;
    }
}
