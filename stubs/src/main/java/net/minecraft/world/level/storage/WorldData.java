// Plain stand-in for the host, not the real class.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

/** The saved world settings. */
public class WorldData {
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isDifficultyLocked() {
        return difficultyLocked;
    }

    public void setDifficultyLocked(boolean locked) {
        this.difficultyLocked = locked;
    }
}
