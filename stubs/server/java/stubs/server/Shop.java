package stubs.server;

/** Stand-in server: cart, orders and paying for them. */
final class Shop {

    static void register(StandInServer s) {
    }
}
