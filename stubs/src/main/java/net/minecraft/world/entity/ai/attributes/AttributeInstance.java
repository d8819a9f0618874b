// Plain stand-in for the host, not the real class.
package net.minecraft.world.entity.ai.attributes;

/** An entity's value of one attribute; the stand-in has no modifiers, so the value is the base. */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }
}
