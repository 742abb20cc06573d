package stubs.server;

/** Stand-in server: the IM cloud (accounts, message relay, contacts, groups) for the IM SDK stand-in. */
final class Im {

    static void register(StandInServer s) {
    }
}
