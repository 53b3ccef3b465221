// Stand-in for the game (Minecraft cannot be had here): a few sound events, registered, under the game's constant names.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 ENTITY_PLAYER_HURT = register("entity.player.hurt");
    public static final class_3414 ENTITY_ZOMBIE_DEATH = register("entity.zombie.death");
    public static final class_3414 ITEM_WOLF_ARMOR_DAMAGE = register("item.wolf_armor.crack");
    public static final class_3414 ENTITY_PLAYER_ATTACK_SWEEP = register("entity.player.attack.sweep");
    public static final class_3414 BLOCK_STONE_BREAK = register("block.stone.break");
    public static final class_6880<class_3414> ENTITY_HORSE_ARMOR_DEATH = class_7923.field_41172.register("entity.horse.armor_fall", new class_3414());

    private static class_3414 register(String path) {
        return class_7923.field_41172.register(path, new class_3414()).comp_349();
    }
}
