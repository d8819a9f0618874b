// Plain stand-in for the host, not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raids;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/** A level of a running server: its players, points of interest, raids and sent particles. */
public class ServerLevel extends Level {
    public final List<Particles> particles = new ArrayList<>();
    private final MinecraftServer server;
    private final long seed;
    private final PoiManager poiManager = new PoiManager();
    private final Raids raids = new Raids();
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(false, dimension, seed ^ dimension.location().hashCode());
        this.server = server;
        this.seed = seed;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public Difficulty getDifficulty() {
        return server.getWorldData().getDifficulty();
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    /**
     * The angle is ignored here, whereas the game stores it with the spawn position.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        sharedSpawnPos = pos;
    }

    public PoiManager getPoiManager() {
        return poiManager;
    }

    public Raids getRaids() {
        return raids;
    }

    public Raid getRaidAt(BlockPos pos) {
        return raids.getNearbyRaid(pos, 9216);
    }

    /** Joins the player to this level, as a login or respawn does. */
    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    @Override
    public List<ServerPlayer> players() {
        return getPlayers(p -> true);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player p : super.players()) {
            if (p instanceof ServerPlayer sp && filter.test(sp)) players.add(sp);
        }
        return players;
    }

    public Player getNearestPlayer(TargetingConditions conditions, LivingEntity entity) {
        return players().stream().filter(p -> conditions.test(entity, p))
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(entity))).orElse(null);
    }

    /**
     * This records the call in particles and returns count, ignoring the spreads and speed. The
     * game's server level sends a packet to each nearby player and returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particles(type, x, y, z, count));
        return count;
    }

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {}
}
