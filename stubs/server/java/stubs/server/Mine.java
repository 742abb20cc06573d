package stubs.server;

/** Stand-in server: Mine tab, settings switches, blacklist, addresses, feedback. */
final class Mine {

    static void register(StandInServer s) {
    }
}
