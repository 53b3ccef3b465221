/*
 * Decides whether a sound should be dropped on the client. Each shouldMute overload returns false
 * while the config's enabled flag is off, and otherwise takes an id string from its argument and
 * passes it to shouldMuteCombatSound. An id is muted when it counts as combat-related and its path
 * has no ".hurt". It counts as combat-related when it is in a set built once from class_3417's
 * static fields, ends with a player attack suffix, or has a combat keyword in its path. Client
 * initialization loads the config from disk.
 */
package top.prilenia.closesfx;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1113;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.prilenia.closesfx.config.CloseSfxConfig;

public final class CloseSfxClientMod implements ClientModInitializer {

    public static final String MOD_ID = "closesfx";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Built by the static initializer when the class loads, so it is ready before
     * onInitializeClient runs, and it cannot be changed afterwards.
     */
    private static final Set<String> DAMAGE_FEEDBACK_SOUND_IDS = collectDamageFeedbackSoundIds();

    @Override
    public void onInitializeClient() {
        // Load replaces the shared config instance. Before it runs, get() returns a default whose
        // enabled flag is false, so nothing is muted.
        CloseSfxConfig.load();
        LOGGER.info("{} initialized", MOD_ID);
    }

    public static boolean shouldMute(class_2765 packet) {
        CloseSfxConfig config = CloseSfxConfig.get();
        if (!config.enabled) {
            return false;
        }
        String soundId = packet.method_11882().method_55840();
        return shouldMuteCombatSound(soundId);
    }

    public static boolean shouldMute(class_2767 packet) {
        CloseSfxConfig config = CloseSfxConfig.get();
        if (!config.enabled) {
            return false;
        }
        String soundId = packet.method_11894().method_55840();
        return shouldMuteCombatSound(soundId);
    }

    public static boolean shouldMute(class_1113 soundInstance) {
        CloseSfxConfig config = CloseSfxConfig.get();
        if (!config.enabled) {
            return false;
        }
        class_2960 id = soundInstance.method_4775();
        // method_4775 may give null here. The null is passed on, and isCombatRelatedSound treats
        // it as not combat-related, so the sound plays.
        String soundId = id == null ? null : id.toString();
        return shouldMuteCombatSound(soundId);
    }

    /**
     * Example: "minecraft:entity.player.attack.sweep" is combat-related through the suffix check
     * and its path has no ".hurt", so it is muted. "minecraft:entity.zombie.hurt" matches the
     * ".hurt" keyword but is then excluded, so it still plays.
     */
    private static boolean shouldMuteCombatSound(String soundId) {
        if (!isCombatRelatedSound(soundId)) {
            return false;
        }
        return !isHurtSound(soundId);
    }

    private static boolean isCombatRelatedSound(String soundId) {
        if (soundId == null || soundId.isBlank()) {
            return false;
        }

        // This is an exact match on the full namespaced string. An id without the same namespace
        // prefix misses here and falls through to the suffix and keyword checks.
        if (DAMAGE_FEEDBACK_SOUND_IDS.contains(soundId)) {
            return true;
        }

        return isPlayerAttackActionSound(soundId) || isCombatKeywordPath(soundId);
    }

    private static boolean isHurtSound(String soundId) {
        if (soundId == null || soundId.isBlank()) {
            return false;
        }
        // Only the text after the first colon is searched, so ".hurt" in the namespace part does
        // not count.
        int separator = soundId.indexOf(':');
        String path = separator >= 0 ? soundId.substring(separator + 1) : soundId;
        return path.contains(".hurt");
    }

    private static boolean isCombatKeywordPath(String soundId) {
        int separator = soundId.indexOf(':');
        String path = separator >= 0 ? soundId.substring(separator + 1) : soundId;
        // These are plain substring tests, so a path containing one of these keywords anywhere
        // qualifies.
        return path.contains(".attack")
                || path.contains(".hurt")
                || path.contains(".death")
                || path.contains(".damage");
    }

    private static boolean isPlayerAttackActionSound(String soundId) {
        if (soundId == null) {
            return false;
        }

        // A suffix test matches whether or not the id carries a namespace prefix.
        return soundId.endsWith("entity.player.attack.sweep")
                || soundId.endsWith("entity.player.attack.crit")
                || soundId.endsWith("entity.player.attack.strong")
                || soundId.endsWith("entity.player.attack.knockback");
    }

    /**
     * Scans class_3417's static fields by reflection and keeps those whose names mark damage
     * feedback. Each kept value is resolved to its registry id through class_7923.field_41172. A
     * field that cannot be read is logged at debug level and skipped, so class loading continues
     * with a smaller set.
     */
    private static Set<String> collectDamageFeedbackSoundIds() {
        Set<String> ids = new HashSet<>();
        for (Field field : class_3417.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !isDamageFeedbackFieldName(field.getName())) {
                continue;
            }
            try {
                // The field is static, so null is passed as the receiver.
                addSoundId(ids, field.get(null));
            } catch (IllegalAccessException ignored) {
                LOGGER.debug("Unable to read SoundEvents field {}", field.getName());
            }
        }
        // Set.copyOf returns an unmodifiable copy of the collected ids.
        return Set.copyOf(ids);
    }

    /**
     * The test is case-sensitive and needs the leading underscore, so a field name that starts
     * with "HURT" does not match.
     */
    private static boolean isDamageFeedbackFieldName(String fieldName) {
        return fieldName.contains("_HURT")
                || fieldName.contains("_DEATH")
                || fieldName.contains("_DAMAGE");
    }

    private static void addSoundId(Set<String> ids, Object value) {
        // A field may hold a class_3414 directly or wrapped in a class_6880. Any other value type
        // is ignored.
        if (value instanceof class_3414 soundEvent) {
            class_2960 id = class_7923.field_41172.method_10221(soundEvent);
            if (id != null) {
                ids.add(id.toString());
            }
            return;
        }

        if (value instanceof class_6880<?> registryEntry) {
            Object unwrapped = registryEntry.comp_349();
            // The wrapped value from comp_349 is kept only when it is itself a class_3414.
            if (unwrapped instanceof class_3414 soundEvent) {
                class_2960 id = class_7923.field_41172.method_10221(soundEvent);
                if (id != null) {
                    ids.add(id.toString());
                }
            }
        }
    }
}
