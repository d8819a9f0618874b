// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        lookAt = entity;
    }
}
