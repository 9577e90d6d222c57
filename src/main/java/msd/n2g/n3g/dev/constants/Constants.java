package msd.n2g.n3g.dev.constants;

public class Constants {
	/** Network types 0 (unknown) to 15 (HSPA+), as dev.service.ServiceNetwork maps them. */
	public static final int NETWORK_TYPE_COUNT = 16;
}
