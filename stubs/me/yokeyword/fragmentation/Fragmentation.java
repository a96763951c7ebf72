// Stand-in for me.yokeyword.fragmentation.Fragmentation (Fragmentation 1.3.x, not served here):
// the global configuration that App.onCreate installs with
// Fragmentation.builder().stackViewMode(Fragmentation.BUBBLE).debug(false).install().
package me.yokeyword.fragmentation;

public class Fragmentation {
    /** Stack view modes: the stack view is a debugging aid that only shows when debug is on. */
    public static final int NONE = 0;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final int mode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
        debug = builder.debug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Makes this configuration the process-wide one. */
        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
