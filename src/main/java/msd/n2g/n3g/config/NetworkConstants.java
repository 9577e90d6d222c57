package msd.n2g.n3g.config;

/**
 * Constants of the network statistics service.
 */
public class NetworkConstants {
    /** Number of network type codes the service counts: 0 (unknown) to 15 (HSPA+). */
    public static final int TYPE_COUNT = 16;
}
