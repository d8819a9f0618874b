// Plain stand-in for the host, not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Keeps the literal tree and runs a typed line (without its slash) for a source. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** A word the source may not use counts as unknown, as does a line that stops before a command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            node = node.getChild(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
