package stubs.server;

/** Stand-in server: red packets and transfers. */
final class RedPackets {

    static void register(StandInServer s) {
    }
}
