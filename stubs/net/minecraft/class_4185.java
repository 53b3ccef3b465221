// Stand-in for the game (Minecraft cannot be had here): a button; the game presses it and reads its label and bounds.
package net.minecraft;

public class class_4185 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final class_4241 onPress;
    private class_2561 label;

    private class_4185(class_2561 label, class_4241 onPress, int x, int y, int width, int height) {
        this.label = label;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 onPress) {
        return new class_7840(label, onPress);
    }

    public void method_25355(class_2561 label) {
        this.label = label;
    }

    public class_2561 method_25369() {
        return label;
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class class_7840 {
        private final class_2561 label;
        private final class_4241 onPress;
        private int x;
        private int y;
        /**
         * A builder never given method_46434 builds a zero-sized button at 0,0 here, while the
         * game's builder starts with a width of 150 and a height of 20.
         */
        private int width;
        private int height;

        private class_7840(class_2561 label, class_4241 onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(label, onPress, x, y, width, height);
        }
    }
}
