package b.d.a;

/**
 * Stand-in for Glide's RequestManager: starts a request for an image path.
 */
public class k {

    /** load(path) */
    public l a(String path) {
        return new l(path);
    }
}
