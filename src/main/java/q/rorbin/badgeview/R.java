package q.rorbin.badgeview;

/**
 * Minimal generated R-like class for string resources.
 */
public final class R {
    private R() {
        // Prevent instantiation
    }

    /**
     * String resources.
     */
    public static final class string {
        /**
         * Application name.
         */
        public static final int app_name = 0x7f1200af;

        private string() {
            // Prevent instantiation
        }
    }
}
