package stubs.server;

/** Stand-in server: friend and group search, friend info, group applications and the group endpoints of the IM part. */
final class Friends {

    static void register(StandInServer s) {
    }
}
