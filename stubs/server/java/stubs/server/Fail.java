package stubs.server;

/** Stand-in server: an answer other than 200, with the message the app shows. */
class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A refused request (code 400) with its Chinese message. */
    static Fail of(String msg) {
        return new Fail(400, msg);
    }
}
