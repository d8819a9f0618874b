// Plain stand-in for the host, not the real class.
package net.minecraft.client;

/** The client's options; saves counts how often they were written out. */
public class Options {
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);
    public int saves;

    public OptionInstance<Double> gamma() {
        return gamma;
    }

    public void save() {
        saves++;
    }
}
