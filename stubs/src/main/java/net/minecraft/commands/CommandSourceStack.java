// Plain stand-in for the host, not the real class.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** Who runs a command: an entity (or none), a permission level, and where its messages go. */
public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(Entity entity, int permissionLevel, Consumer<Component> output) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
