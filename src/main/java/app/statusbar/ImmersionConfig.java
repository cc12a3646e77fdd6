package app.statusbar;

/**
 * The config that ConfigHolder keeps for the process; nothing reads a member of it yet.
 */
public class ImmersionConfig {
}
