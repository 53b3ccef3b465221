// Stand-in for the game (Minecraft cannot be had here): keys and their display names.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(code);
        }
    }

    public record class_306(int code) {
        // F1 to F25 as "F1"..., letters and digits as themselves, any other key by its code.
        public class_2561 method_27445() {
            if (code >= 290 && code <= 314) {
                return class_2561.method_43470("F" + (code - 289));
            }
            boolean printable = (code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9');
            return class_2561.method_43470(printable ? Character.toString(code) : "#" + code);
        }
    }
}
