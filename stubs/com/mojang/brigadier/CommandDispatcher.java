// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    // One way a line can be read: where the reader stopped, what was parsed and the errors at that depth.
    private record Parse<S>(StringReader reader, Map<String, Object> arguments, Command<S> command,
                            boolean consumedAny, Map<CommandNode<S>, CommandSyntaxException> errors) {}

    // A second registration of the same root literal merges into the first (see CommandNode.addChild).
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return built;
    }

    /**
     * Unlike in Brigadier, redirects and forks are never followed here, and the result is the
     * single command's return value.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parseNodes(root, new StringReader(input), source, new LinkedHashMap<>(), null, false);
        StringReader reader = parse.reader();
        if (reader.canRead()) {
            if (parse.errors().size() == 1) throw parse.errors().values().iterator().next();
            if (!parse.consumedAny()) throw reader.error("Unknown command");
            throw reader.error("Incorrect argument for command");
        }
        if (parse.command() == null) throw reader.error("Unknown command");
        return parse.command().run(new CommandContext<>(source, input, parse.arguments(), parse.command()));
    }

    // Children the source may not use are skipped, so an unmet requirement reads as an unknown command.
    private Parse<S> parseNodes(CommandNode<S> node, StringReader original, S source, Map<String, Object> arguments,
                                Command<S> command, boolean consumedAny) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<Parse<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException ex) {
                errors.put(child, ex);
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, childArguments, child.getCommand(), true));
            } else {
                potentials.add(new Parse<>(reader, childArguments, child.getCommand(), true, Map.of()));
            }
        }
        if (potentials.isEmpty()) return new Parse<>(original, arguments, command, consumedAny, errors);
        // Prefer a reading that used the whole line, then one without errors.
        potentials.sort(Comparator.<Parse<S>>comparingInt(p -> p.reader().canRead() ? 1 : 0)
                .thenComparingInt(p -> p.errors().isEmpty() ? 0 : 1));
        return potentials.get(0);
    }
}
